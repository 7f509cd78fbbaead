package cn.com.brirerel.mooc;

/** Called when the version information has been fetched (or the fetch gave up). */
public interface VersionCallback2 {

    void onFinished();
}
