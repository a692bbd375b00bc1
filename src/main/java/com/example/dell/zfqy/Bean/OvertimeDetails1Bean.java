/*
 * Models a meeting-request detail: a status code plus one InfoBean. The InfoBean holds the
 * meeting's name, times, place and content, the reason text, and two lists: approvers with their
 * status, and copied users by name only. The class offers getters only. Fields left unset keep
 * Java defaults, which are 0 for ints and null for strings and lists.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 会议申请详情
 */
public class OvertimeDetails1Bean {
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
        private String conference_name;
        /**
         * start_time and end_time are Strings, and no parsing or ordering check happens here, so
         * comparing them needs parsing first.
         */
        private String start_time;
        private String end_time;
        private String conference_address;
        private String created_at;
        private String content;
        private String reason;
        /**
         * status, is_del and is_ok read 0 when absent; the codes listed on ApprovalIdBean describe
         * that class only, not these fields.
         */
        private int status;
        private int is_del;
        private int is_ok;
        /**
         * approval_id and cc_userids are null rather than empty when absent.
         */
        private List<ApprovalIdBean> approval_id;
        private List<CcUseridsBean> cc_userids;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getConference_name() {
            return conference_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getConference_address() {
            return conference_address;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }

        public String getReason() {
            return reason;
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

        public List<ApprovalIdBean> getApproval_id() {
            return approval_id;
        }

        public List<CcUseridsBean> getCc_userids() {
            return cc_userids;
        }

        /** 审批人: 名字和审批状态 (0/1 审核中, 2 已通过, 3 已撤销, 4 已拒绝) */
        public static class ApprovalIdBean {
            private String name;
            private int status;

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }
        }

        /**
         * A copied user carries only a name and no status, unlike ApprovalIdBean.
         */
        public static class CcUseridsBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
