package cn.com.brirerel.mooc;

import cn.com.brirerel.mooc.download.library.DownLoadService;
import cn.com.brirerel.mooc.test.MoocBackend;
import cn.com.brirerel.mooc.test.Screens;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * The application of the tests (Robolectric takes Test + the manifest's application class): before
 * the app starts, the backend stand-in runs and mooc.api.url points the app at it, and the disk
 * cache and the download queue are opened anew in this test's own folders, as on a fresh install. ARouter, initialised once
 * in the run's class loader, is handed this test's application. After each test it waits for the
 * answers in flight, so that a late one reaches no other test.
 */
public class TestHJApplication extends HJApplication implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        MoocBackend.server();
        try {
            java.lang.reflect.Field instance = CacheManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            java.lang.reflect.Field downloads = DownLoadService.class.getDeclaredField("downloadManager");
            downloads.setAccessible(true);
            downloads.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Screens.allAnswered();
    }
}
