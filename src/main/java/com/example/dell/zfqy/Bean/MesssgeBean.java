/*
 * Holds a status code and a list of InfoEntity messages, each with title, content and creation
 * time strings.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 系统消息
 */
public class MesssgeBean {
    private int status;
    /**
     * Null when unset, so callers check before showing the list.
     */
    private List<InfoEntity> info;

    public int getStatus() {
        return status;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    public static class InfoEntity {
        private String title;
        private String content;
        private String created_at;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
