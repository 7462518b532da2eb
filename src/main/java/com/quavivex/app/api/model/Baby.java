/*
 * Holds one baby record as fastjson maps it from the server response. Annotated fields take
 * snake_case keys, such as baby_id for babyId and leave_date for leaveDate. Unannotated fields
 * like name, headUrl, sex, custodys and teachers use their own names as keys.
 */
package com.quavivex.app.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * <b>宝宝信息</b>
 */
public class Baby {
    @JSONField(name = "baby_id")
    private int babyId;
    private String name;
    private String headUrl;
    @JSONField(name = "stay_type")
    private String stayType;
    private String sex;
    @JSONField(name = "class_name")
    private String className;
    /**
     * The JSON key is card, not a snake_case form of cardNumber, so renaming this field must keep
     * the annotation as it is.
     */
    @JSONField(name = "card")
    private String cardNumber;
    @JSONField(name = "meal_type")
    private String mealType;
    @JSONField(name = "leave_date")
    private String leaveDate;
    @JSONField(name = "leave_remark")
    private String leaveRemark;

    // 监护人，与其他信息属于同一个层级
    private List<Object> custodys;

    // 老师信息，在baby对象下
    private List<Teacher> teachers;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getClassName() {
        return className;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public String getName() {
        return name;
    }

    public String getStayType() {
        return stayType;
    }

    /**
     * Returns the held list itself; it stays null if the response had no teachers key.
     */
    public List<Teacher> getTeachers() {
        return teachers;
    }

    /**
     * Prints every field, including sex, mealType, leaveRemark and custodys, which have no getter
     * in this class.
     */
    @Override
    public String toString() {
        return "Baby{" +
                "id=" + babyId +
                ", name='" + name + '\'' +
                ", head='" + headUrl + '\'' +
                ", stayType='" + stayType + '\'' +
                ", sex=" + sex +
                ", className='" + className + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", mealType='" + mealType + '\'' +
                ", leaveDate='" + leaveDate + '\'' +
                ", leaveRemark='" + leaveRemark + '\'' +
                ", custodys=" + custodys +
                ", teachers=" + teachers +
                '}';
    }
}
