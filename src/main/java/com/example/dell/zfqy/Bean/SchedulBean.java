/*
 * Wraps one nested InfoBean that holds a schedule's title, start and end times, address and
 * user_name. The outer class itself has no fields or methods, so all data lives in InfoBean.
 */
package com.example.dell.zfqy.Bean;

/**
 * 日程, with who published it
 */
public class SchedulBean {
    public static class InfoBean {
        private String title;
        private String start_time;
        private String end_time;
        private String address;
        private String user_name;

        public String getTitle() {
            return title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getAddress() {
            return address;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
