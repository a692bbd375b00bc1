/*
 * Models a seal-use request detail as a status code plus one InfoBean. The InfoBean carries the
 * applicant, the document data, a list of image strings and an approver list of ApprIdBean
 * entries. Only getters exist, so nothing in this code assigns the fields. Unless they are set
 * from outside, ints stay 0 and strings and lists stay null.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 用章申请详情
 */
public class OfficialSealBean {
    private int status;
    /**
     * Null until set, so check it before dereferencing.
     */
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String name;
        private String department;
        private String seal_date;
        private String file_name;
        /**
         * file_count is kept as a String rather than a number, so any arithmetic on it needs
         * parsing first.
         */
        private String file_count;
        private String file_type;
        private String seal_type;
        private String created_at;
        private String reason;
        /**
         * img and appr_id are null rather than empty when absent, so loops over them need a null
         * check.
         */
        private List<String> img;
        private List<ApprIdBean> appr_id;
        private int status;
        private int is_del;
        /**
         * status, is_del and is_ok are plain ints with no meaning fixed in this class, and an
         * absent value reads as 0.
         */
        private int is_ok;

        public String getName() {
            return name;
        }

        public String getDepartment() {
            return department;
        }

        public String getSeal_date() {
            return seal_date;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getFile_count() {
            return file_count;
        }

        public String getFile_type() {
            return file_type;
        }

        public String getSeal_type() {
            return seal_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getReason() {
            return reason;
        }

        public List<String> getImg() {
            return img;
        }

        public List<ApprIdBean> getAppr_id() {
            return appr_id;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_del() {
            return is_del;
        }

        public int getIs_ok() {
            return is_ok;
        }

        public static class ApprIdBean {
            private String name;
            private int status;

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
