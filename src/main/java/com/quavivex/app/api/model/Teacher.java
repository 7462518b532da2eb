/*
 * Holds a teacher's name, mobile number and head image URL as read from a Baby's teachers list,
 * with getters and a toString printing all three.
 */
package com.quavivex.app.api.model;

public class Teacher {
    private String name;
    private String mobile;
    private String headUrl;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Teacher{" +
                "name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", head='" + headUrl + '\'' +
                '}';
    }
}
