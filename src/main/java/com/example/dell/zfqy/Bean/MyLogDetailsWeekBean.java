/*
 * Holds a status code and one InfoBean for a report: author name, creation time, content, summary,
 * plan and support strings, image and file string lists, copied users and an integer type.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 周报/月报详情 (type 1 周报, 其他 月报)
 */
public class MyLogDetailsWeekBean {
    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String name;
        private String created_at;
        private String content;
        private String summary;
        private String plan;
        private String support;
        /**
         * img and file may be null when the report has none.
         */
        private List<String> img;
        private List<String> file;
        /**
         * Each CcUseridsBean holds only a name, so no user id is available from this list.
         */
        private List<CcUseridsBean> cc_userids;
        /**
         * An int; it reads 0 when unset.
         */
        private int type;

        public String getName() {
            return name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }

        public String getSummary() {
            return summary;
        }

        public String getPlan() {
            return plan;
        }

        public String getSupport() {
            return support;
        }

        public List<String> getImg() {
            return img;
        }

        public List<String> getFile() {
            return file;
        }

        public List<CcUseridsBean> getCc_userids() {
            return cc_userids;
        }

        public int getType() {
            return type;
        }

        public static class CcUseridsBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
