/*
 * Models a reserve-fund detail: a status code plus one InfoBean. The InfoBean holds user_name,
 * department, creation time, the reserve reason and price, a reason, three int codes, an approver
 * list appr_id and a copied-user list cc_usersid. Getters only; unset ints read 0 and unset
 * strings and lists read null.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 备用金详情
 */
public class ReserveFundBean {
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
        /**
         * This holder uses user_name where most of the other detail holders use name.
         */
        private String user_name;
        private String department;
        private String created_at;
        private String reserve_reason;
        /**
         * reserve_price is a String, so parse it before doing arithmetic.
         */
        private String reserve_price;
        private String reason;
        private int status;
        private int is_del;
        private int is_ok;
        /**
         * The lists are named appr_id and cc_usersid, not approval_id and cc_userids, and both
         * read null when absent.
         */
        private List<ApprIdBean> appr_id;
        private List<CcUsersidBean> cc_usersid;

        public int getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getDepartment() {
            return department;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getReserve_reason() {
            return reserve_reason;
        }

        public String getReserve_price() {
            return reserve_price;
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

        public List<ApprIdBean> getAppr_id() {
            return appr_id;
        }

        public List<CcUsersidBean> getCc_usersid() {
            return cc_usersid;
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

        /**
         * A copied user holds a name only, with no status.
         */
        public static class CcUsersidBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
