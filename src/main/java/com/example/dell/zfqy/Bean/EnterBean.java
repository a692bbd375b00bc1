/*
 * Holds a status code and one InfoBean with the person's name, department, position and enterprise
 * as strings.
 */
package com.example.dell.zfqy.Bean;

/**
 * 企业信息
 */
public class EnterBean {
    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        // Null when unset; each string inside is also null when missing.
        return info;
    }

    public static class InfoBean {
        private String name;
        private String department;
        private String position;
        private String enterprise;

        public String getName() {
            return name;
        }

        public String getDepartment() {
            return department;
        }

        public String getPosition() {
            return position;
        }

        public String getEnterprise() {
            return enterprise;
        }
    }
}
