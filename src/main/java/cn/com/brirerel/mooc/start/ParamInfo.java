/*
 * Serializable pair of a timeout and a URL, one entry in the params list of GuideInfo and
 * BootInfo.
 */
package cn.com.brirerel.mooc.start;

import java.io.Serializable;

public class ParamInfo implements Serializable {
    private static final long serialVersionUID = -5450261718921477654L;
    public int timeout;
    public String url;

    public ParamInfo(int timeout, String url) {
        this.timeout = timeout;
        this.url = url;
    }
}
