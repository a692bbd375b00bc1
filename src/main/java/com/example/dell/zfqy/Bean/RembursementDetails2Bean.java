/*
 * Models a reimbursement detail: a status code plus one InfoBean. The InfoBean holds the
 * applicant, amount, category, details, creation time, department and school ids, a reason, image
 * and file lists, and approvers with their status. Getters only; unset ints read 0 and unset
 * strings and lists read null.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 报销详情
 */
public class RembursementDetails2Bean {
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
        /**
         * The amount is a String, so parse it before doing arithmetic.
         */
        private String reimbursement_amount;
        private String reimbursement_category;
        private String detailed;
        private String created_at;
        /**
         * department_id and school_id are Strings even though id itself is an int, so compare them
         * as text or parse them.
         */
        private String department_id;
        private String school_id;
        private String reason;
        /**
         * img and file are separate lists of strings, and either one reads null when absent.
         */
        private List<String> img;
        private List<String> file;
        private List<ApprovalIdBean> approval_id;
        /**
         * status, is_del and is_ok are int codes with no values defined here.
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

        public String getReimbursement_amount() {
            return reimbursement_amount;
        }

        public String getReimbursement_category() {
            return reimbursement_category;
        }

        public String getDetailed() {
            return detailed;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getSchool_id() {
            return school_id;
        }

        public String getReason() {
            return reason;
        }

        public List<String> getImg() {
            return img;
        }

        public List<String> getFile() {
            return file;
        }

        public List<ApprovalIdBean> getApproval_id() {
            return approval_id;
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

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
