/*
 * Models a performance-review detail: a status code plus one InfoBean. The InfoBean holds the
 * period as text and as an int, a total weight, a status, five is_* ints, a reason, and lists of
 * indicators, approvers and copied users. InfoBean and its approver and copied-user entries are
 * read-only. Only ZhibBean has setters, for type, title, content and weight, so an indicator
 * object can be edited after it is filled while its id stays fixed. Unset ints read 0 and unset
 * strings and lists read null.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 绩效详情: 指标, 审批人, 抄送人和当前用户能做的操作 (is_*)
 */
public class PerformanceBean {
    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int id;
        private String name;
        /**
         * The period is stored twice, as jxdate text and as the jxdate_int number, and nothing
         * here keeps the two in step.
         */
        private String jxdate;
        private int jxdate_int;
        /**
         * weight_count is stored rather than summed from the zhib weights, so it can differ from
         * their total.
         */
        private int weight_count;
        private int status;
        /**
         * Each is_* int reads 0 when absent, and this class defines no other values for them.
         */
        private int is_update;
        private int is_submit;
        private int is_del;
        private int is_ok;
        private int is_no;
        private String reason;
        private List<ZhibBean> zhib;
        private List<ApprovalIdBean> approval_id;
        private List<CcUseridsBean> cc_userids;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getJxdate() {
            return jxdate;
        }

        public int getJxdate_int() {
            return jxdate_int;
        }

        public int getWeight_count() {
            return weight_count;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_update() {
            return is_update;
        }

        public int getIs_submit() {
            return is_submit;
        }

        public int getIs_del() {
            return is_del;
        }

        public int getIs_ok() {
            return is_ok;
        }

        public int getIs_no() {
            return is_no;
        }

        public String getReason() {
            return reason;
        }

        public List<ZhibBean> getZhib() {
            return zhib;
        }

        public List<ApprovalIdBean> getApproval_id() {
            return approval_id;
        }

        public List<CcUseridsBean> getCc_userids() {
            return cc_userids;
        }

        /** 一个指标: type 0 关键指标, 1 工作指标, 2 扣分项, 3 加分项, 4 否决项 */
        public static class ZhibBean {
            /**
             * id has no setter, so editing an indicator keeps its identity.
             */
            private int id;
            private int type;
            private String title;
            private String content;
            /**
             * weight is an int here, while SelEvaluationBean keeps an indicator weight as a
             * String.
             */
            private int weight;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getWeight() {
                return weight;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }
        }

        /**
         * This approver entry carries an id as well as a name and status.
         */
        public static class ApprovalIdBean {
            private int id;
            private String name;
            private int status;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }
        }

        public static class CcUseridsBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
