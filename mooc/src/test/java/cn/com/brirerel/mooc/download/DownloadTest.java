/*
 * Robolectric tests of course downloads, built on the Downloads helpers. Each test logs in, opens
 * a course's download page with every material selected, and taps download. It then waits on the
 * download manager's status or on the material's file. The first test prepares one finished
 * download and one that fails, then checks how the cache manager splits them. The second test puts
 * the phone on the mobile network and checks that the download waits for the user's confirmation.
 */
package cn.com.brirerel.mooc.download;

import static cn.com.brirerel.mooc.download.Downloads.course;
import static cn.com.brirerel.mooc.download.Downloads.download;
import static cn.com.brirerel.mooc.download.Downloads.downloaded;
import static cn.com.brirerel.mooc.download.Downloads.downloadPage;
import static cn.com.brirerel.mooc.download.Downloads.network;
import static cn.com.brirerel.mooc.download.Downloads.pdf;
import static cn.com.brirerel.mooc.download.Downloads.waitForFile;
import static cn.com.brirerel.mooc.download.Downloads.waitForText;
import static cn.com.brirerel.mooc.exam.ExamScreens.find;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.AppScreens.waitForHome;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.closed;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.brirerel.mooc.test.Screens.start;
import static cn.com.brirerel.mooc.test.Screens.tap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.course.CacheManagerActivity;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.course.CachedManagerActivity;
import cn.com.brirerel.mooc.course.CachingManagerActivity;
import cn.com.brirerel.mooc.download.library.DownLoadService;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.main_update.HjMainActivity;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void device() {
        // Registers block stats for the external storage before every test, so each test starts
        // from the same storage figures.
        Downloads.device();
    }

    @Test
    public void theCacheManagerListsTheDownloadedCoursesAndTheDownloadsNotDone() {
        // Both tests use the same account, so both see the same courses.
        final HjMainActivity main = logIn("13900000030", "cache2026");
        waitForHome(main);
        // downloaded() switches the phone to Wi-Fi and returns only once the c-1 material's file
        // has a non-zero length, so one course is fully cached before the next step.
        downloaded(main, course("c-1", "危险货物道路运输安全"), pdf("c-1", "p2-m1", "第一章 危险货物分类"));
        // A material whose file the server doesn't have stays among the downloads to finish.
        final MaterialBean missing = pdf("c-2", "p2-m7", "第七讲 法律责任");
        // Wi-Fi is still active from the step above, so tapping download queues this material at
        // once without asking.
        DownloadDisposeActivity page = downloadPage(main, course("c-2", "安全生产法解读"), missing);
        download(page);
        closed(page);
        // The cache screen is opened only after the failed download reaches STATUS_ERROR, so its
        // list cannot still show a running download.
        waitFor("the failed download", new Callable<Boolean>() {
            public Boolean call() {
                return DownLoadService.getDownloadManager(main).getDownloadStatus(main, missing) == DownloadManager.STATUS_ERROR;
            }
        });

        CacheManagerActivity cache = start(CacheManagerActivity.newInstance(main));
        waitForText(cache, "危险货物道路运输安全");
        // The second course has no finished material, so it must not appear among the cached
        // courses.
        assertNull(find(cache.getWindow().getDecorView(), "安全生产法解读"));
        // The count in the label is the single failed material.
        clickText(cache, "正在缓存（1）");
        CachingManagerActivity caching = next(cache);
        waitForText(caching, "第七讲 法律责任");

        // Both screens are started from the cache manager, which is still open; next(cache)
        // returns the screen each click started.
        clickText(cache, "危险货物道路运输安全");
        CachedManagerActivity cached = next(cache);
        waitForText(cached, "第一章 危险货物分类");
    }

    @Test
    public void onTheMobileNetworkADownloadWaitsForTheUsersConsent() {
        // The network is set before login, so the download page sees a mobile connection from the
        // start.
        network(ConnectivityManager.TYPE_MOBILE);
        HjMainActivity main = logIn("13900000030", "cache2026");
        waitForHome(main);
        DownloadDisposeActivity page = downloadPage(main, course("c-2", "安全生产法解读"), pdf("c-2", "p2-m3", "第一讲 总则"));
        // After the select tap in downloadPage, a selected material is shown with the "✓ " prefix.
        waitForText(page, "✓ 第一讲 总则");
        tap(page, R.id.tv_download_dispose_download);
        // On the mobile network the download tap only raises a dialog: the page stays open and the
        // manager has no status for the material yet.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(page.isFinishing());
        // A new bean with the same course and material ids but an empty name is used for the
        // lookup.
        assertEquals(DownloadManager.STATUS_UNKNOWN, DownLoadService.getDownloadManager(page).getDownloadStatus(page, pdf("c-2", "p2-m3", "")));

        click(ask.getButton(Dialog.BUTTON_POSITIVE));
        // Idling 200 ms covers the page's close, which comes 100 ms after the downloads are
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        closed(page);
        waitForFile("c-2", "p2-m3");
    }
}
