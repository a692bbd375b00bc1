/*
 * Models a score record: a status code plus one InfoBean. The InfoBean holds the name, period,
 * total weight, the overall myscore and upscore strings, a status, an is_edit code, and lists of
 * indicators, approvers and copied users. Indicator weights here are Strings, unlike
 * PerformanceBean, where weight is an int. ZhibBean has only one setter, for myscore, so an
 * indicator's myscore is the only value that can be changed after filling. Unset ints read 0 and
 * unset strings and lists read null.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 评分记录详情: 每个指标的自评分 (myscore) 和上级评分 (upscore)
 */
public class SelEvaluationBean {
    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String name;
        private String jxdate;
        private int weight_count;
        /**
         * The overall myscore and upscore are stored as given, and nothing here sums them from the
         * zhib entries.
         */
        private String myscore;
        private String upscore;
        private int status;
        /**
         * is_edit reads 0 when absent, and no other values are defined here.
         */
        private int is_edit;
        private List<ZhibBean> zhib;
        private List<ApprovalIdBean> approval_id;
        private List<CcUseridsBean> cc_userids;

        public String getName() {
            return name;
        }

        public String getJxdate() {
            return jxdate;
        }

        public int getWeight_count() {
            return weight_count;
        }

        public String getMyscore() {
            return myscore;
        }

        public String getUpscore() {
            return upscore;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_edit() {
            return is_edit;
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

        public static class ZhibBean {
            private int id;
            private int type;
            private String title;
            private String content;
            /**
             * weight, myscore and upscore are Strings, so totals need parsing, and an empty or
             * non-numeric string is not handled here.
             */
            private String weight;
            private String myscore;
            private String upscore;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getWeight() {
                return weight;
            }

            public String getMyscore() {
                return myscore;
            }

            /**
             * This is the only setter in the holder; upscore has none, so only myscore can be
             * written back on an indicator.
             */
            public void setMyscore(String myscore) {
                this.myscore = myscore;
            }

            public String getUpscore() {
                return upscore;
            }
        }

        /**
         * An approver entry with an id, a name and an int status.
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
