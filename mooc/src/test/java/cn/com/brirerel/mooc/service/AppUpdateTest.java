/*
 * Runs the application's update service against the backend's version record and checks the update
 * screen for an installed version below, at and above the minimum. start points external storage
 * at the app's root folder, sets the installed version code and makes the main screen the top
 * task. It then finds the AppUpdateService intent the application started and creates and starts
 * that service. The private Runnables named in TASKS are read by reflection so tests can run them
 * or cancel them. The screen hands the downloaded package to the installer only when its MD5
 * matches, and deletes it otherwise; the boot image and its cached version are checked alongside.
 */
package cn.com.brirerel.mooc.service;

import static cn.com.brirerel.mooc.test.Screens.idle;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static cn.com.brirerel.mooc.test.Screens.waitForToast;
import static cn.com.brirerel.mooc.test.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.start.AppUpdateActivity;
import cn.com.brirerel.mooc.task.TaskScheduler;
import cn.com.brirerel.mooc.test.MoocBackend;
import cn.com.brirerel.mooc.util.AppConstants;
import cn.com.brirerel.mooc.util.Md5Utils;
import cn.com.brirerel.openlibrary.cache.CacheManager;

/** The update service the application starts, against the stand-in's version record (2.3.6, 236; at least 200). */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * Private Runnable fields of AppUpdateService that the scheduler may hold; each is cancelled
     * after a test so none runs into the next.
     */
    private static final String[] TASKS = {"mUpdateTask", "mBootTask", "mUpdateTask4"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start; a test that never starts the service leaves it null.
     */
    private AppUpdateService service;

    @After
    public void stopTheService() throws Exception {
        // The null check sits in the loop condition, so a test without a service cancels nothing,
        // since task() reads the fields from the service.
        for (int i = 0; service != null && i < TASKS.length; i++) {
            TaskScheduler.getInstance().cancel(task(TASKS[i]));
        }
    }

    private Runnable task(String name) throws Exception {
        // getDeclaredField finds only fields declared on AppUpdateService itself, so a renamed
        // field throws NoSuchFieldException.
        Field field = AppUpdateService.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Runnable) field.get(service);
    }

    /** The service as the application started it, with the app installed at this version and on top. */
    private void start(int installed) {
        // the storage the app's paths were taken from (Robolectric gives each test a folder of its own)
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConstants.ROOT_PATH).getParentFile().toPath());
        install(installed);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, HjMainActivity.class);
        // Makes the main screen the top task the activity manager reports while the service runs.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        Intent intent;
        // Skips other started services until the one for AppUpdateService; if none is queued, the
        // loop reaches null and throws.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(AppUpdateService.class.getName()));
        // Creating and starting the service schedules its tasks, the ones read back through
        // task().
        service = Robolectric.buildService(AppUpdateService.class, intent).create().startCommand(0, 1).get();
    }

    private void install(int version) {
        // Edits the package info held by Robolectric in place, so later version reads by the app
        // see the new code.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = version;
    }

    private static byte[] served(String name) throws Exception {
        // Reads from the classpath's files folder the same bytes the backend serves, so downloaded
        // files can be compared with them.
        try (InputStream in = AppUpdateTest.class.getResourceAsStream("/files/" + name)) {
            return in.readAllBytes();
        }
    }

    /** The installer the screen opened (the permission request before it is passed by), or null. */
    private static Intent installer(AppUpdateActivity screen) {
        Intent intent;
        // Drains started activities in order, passing over the permission request; it returns the
        // first ACTION_VIEW and returns null once the queue is empty.
        while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) return intent;
        }
        return null;
    }

    @Test
    public void anInstallBelowTheMinimumMustUpdateAndTheCheckedPackageGoesToTheInstaller() throws Exception {
        // 199 is below the minimum of 200, so the update is forced: the screen opens without
        // running the update task by hand, and its No button is hidden.
        start(199);
        final AppUpdateActivity update = next(null);
        assertEquals("2.3.6", ((TextView) update.findViewById(R.id.tv_version_name)).getText().toString());
        assertTrue(((TextView) update.findViewById(R.id.alert_content)).getText().toString().contains("学习进度与考试答案同步"));
        assertEquals(View.GONE, update.findViewById(R.id.alert_no).getVisibility());

        // The storage permissions are granted before Yes, so the download can write the package
        // file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(update, R.id.alert_yes);
        final Intent[] install = new Intent[1];
        // The download runs off the test thread, so the started activities are polled until the
        // installer appears.
        waitFor("the installer", new Callable<Boolean>() {
            public Boolean call() {
                install[0] = installer(update);
                return install[0] != null;
            }
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The written file must equal the served package byte for byte.
        assertArrayEquals(served("hjedu-2.3.6.apk"), Files.readAllBytes(new File(AppConstants.APK_FILE_PATH).toPath()));
        assertTrue(update.isFinishing());

        // the boot (splash) images, asked a second after the start, are stored under the MD5 of their URL
        final File boot = new File(AppConstants.BOOT_DIR
                + Md5Utils.md5(MoocBackend.server().url() + "/mooc/files/pressure-gauge.png") + ".png");
        waitFor("the boot image", new Callable<Boolean>() {
            public Boolean call() {
                return boot.exists();
            }
        });
        assertArrayEquals(served("pressure-gauge.png"), Files.readAllBytes(boot.toPath()));
        // The boot version is cached under _boot_version_ once the image is stored.
        assertEquals("1", CacheManager.get(app).getAsString("_boot_version_"));
    }

    @Test
    public void anInstallAtTheMinimumMayUpdate() throws Exception {
        // 200 equals the minimum, so the update is optional and the screen shows No.
        start(200);
        // Runs the update task directly instead of waiting for the scheduler.
        task("mUpdateTask").run();
        assertEquals(View.VISIBLE, ((AppUpdateActivity) next(null)).findViewById(R.id.alert_no).getVisibility());
    }

    @Test
    public void anInstallAboveTheMinimumMayUpdateAndTheNewestIsLeftAlone() throws Exception {
        // 210 is above the minimum but below 236, so the update is again optional.
        start(210);
        task("mUpdateTask").run();
        AppUpdateActivity update = next(null);
        assertEquals(View.VISIBLE, update.findViewById(R.id.alert_no).getVisibility());

        // Clearing the cached version code lets the next check write it again, and the wait below
        // uses that write as its signal.
        CacheManager.get(app).remove("version_code");
        // 236 equals the newest version in the record.
        install(236);
        task("mUpdateTask").run();
        waitFor("the version record", new Callable<Boolean>() {
            public Boolean call() {
                return "236".equals(CacheManager.get(app).getAsString("version_code"));
            }
        });
        idle();
        Intent started;
        // No started activity may name a component, so no update screen opened for the newest
        // version.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void aPackageWhoseMd5DiffersIsDeletedAndNotInstalled() {
        // Bypasses the service and opens the update screen directly with an MD5 that differs from
        // the served package's.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConstants.ROOT_PATH).getParentFile().toPath());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String url = MoocBackend.server().url() + "/mooc/files/hjedu-2.3.6.apk";
        AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class, AppUpdateActivity.newInstance(app,
                "<p>修复已知问题</p>", "2.3.6", url, "0123456789abcdef0123456789abcdef", 236, 200, 210, false)).setup().get();
        tap(update, R.id.alert_yes);
        // The update-exception string is toasted once the check fails.
        waitForToast(app.getString(R.string.str_update_exception));
        // The mismatched package is removed rather than kept on storage.
        assertFalse(new File(AppConstants.APK_FILE_PATH).exists());
        assertNull(installer(update));
        assertTrue(update.isFinishing());
    }
}
