/*
 * Defines only the nested InfoEntity: a status int with title, applicant, start, end and creation
 * time strings; the outer class itself has no fields.
 */
package com.example.dell.zfqy.Bean;

/**
 * 我发起的, as ChapterAdapter shows its rows (status 0 进行中, 1 通过, 2 拒绝)
 */
public class MySendBean {
    public static class InfoEntity {
        /**
         * Reads 0 when unset, which cannot be told apart from a real 0 value.
         */
        private int status;
        private String title;
        private String applicant;
        private String start_time;
        private String end_time;
        private String created_at;

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getApplicant() {
            return applicant;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
