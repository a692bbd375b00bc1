/*
 * Holds a status code and one InfoBean with two lists, schedule and task. ScheduleBean entries
 * carry an id with title, times, address and user name; TaskBean entries carry an id with user
 * name, completion fields, end and creation times and isyuqi, all as strings.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 首页: 今天的日程和我的任务
 */
public class Index1Bean {
    private int status;
    /**
     * Null when unset; each inner list may also be null, independently of the other.
     */
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<ScheduleBean> schedule;
        private List<TaskBean> task;

        public List<ScheduleBean> getSchedule() {
            return schedule;
        }

        public List<TaskBean> getTask() {
            return task;
        }

        public static class ScheduleBean {
            private int id;
            /**
             * Times stay strings as received; no parsing happens here.
             */
            private String title, start_time, end_time, address, user_name;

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

            public String getUser_name() {
                return user_name;
            }
        }

        public static class TaskBean {
            private int id;
            /**
             * TaskBean repeats most task fields of HangTask1ListBean.InfoBean but lacks name and
             * title, and is a separate class, so one cannot be used in place of the other.
             */
            private String user_name, completion_status, end_time, completion, created_at, isyuqi;

            public int getId() {
                return id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getCompletion_status() {
                return completion_status;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getCompletion() {
                return completion;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getIsyuqi() {
                return isyuqi;
            }
        }
    }
}
