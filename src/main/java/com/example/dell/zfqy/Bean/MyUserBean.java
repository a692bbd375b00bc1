/*
 * Holds a status code and one InfoBean of user profile fields; unlike most beans here, every field
 * in both classes has a setter, so instances can be built or edited in code. Four fields are ints
 * (id, enterprise_id, department_id, is_meeting); the rest are strings, including img and
 * im_token.
 */
package com.example.dell.zfqy.Bean;

/**
 * 个人信息
 */
public class MyUserBean {
    private int status;
    /**
     * Null until set, either through setInfo or by whatever fills the object.
     */
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private int id;
        private String address;
        private String area;
        private String carded;
        private String department;
        private String enterprise;
        private String position;
        private String user_name;
        private String tel;
        /**
         * Kept as a plain String field and returned unchanged by getIm_token.
         */
        private String im_token;
        private int enterprise_id;
        private int department_id;
        /**
         * An int flag; it reads 0 when unset, the same as an explicit 0.
         */
        private int is_meeting;
        /**
         * img is a single String, not a list like the img fields in the detail beans.
         */
        private String img;

        public int getId() {
            return id;
        }

        /**
         * Setters assign directly with no checks, so null strings and any int value are accepted.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCarded() {
            return carded;
        }

        public void setCarded(String carded) {
            this.carded = carded;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getEnterprise() {
            return enterprise;
        }

        public void setEnterprise(String enterprise) {
            this.enterprise = enterprise;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getIm_token() {
            return im_token;
        }

        public void setIm_token(String im_token) {
            this.im_token = im_token;
        }

        public int getEnterprise_id() {
            return enterprise_id;
        }

        public void setEnterprise_id(int enterprise_id) {
            this.enterprise_id = enterprise_id;
        }

        public int getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(int department_id) {
            this.department_id = department_id;
        }

        public int getIs_meeting() {
            return is_meeting;
        }

        public void setIs_meeting(int is_meeting) {
            this.is_meeting = is_meeting;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
