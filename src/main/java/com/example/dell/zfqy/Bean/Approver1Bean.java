/*
 * Holds a status code and a list of people, each with an id, a name and an integer level.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 审批人列表 (加班)
 */
public class Approver1Bean {
    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    /**
     * Null when the list was never set, so callers must check before iterating.
     */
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

        public int getLevel() {
            return level;
        }
    }
}
