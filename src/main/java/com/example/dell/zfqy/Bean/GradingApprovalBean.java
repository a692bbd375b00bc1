/*
 * Holds a status code and a list of grading records, each with id, title, integer flags ismy,
 * isup, types and status, two score strings and a creation time.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 评分记录列表: 自评 (ismy) 和上级评分 (isup) 是否已评, 分数
 */
public class GradingApprovalBean {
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
        private String title;
        /**
         * ismy and isup are ints whose values are not interpreted here; they read 0 when unset.
         */
        private int ismy;
        private int types;
        private int isup;
        private int status;
        /**
         * Scores are kept as strings, so any arithmetic on them needs parsing first, and a null
         * score must be handled.
         */
        private String myscore;
        private String upscore;
        private String created_at;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getIsmy() {
            return ismy;
        }

        public int getTypes() {
            return types;
        }

        public int getIsup() {
            return isup;
        }

        public int getStatus() {
            return status;
        }

        public String getMyscore() {
            return myscore;
        }

        public String getUpscore() {
            return upscore;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
