package com.yanzhenjie.sofia;

// Stand-in for Sofia's Bar implementation: sets the window's status bar colour (API 21+) and its
// light-status-bar flag (API 23+).

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

class StatusBar implements Bar {

    private final Window window;

    StatusBar(Activity activity) {
        window = activity.getWindow();
    }

    @Override
    public Bar statusBarDarkFont() {
        setLightStatusBar(true);
        return this;
    }

    @Override
    public Bar statusBarLightFont() {
        setLightStatusBar(false);
        return this;
    }

    @Override
    public Bar statusBarBackground(int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }
        return this;
    }

    private void setLightStatusBar(boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
