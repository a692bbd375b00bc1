package com.example.dell.zfqy.Bean;

/**
 * 上传语音: data.src is the address of the uploaded clip.
 */
public class UpmarBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
