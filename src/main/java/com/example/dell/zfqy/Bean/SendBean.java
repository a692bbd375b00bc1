/*
 * Holds one decoded list response: a numeric status plus a list of InfoBean entries, one per
 * request the user started. Neither class has setters or constructors, so every value is written
 * straight into the private fields and only read back through getters. Any field left unset stays
 * null, or 0 for the ints. Callers reach an entry's data through getInfo(), which can itself be
 * null when the list was never filled.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 我发起的: status 为状态文字(审核中, 已通过, 已撤销, 已拒绝)
 */
public class SendBean {
    private int status;
    /**
     * Entries keep the order in which they were filled; nothing here sorts or filters them.
     */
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
         * The kind is an int here, while type_name carries its text form alongside.
         */
        private int type;
        /**
         * This per-entry status is text, unlike the outer status, which is an int.
         */
        private String status;
        private String title;
        private String applicant;
        private String user;
        private String name;
        /**
         * All times are kept as raw strings; no parsing or formatting happens in this class.
         */
        private String start_time;
        private String end_time;
        private String created_at;
        private String contract_title;
        private String conference_name;
        private String type_name;
        private String content;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getApplicant() {
            return applicant;
        }

        public String getUser() {
            return user;
        }

        public String getName() {
            return name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContract_title() {
            return contract_title;
        }

        public String getConference_name() {
            return conference_name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getContent() {
            return content;
        }
    }
}
