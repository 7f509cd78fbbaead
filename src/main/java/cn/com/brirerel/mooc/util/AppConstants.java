package cn.com.brirerel.mooc.util;

import android.os.Environment;

/** Paths, cache keys, option values and server result codes of the app. */
public class AppConstants {

    /**
     * The server that lists the cloud platforms (a placeholder host); the system property
     * "mooc.api.url" points the app at another one, e.g. a local stand-in.
     */
    public static final String SERVER_URL = System.getProperty("mooc.api.url", "http://mooc.example/");
    /** Id of the default platform, chosen until the user picks another. */
    public static final String BASE_SYSTEM_ID = "1";

    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/hjedu/";
    public static final String DOWNLOAD_DIR = ROOT_PATH + "download/";
    public static final String APK_FILE_PATH = DOWNLOAD_DIR + "hjedu.apk";
    public static final String downloadDir = ROOT_PATH + "course/";
    public static final String DOWNLOAD_TEMP_PATH = ROOT_PATH + "temp/";
    public static final String VIDEO_PATH = ROOT_PATH + "video/";
    public static final String BOOT_DIR = ROOT_PATH + "boot/";

    /** Cache key of the file picked for a quick course. */
    public static final String KEY_QUICK_CREATE_FILE = "quick_create_file";
    public static final String UPLOAD_FILE_PATH_KEY = KEY_QUICK_CREATE_FILE;
    public static final String QUICK_COURSE_FILE_KEY = KEY_QUICK_CREATE_FILE;
    /** Cache key of the floating-view option. */
    public static final String KEY_TOF_SHOW = "tof_show";

    public static final int OPTION_OFF = 0;
    public static final int OPTION_ON = 1;

    /** Download only over Wi-Fi. */
    public static final int DOWNLOAD_STRATEGY_WIFI = 1;

    // result codes of the SMS-code requests
    public static final int ERROR_CHECK_CODE = 2;
    public static final int ERROR_PHONE = 3;
    public static final int CHECKCODE_ERROR = ERROR_CHECK_CODE;
    public static final int PHONE_ERROR = ERROR_PHONE;
    public static final int PARAM_ERROR = 4;
    public static final int ERROR_WITHOUT_PROMPT = 5;
}
