/*
 * Bundles a count with a list of course approval-history records as one serializable object.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;
import java.util.List;

public class AssessHistoryPack implements Serializable {
    /**
     * 用于序列化
     */
    private static final long serialVersionUID = -11543302073811227L;
    /**
     * num is stored apart from the list, and nothing here keeps it equal to the list's size.
     */
    public int num;
    public List<CourseAssessHistoryBean> courseAssessHistoryBeanList;
}
