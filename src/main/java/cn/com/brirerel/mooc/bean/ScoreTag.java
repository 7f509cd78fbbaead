/*
 * Serializable scoring tag: an attribute, a description, a selected flag and an int range given by
 * min and max.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/**
 * 评分对应标签
 */

public class ScoreTag implements Serializable{

    private static final long serialVersionUID = -2641206664490527361L;

    public String scoreTagAttr;
    public String scoreTagDesc;
    public boolean selected;
    public int max;
    public int min;
}
