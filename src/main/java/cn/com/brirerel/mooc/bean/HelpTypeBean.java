package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/**
 * A help category. subsetId names its child categories; "end" marks a leaf, whose help texts
 * are then shown by HelpDetailActivity.
 */
public class HelpTypeBean implements Serializable {

    private String id;
    private String name;
    private String subsetId;
    private int ord;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubsetId() {
        return subsetId;
    }

    public int getOrd() {
        return ord;
    }
}
