package com.example.dell.zfqy.Bean;

/**
 * 上传头像: info is the address of the uploaded image.
 */
public class ImageBean {
    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
