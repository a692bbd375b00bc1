/*
 * Read-only holder for one contract's details: a status code plus an InfoBean with text fields,
 * lists of image and file strings, and a list of approvers with their own status. Every value is
 * exposed through getters only, so nothing in the class changes it after it is filled.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 合同详情
 */
public class ContractDetails1Bean {
    private int status;
    /**
     * A single object, not a list as in the list beans; it is null if never filled.
     */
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
        private String department;
        /**
         * Field names keep their snake_case spellings; a mapper that matches by field name would
         * stop filling a renamed field.
         */
        private String contract_title;
        private String contract_date;
        private String contract_number;
        private String name_our_company;
        private String charge_our_company;
        private String dname_our_company;
        private String dcharge_our_company;
        private String content;
        private String created_at;
        private String reason;
        /**
         * img and file are plain string lists; either may be null when absent.
         */
        private List<String> img;
        private List<String> file;
        /**
         * Ordered list of approvers, each with a name and its own status code, separate from the
         * contract's status below.
         */
        private List<ApprovalIdBean> approval_id;
        /**
         * Distinct from the outer status field: getStatus on the outer object and on InfoBean read
         * different values.
         */
        private int status;
        /**
         * is_del and is_ok are ints, not booleans, and read as 0 when unset.
         */
        private int is_del;
        private int is_ok;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDepartment() {
            return department;
        }

        public String getContract_title() {
            return contract_title;
        }

        public String getContract_date() {
            return contract_date;
        }

        public String getContract_number() {
            return contract_number;
        }

        public String getName_our_company() {
            return name_our_company;
        }

        public String getCharge_our_company() {
            return charge_our_company;
        }

        public String getDname_our_company() {
            return dname_our_company;
        }

        public String getDcharge_our_company() {
            return dcharge_our_company;
        }

        public String getContent() {
            return content;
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
