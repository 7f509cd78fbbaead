package com.yanzhenjie.sofia;

// Stand-in for Sofia's Bar: the status bar settings this app makes, chained.

public interface Bar {
    /** Dark icons and text, for a light bar. */
    Bar statusBarDarkFont();

    /** Light icons and text, for a dark bar. */
    Bar statusBarLightFont();

    Bar statusBarBackground(int statusBarColor);
}
