/*
 * Serializable holder for two counts, wrong questions and collected items, kept in public int
 * fields that callers read and write directly.
 */
package cn.com.brirerel.mooc.main_update;

import java.io.Serializable;

/**
 * 错题和收藏的数量
 */
public class DataModelErrorCollectBean implements Serializable {
    private static final long serialVersionUID = 8501140215609868709L;
    public int countError;            // 错题数量
    public int countCollect;        // 收藏数量
}
