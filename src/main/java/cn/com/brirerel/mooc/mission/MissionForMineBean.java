/*
 * Serializable holder for one study-plan entry: plan id, name, two int type fields, an int date,
 * and begin and end times kept as strings. Every field is public and also has a getter and setter,
 * so either access path reads the same value. toString lists every field.
 */
package cn.com.brirerel.mooc.mission;

import java.io.Serializable;

public class MissionForMineBean implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = -333851536254183145L;

    public int getStudyPlanType() {
        return studyPlanType;
    }

    public void setStudyPlanType(int studyPlanType) {
        this.studyPlanType = studyPlanType;
    }

    public int studyPlanType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String name;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int date;



    public String studyPlanId; //学习计划ID


    public String getStudyPlanId() {
        return studyPlanId;
    }

    public void setStudyPlanId(String studyPlanId) {
        this.studyPlanId = studyPlanId;
    }

    public String availableEnd; //学习计划完成时间

    public String getAvailableEnd() {
        return availableEnd;
    }

    public void setAvailableEnd(String availableEnd) {
        this.availableEnd = availableEnd;
    }

    public String availableBegain; //学习计划起始时间


    public String getAvailableBegain() {
        return availableBegain;
    }

    public void setAvailableBegain(String availableBegain) {
        this.availableBegain = availableBegain;
    }

    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MissionForMineBean{" +
                "studyPlanType=" + studyPlanType +
                ", name='" + name + '\'' +
                ", date=" + date +
                ", studyPlanId='" + studyPlanId + '\'' +
                ", availableEnd='" + availableEnd + '\'' +
                ", availableBegain='" + availableBegain + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Static accessor returning the fixed serial version constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
