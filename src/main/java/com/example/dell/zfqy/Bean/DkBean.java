/*
 * Holds one day's punch record: an integer code and a DataBean of strings for start and end time
 * and position, user name, day and is_address.
 */
package com.example.dell.zfqy.Bean;

/**
 * 当天打卡记录 (getpunch / punch)
 */
public class DkBean {
    /**
     * This bean names its result field code, not status as most other beans here do.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String start_time;
        private String end_time;
        private String start_position;
        private String end_position;
        private String user_name;
        private String day;
        /**
         * is_address is kept as a String, so any yes or no check on it is a string comparison.
         */
        private String is_address;

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStart_position() {
            return start_position;
        }

        public String getEnd_position() {
            return end_position;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getDay() {
            return day;
        }

        public String getIs_address() {
            return is_address;
        }
    }
}
