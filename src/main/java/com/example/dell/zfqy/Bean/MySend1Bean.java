/*
 * Holds a status code and a list of entries, each with id, status and type ints and string fields
 * for title, start, end and creation times, contract title, conference name, type name and name.
 * LaunchedBean and MySend3Bean extend it without adding fields.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 待审批, 我收到的: status 为状态码(0审核中, 1审核中, 2已通过, 3已撤销, 4已拒绝)
 */
public class MySend1Bean {
    private int status;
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
         * The entry's own status, separate from the outer response status.
         */
        private int status;
        /**
         * type is an int; which string fields are filled for a given type is not decided here, and
         * unset strings read null.
         */
        private int type;
        private String title;
        private String start_time;
        private String end_time;
        private String created_at;
        private String contract_title;
        private String conference_name;
        private String type_name;
        private String name;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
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

        public String getName() {
            return name;
        }
    }
}
