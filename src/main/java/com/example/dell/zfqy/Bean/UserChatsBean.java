/*
 * Unlike most result beans, this one has no status field: the only content is info, which holds a
 * list of entries with a phone number and a name, both as text.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 同事: 聊天用手机号作id
 */
public class UserChatsBean {
    private InfoEntity info;

    public InfoEntity getInfo() {
        return info;
    }

    public static class InfoEntity {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {
            private String tel;
            private String name;

            public String getTel() {
                return tel;
            }

            public String getName() {
                return name;
            }
        }
    }
}
