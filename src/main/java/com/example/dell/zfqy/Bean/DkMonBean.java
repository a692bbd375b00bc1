/*
 * Holds a month of punch-calendar days: an integer msg and a list of DataBeanX days, each with
 * day, type and current day and time strings, a nested DataBean of start and end punch times and
 * positions, and a clicked flag. clicked is the only field with a setter, so it is the one value
 * that can change on these objects after they are filled.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 一个月的打卡日历 (punchcalendar): msg = 今天在列表中的位置+1
 */
public class DkMonBean {
    /**
     * An int here, unlike the msg strings in other beans; it reads 0 when unset.
     */
    private int msg;
    private List<DataBeanX> data;

    public int getMsg() {
        return msg;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        private String day;
        private String type;
        private String current_day;
        private String current_time;
        /**
         * Defaults to false; setClicked changes it on the shared object, so every holder of that
         * day sees the change.
         */
        private boolean clicked;
        /**
         * Null for a day with no nested punch data; callers must check before reading the times.
         */
        private DataBean data;

        public String getDay() {
            return day;
        }

        public String getType() {
            return type;
        }

        public String getCurrent_day() {
            return current_day;
        }

        public String getCurrent_time() {
            return current_time;
        }

        public DataBean getData() {
            return data;
        }

        public boolean isClicked() {
            return clicked;
        }

        public void setClicked(boolean clicked) {
            this.clicked = clicked;
        }

        public static class DataBean {
            private String start_time;
            private String start_position;
            private String end_time;
            private String end_position;

            public String getStart_time() {
                return start_time;
            }

            public String getStart_position() {
                return start_position;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getEnd_position() {
                return end_position;
            }
        }
    }
}
