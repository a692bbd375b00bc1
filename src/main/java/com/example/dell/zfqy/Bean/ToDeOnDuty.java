/*
 * Holds a duty roster nested three levels deep: the response, then info, then a data list of
 * DataBean rows. Each row has an int id, a time and name as text, and two int flags.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 值日表 (zhiridetailwb / upzhiri)
 */
public class ToDeOnDuty {
    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Callers reach the rows through getInfo().getData(), and either step can be null if it
         * was never filled.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private String time;
            private String name;
            private int is_zr;
            private int is_edit;

            public int getId() {
                return id;
            }

            public String getTime() {
                return time;
            }

            public String getName() {
                return name;
            }

            public int getIs_zr() {
                return is_zr;
            }

            public int getIs_edit() {
                return is_edit;
            }
        }
    }
}
