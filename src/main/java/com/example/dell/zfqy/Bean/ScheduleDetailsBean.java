/*
 * Holds a status code and one InfoBean with six String fields of a schedule. Getters only; info
 * and every string read null when unset.
 */
package com.example.dell.zfqy.Bean;

/**
 * 日程详情
 */
public class ScheduleDetailsBean {
    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * All six fields share one declaration and are all Strings, remind_time included.
         */
        private String title, address, start_time, end_time, remind_time, user_name;

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getRemind_time() {
            return remind_time;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
