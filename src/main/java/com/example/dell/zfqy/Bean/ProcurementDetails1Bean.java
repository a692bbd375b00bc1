/*
 * Models a purchase-request detail: a status code plus one InfoBean. The InfoBean holds the
 * applicant, department, purchase type name, goods, price, time and purchase reason, a creation
 * time, a reason field, three int codes and two lists. Both the approver list and the copied-user
 * list use ApprovalIdBean entries. Getters only; unset ints read 0 and unset strings and lists
 * read null.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 采购详情
 */
public class ProcurementDetails1Bean {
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
        private String department;
        private String type_name;
        private String purchase_goods;
        /**
         * purchase_price is a String, so any sum or comparison has to parse it first, and an
         * unparsable value is not caught here.
         */
        private String purchase_price;
        private String purchase_time;
        private String purchase_reason;
        private String created_at;
        private String reason;
        /**
         * status, is_del and is_ok are int codes that are not defined here.
         */
        private int status;
        private int is_del;
        private int is_ok;
        /**
         * These lists read null, not empty, when never set.
         */
        private List<ApprovalIdBean> approval_id;
        /**
         * Because cc_userids reuses ApprovalIdBean, each copied-user entry also has a status,
         * which reads 0 when absent.
         */
        private List<ApprovalIdBean> cc_userids;

        public String getName() {
            return name;
        }

        public String getDepartment() {
            return department;
        }

        public String getType_name() {
            return type_name;
        }

        public String getPurchase_goods() {
            return purchase_goods;
        }

        public String getPurchase_price() {
            return purchase_price;
        }

        public String getPurchase_time() {
            return purchase_time;
        }

        public String getPurchase_reason() {
            return purchase_reason;
        }

        public String getCreated_at() {
            return created_at;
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

        public List<ApprovalIdBean> getCc_userids() {
            return cc_userids;
        }

        /** 审批人 (抄送人只用名字) */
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
