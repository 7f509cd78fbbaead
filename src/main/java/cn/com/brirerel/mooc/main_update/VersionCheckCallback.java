package cn.com.brirerel.mooc.main_update;

/**
 * Called once the version check of the settings page has ended, whatever its outcome.
 */
public interface VersionCheckCallback {
    void onComplete();
}
