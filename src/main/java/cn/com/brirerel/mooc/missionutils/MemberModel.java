package cn.com.brirerel.mooc.missionutils;

import java.io.Serializable;

/** A member a study plan can be given to. */
public class MemberModel implements Serializable {

    public String id;
    public String name;
    public String telephone;
}
