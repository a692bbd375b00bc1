/*
 * Same shape as Friend: an id, a name and a portrait uri, set only through the constructor.
 */
package com.example.dell.zfqy.Bean;

/**
 * 聊天群组: id, 名字, 头像
 */
public class Friends {
    private String userId;
    private String name;
    private String portraitUri;

    /**
     * No argument is validated; null values pass straight through to the getters.
     */
    public Friends(String userId, String name, String portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
