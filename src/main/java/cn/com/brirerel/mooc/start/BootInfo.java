/*
 * Same data as GuideInfo under its own type: a version number and parameter list, adding nothing.
 */
package cn.com.brirerel.mooc.start;

import java.util.List;

public class BootInfo extends GuideInfo{
    private static final long serialVersionUID = 2243665427220270323L;

    public BootInfo(int version, List<ParamInfo> params) {
        super(version, params);
    }
}
