/*
 * Same shape as Approver1Bean: a status code and a list of entries with id, name and level.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 审批人列表 (请假)
 */
public class ApproversBean {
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
        private String name;
        private int level;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Zero when the level was never set, since it is a primitive int.
         */
        public int getLevel() {
            return level;
        }
    }
}
