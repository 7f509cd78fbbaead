package cn.com.brirerel.mooc.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: the theme colour and tab icons shared by all screens, night mode,
 * and the start-up permission request.
 */
public class BaseActivity extends AppCompatActivity {
    private static final int PERMISSIONS_REQUESTCODE = 98;

    /**
     * Theme elements. A theme is applied only when it is enabled and has been loaded; until then
     * the screens keep the colours and icons of their layouts.
     */
    public static boolean useTheme = false;
    public static boolean hasLoaded = false;
    public static int colorBlue;
    public static Drawable icon_course;
    public static Drawable icon_course_press;
    public static Drawable icon_find;
    public static Drawable icon_find_press;
    public static Drawable icon_me;
    public static Drawable icon_me_press;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadThemeColor();
        applyStatusBarColor();
    }

    private void loadThemeColor() {
        if (colorBlue == 0) {
            colorBlue = ContextCompat.getColor(this, R.color.colorBlue);
        }
    }

    /**
     * onCreate for screens that need storage and phone access: asks for those not yet granted
     * when withPermissions is true.
     */
    protected void initWithPermissions(Bundle savedInstanceState, boolean withPermissions) {
        // The subclass calls this in place of super.onCreate, so AppCompatActivity's runs here.
        super.onCreate(savedInstanceState);
        loadThemeColor();
        applyStatusBarColor();
        if (!withPermissions) {
            return;
        }
        String[] wanted = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSIONS_REQUESTCODE);
        }
    }

    /**
     * Hook for screens that colour the status bar themselves; by default it keeps the theme's.
     */
    protected void applyStatusBarColor() {
    }

    /**
     * Hook for screens that copy the study plans into the system calendar once they may.
     */
    public void handleStudyPlanInSystemCalendar() {
    }

    /**
     * Paints the view's background in the theme colour; false when no theme is in use, so the
     * caller keeps or sets its own colour.
     */
    public static boolean setViewBgColor(View view, int color) {
        if (view == null || !useTheme || !hasLoaded) {
            return false;
        }
        view.setBackgroundColor(color);
        return true;
    }

    /**
     * Sets the text colour from the theme; false when no theme is in use.
     */
    public static boolean setViewColor(TextView view, int color) {
        if (view == null || !useTheme || !hasLoaded) {
            return false;
        }
        view.setTextColor(color);
        return true;
    }

    /**
     * Switches the whole app between the day and the night theme.
     */
    public static void setNightMode(boolean night) {
        AppCompatDelegate.setDefaultNightMode(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
