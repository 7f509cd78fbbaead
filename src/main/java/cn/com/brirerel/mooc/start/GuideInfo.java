/*
 * Serializable cache of a guide response: its version and a list of splash parameters, each a stay
 * time and URL; the constructor keeps the given list reference.
 */
package cn.com.brirerel.mooc.start;

import java.io.Serializable;
import java.util.List;

/**
 * APK 引导业务类接口 缓存类
 */
public class GuideInfo implements Serializable {
    private static final long serialVersionUID = 5933554977922072882L;

    /**
     * 引导接口的版本号
     */
    public int version;

    /**
     * 开屏页参数列表（停留时间和URL）
     */
    public List<ParamInfo> params;

    public GuideInfo(int version, List<ParamInfo> params) {
        this.version = version;
        this.params = params;
    }

}
