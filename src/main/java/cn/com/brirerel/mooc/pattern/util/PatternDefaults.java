package cn.com.brirerel.mooc.pattern.util;

/** Defaults of the gesture-pattern settings. */
public class PatternDefaults {

    /** Whether the drawn pattern's track is shown while drawing. */
    public static final boolean visible = true;
}
