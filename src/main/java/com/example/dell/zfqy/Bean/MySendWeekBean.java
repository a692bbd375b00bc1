/*
 * Holds a status code and a list of InfoEntity reports, each with an id and title, content and
 * time strings.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 周报/月报列表 (我发送的, 我收到的)
 */
public class MySendWeekBean {
    private int status;
    private List<InfoEntity> info;

    public int getStatus() {
        return status;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    public static class InfoEntity {
        private int id;
        private String title;
        private String content;
        /**
         * time is a single string here, where the detail bean carries created_at instead.
         */
        private String time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
