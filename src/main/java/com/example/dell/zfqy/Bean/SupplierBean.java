/*
 * Holds a supplier list: a numeric status and InfoBean entries, each with a name, the items and
 * price, a contact and phone, the creation time, and a separate after-sales contact and phone.
 * Every value, including price and the phone numbers, is kept as a String, so no numeric parsing
 * or validation happens here. Unset fields stay null.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 供货商列表
 */
public class SupplierBean {
    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String name;
        private String items;
        private String price;
        private String contact;
        private String tel;
        private String created_at;
        private String after_sales;
        private String after_sales_tel;

        public String getName() {
            return name;
        }

        public String getItems() {
            return items;
        }

        public String getPrice() {
            return price;
        }

        public String getContact() {
            return contact;
        }

        public String getTel() {
            return tel;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getAfter_sales() {
            return after_sales;
        }

        public String getAfter_sales_tel() {
            return after_sales_tel;
        }
    }
}
