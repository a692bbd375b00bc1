/*
 * Holds a status code and a list of people, each with only an id and a name.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 可选的人员(执行人, 抄送人)
 */
public class ApproverBean {
    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    /**
     * Null rather than empty when never set.
     */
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
