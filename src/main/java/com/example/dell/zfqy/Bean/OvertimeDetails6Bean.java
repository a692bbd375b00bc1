/*
 * Models an office-request detail: a status code plus one InfoBean. The InfoBean holds the
 * applicant, content, creation time, jreason, images, approvers and copied users. Unlike the other
 * detail holders, its ApprovalIdBean also carries a per-approver reason. Getters only; unset ints
 * read 0 and unset strings and lists read null.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 办公申请详情 (含抄送人)
 */
public class OvertimeDetails6Bean {
    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int id;
        private String name;
        private String content;
        /**
         * created_at is a String, and no date parsing happens here.
         */
        private String created_at;
        private String jreason;
        private List<String> img;
        private List<ApprovalIdBean> approval_id;
        /**
         * Both lists are null, not empty, when never set.
         */
        private List<CcUseridsBean> cc_userids;
        /**
         * status, is_del and is_ok read 0 when unset.
         */
        private int status;
        private int is_del;
        private int is_ok;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        /** 拒绝理由, 未拒绝时为 "" */
        public String getJreason() {
            return jreason;
        }

        public List<String> getImg() {
            return img;
        }

        public List<ApprovalIdBean> getApproval_id() {
            return approval_id;
        }

        public List<CcUseridsBean> getCc_userids() {
            return cc_userids;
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

        public static class ApprovalIdBean {
            private String name;
            private int status;
            /**
             * Initialised to "" so that getReason returns an empty string, not null, when no value
             * is assigned.
             */
            private String reason = "";

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }

            public String getReason() {
                return reason;
            }
        }

        /**
         * A copied user holds a name only.
         */
        public static class CcUseridsBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
