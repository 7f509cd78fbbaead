/*
 * Bundles material entries with their SyncRecord entries into one serializable object; both public
 * lists start empty, and callers fill them directly.
 */
package cn.com.brirerel.mooc.bean;

import cn.com.brirerel.mooc.synchronize.SyncRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MateralPackage implements Serializable {

    private static final long serialVersionUID = -3147269639575117562L;
    public List<MaterialBean> materialBeanList = new ArrayList<>();
    public List<SyncRecord> synchronizeBeanList = new ArrayList<>();

    public MateralPackage() {
    }

}
