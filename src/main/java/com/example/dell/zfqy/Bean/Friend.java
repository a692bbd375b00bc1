/*
 * Holds a user id, a name and a portrait uri as strings, set in the constructor and exposed
 * without setters.
 */
package com.example.dell.zfqy.Bean;

/**
 * 聊天对象: id, 名字, 头像
 */
public class Friend {
    private String userId;
    private String name;
    private String portraitUri;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public Friend(String userId, String name, String portraitUri) {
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
