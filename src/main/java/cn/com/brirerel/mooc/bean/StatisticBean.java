/*
 * Serializable record of study time for one material in one course, with a token and a submit
 * marker.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

public class StatisticBean implements Serializable {

    private static final long serialVersionUID = -6771568911715956839L;
    
    /**
     * The submit marker is kept as the text "false", not as a boolean, so any comparison must be
     * on the String.
     */
    public String submit = "false";

    /*唯一id*/
    public String statisticID;
    /*学习时间*/
    public long studyHours;
    /*累计学习时间*/
    public long studiedHours;
    /*教学资料ID*/
    public String materialID;
    /*课程ID*/
    public String courseID;
    /*令牌*/
    public String token;

}
