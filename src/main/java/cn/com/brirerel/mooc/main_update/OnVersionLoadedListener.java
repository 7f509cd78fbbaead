package cn.com.brirerel.mooc.main_update;

/**
 * Called once the version information request has ended, whatever its outcome.
 */
public interface OnVersionLoadedListener {
    void onLoaded();
}
