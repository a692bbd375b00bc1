/*
 * Holds a status code and a list of id and name entries; the list is null, not empty, when absent.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 类型列表 (报销类型, 采购类型, 文件类型, 用章类型): id 和名称
 */
public class ProtypeBean {
    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * One entry with an int id and a name; id reads 0 when unset.
     */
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
