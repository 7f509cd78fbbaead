/*
 * Holds reader layout settings (spread mode, scroll mode, font size and column gap) and converts
 * them to a JSONObject. Spread and scroll modes are fixed at construction; only font size and
 * column gap have setters.
 */
package cn.com.brirerel.mooc.reader_deserted;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewerSettings {
    private SyntheticSpreadMode mSyntheticSpreadMode;
    private ScrollMode mScrollMode;
    /**
     * Font size and column gap are stored exactly as given, with no range check.
     */
    private int mFontSize;
    private int mColumnGap;

    public void setmFontSize(int mFontSize) {
        this.mFontSize = mFontSize;
    }

    public void setmColumnGap(int mColumnGap) {
        this.mColumnGap = mColumnGap;
    }

    public enum SyntheticSpreadMode {
        AUTO,
        DOUBLE,
        SINGLE
    }

    public enum ScrollMode {
        AUTO,
        DOCUMENT,
        CONTINUOUS
    }

    public ViewerSettings(SyntheticSpreadMode syntheticSpreadMode, ScrollMode scrollMode, int fontSize, int columnGap){
        this.mSyntheticSpreadMode = syntheticSpreadMode;
        this.mScrollMode = scrollMode;
        this.mFontSize = fontSize;
        this.mColumnGap = columnGap;
    }

    public SyntheticSpreadMode getSyntheticSpreadMode() {
        return mSyntheticSpreadMode;
    }

    public ScrollMode getScrollMode() {
        return mScrollMode;
    }

    public int getFontSize() {
        return mFontSize;
    }

    public int getColumnGap() {
        return mColumnGap;
    }

    /**
     * Enum values become lowercase keywords, with DOCUMENT and CONTINUOUS written as "scroll-doc"
     * and "scroll-continuous"; for example (SINGLE, DOCUMENT, 100, 20) gives syntheticSpread
     * "single", scroll "scroll-doc", fontSize 100 and columnGap 20.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject obj = new JSONObject();

        String syntheticSpreadMode = "";
        switch (mSyntheticSpreadMode) {
            case AUTO: syntheticSpreadMode = "auto";break;
            case DOUBLE: syntheticSpreadMode = "double";break;
            case SINGLE: syntheticSpreadMode = "single";break;
        }
        obj.put("syntheticSpread", syntheticSpreadMode);

        String scrollModel = "";
        switch (mScrollMode) {
            case AUTO: scrollModel = "auto";break;
            case DOCUMENT: scrollModel = "scroll-doc";break;
            case CONTINUOUS: scrollModel = "scroll-continuous";break;
        }
        obj.put("scroll", scrollModel);

        obj.put("fontSize", mFontSize);
        obj.put("columnGap", mColumnGap);

        return obj;
    }

    @Override
    public String toString() {
        // Debug text uses the enum constant names, not the JSON keywords.
        return "ViewerSettings{" +
                "mSyntheticSpreadMode=" + mSyntheticSpreadMode +
                ", mScrollMode=" + mScrollMode +
                ", mFontSize=" + mFontSize +
                ", mColumnGap=" + mColumnGap +
                '}';
    }
}
