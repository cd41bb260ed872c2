/*
 * Holds the user's profile fields as plain strings: picture, names, contacts, sex, birthday,
 * address text, signature and a course link.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

/**
 * The user's profile (user/info, user/update); sex is MALE or FEMALE.
 */
public class MyInfoData extends BaseData {

    public String icon;
    public String name;
    public String nickname;
    public String mobile;
    public String email;
    /**
     * Kept as raw text; no mapping to an enum or check of the value happens here.
     */
    public String sex;
    /**
     * birthday is raw text; no date format is parsed or checked here.
     */
    public String birthday;
    public String addrtext;
    public String signature;
    public String course_url;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddrtext() {
        return addrtext;
    }

    public String getSignature() {
        return signature;
    }

    public String getCourse_url() {
        return course_url;
    }
}
