/*
 * Holds only a list of id and name entries and, unlike the similar list holders, has no status
 * field.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 部门列表: id 和名字
 */
public class RegisterBean {
    /**
     * Null when unset.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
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
