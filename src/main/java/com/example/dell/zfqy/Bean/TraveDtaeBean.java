/*
 * Holds one trip record: an outer status and a single InfoBean with the applicant's name and
 * department, the start and end time, the duration as text, the reasons, the creation time, the
 * image list and the approver list. Three separate statuses exist: the response's, the record's
 * own int status, and one on each ApprovalIdBean. Duration and times stay strings, so no
 * arithmetic is done here.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 出差详情
 */
public class TraveDtaeBean {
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
        private String department;
        private String start_time;
        private String end_time;
        private String duration;
        private String address;
        private String reason;
        private String created_at;
        /**
         * Kept as separate text from reason; both are read as they are stored.
         */
        private String jreason;
        /**
         * Image entries are plain strings, one per image; the list is null if none was filled.
         */
        private List<String> img;
        /**
         * The entries are ApprovalIdBean objects carrying a name and a status each, not bare ids.
         */
        private List<ApprovalIdBean> approval_id;
        private int status;
        /**
         * is_del and is_ok are int flags that default to 0 when unset.
         */
        private int is_del;
        private int is_ok;

        public String getName() {
            return name;
        }

        public String getDepartment() {
            return department;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDuration() {
            return duration;
        }

        /** 出差地点 */
        public String getAddress() {
            return address;
        }

        public String getReason() {
            return reason;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getJreason() {
            return jreason;
        }

        public List<String> getImg() {
            return img;
        }

        public List<ApprovalIdBean> getApproval_id() {
            return approval_id;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_del() {
            return is_del;
        }

        public int getIs_ok() {
            return is_ok;
        }

        public static class ApprovalIdBean {
            private String name;
            private int status;

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
