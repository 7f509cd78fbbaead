/*
 * Serializable per-student progress record with name, phone, total and studied class counts,
 * completion progress and a finished flag, all as public fields.
 */
package cn.com.brirerel.mooc.mission;

import java.io.Serializable;

public class MissionForMineProgressBean implements Serializable {

    private static final long serialVersionUID = -333851536254183145L;

    public String name; //学员名称

    public String phone;//学员手机号码

    public float toalCourse; //任务总课时数

    public float studyCourse; //已经学习课时数

    public float completedProgress; //完成进度

    public int ifFinished; //是否完成

}
