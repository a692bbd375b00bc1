/*
 * Holds one day's schedule: a numeric status and a list of InfoEntity items, each with an int id
 * and a title, start and end time and address as strings.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 某一天的日程
 */
public class TaskListBean {
    private int status;
    private List<InfoEntity> info;

    public int getStatus() {
        return status;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    public static class InfoEntity {
        private int id;
        /**
         * All four fields share one declaration and are Strings; times are not parsed here.
         */
        private String title, start_time, end_time, address;

        public int getId() {
            return id;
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

        public String getAddress() {
            return address;
        }
    }
}
