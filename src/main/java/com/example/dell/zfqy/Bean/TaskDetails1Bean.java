/*
 * Holds one task rather than a list: a status and a single InfoBean. The InfoBean carries the
 * deadline, content, creation time and two int flags, plus two lists: CC recipients, who have only
 * a name, and executors, who each carry their own status, completion time and reason.
 * TaskDetailsBean extends this class unchanged, so both names decode to the same shape. Unset
 * lists stay null, not empty.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 任务详情
 */
public class TaskDetails1Bean {
    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String end_time, content, created_at;
        /**
         * Plain ints, not booleans, so the code reads 0 when a value was never set.
         */
        private int is_del, is_ok;
        private List<CcUseridsBean> cc_userids;
        private List<ExecutorBean> executor;

        public String getEnd_time() {
            return end_time;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getIs_del() {
            return is_del;
        }

        public int getIs_ok() {
            return is_ok;
        }

        public List<CcUseridsBean> getCc_userids() {
            return cc_userids;
        }

        public List<ExecutorBean> getExecutor() {
            return executor;
        }

        public static class CcUseridsBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class ExecutorBean {
            /**
             * Every executor has its own status, separate from the task-level is_ok and is_del
             * flags.
             */
            private String name, ok_time, reason;
            private int status;

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }

            public String getOk_time() {
                return ok_time;
            }

            public String getReason() {
                return reason;
            }
        }
    }
}
