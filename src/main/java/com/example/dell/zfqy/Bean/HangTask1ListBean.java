/*
 * Holds a status code and a list of tasks; HangTaskListBean and MyCompleteBean extend it without
 * adding fields, so all three read the same shape.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 任务列表(未完成, 已完成, 抄送我的)
 */
public class HangTask1ListBean {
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
         * Every field except id is a String, including completion, completion_status and isyuqi,
         * so callers compare or parse text.
         */
        private String name, title, end_time, completion, created_at, completion_status, isyuqi;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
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

        public String getCompletion_status() {
            return completion_status;
        }

        public String getIsyuqi() {
            return isyuqi;
        }
    }
}
