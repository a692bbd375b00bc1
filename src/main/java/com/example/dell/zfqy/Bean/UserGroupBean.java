/*
 * Holds the user's groups: a numeric status and a list of entries. Each entry has a group_id and a
 * group_name, and the id is a String, not an int.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 我的群组
 */
public class UserGroupBean {
    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String group_id;
        private String group_name;

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }
    }
}
