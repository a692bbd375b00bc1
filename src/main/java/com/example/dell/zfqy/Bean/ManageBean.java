/*
 * Holds a status code and a list of performance entries with id, status, title, jxdate,
 * department, position and creation time.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 绩效列表 (我的绩效, 待我审核的绩效)
 */
public class ManageBean {
    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int id;
        /**
         * Per-entry status, separate from the outer response status.
         */
        private int status;
        private String title;
        /**
         * jxdate is a String, kept as received with no date parsing.
         */
        private String jxdate;
        private String department;
        private String position;
        private String created_at;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getJxdate() {
            return jxdate;
        }

        public String getDepartment() {
            return department;
        }

        public String getPosition() {
            return position;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
