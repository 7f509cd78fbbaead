/*
 * Serializable record of one search: its row id, keyword, timestamp, user token and type, all
 * public fields, with toString listing every field for logs.
 */
package cn.com.brirerel.mooc.sqlite.beans;

import java.io.Serializable;

/**
 * 搜索记录bean
 */
public class SearchBean implements Serializable {
    private static final long serialVersionUID = 5306156617434809680L;
    public int _id;
    public String keyword;//关键字
    public String timestamp;//时间戳
    public String token;//用户token
    public String type;

    @Override
    public String toString() {
        return "SearchBean{" +
                "_id=" + _id +
                ", keyword='" + keyword + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", token='" + token + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
