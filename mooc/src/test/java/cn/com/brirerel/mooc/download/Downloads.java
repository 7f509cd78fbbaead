package cn.com.brirerel.mooc.download;

import static cn.com.brirerel.mooc.exam.ExamScreens.find;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.closed;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static cn.com.brirerel.mooc.test.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.BaseBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.test.MoocBackend;

/** The ways of the download tests: the device's network and storage, the download page, the waits. */
public class Downloads {

    /** 4 GB free on the phone's storage. */
    public static void device() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
    }

    /** The user's phone is on Wi-Fi (TYPE_WIFI) or on the mobile network. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** A PDF material of a course, as the course detail lists it, with its file on the server. */
    public static MaterialBean pdf(String courseId, String id, String name) {
        MaterialBean material = new MaterialBean();
        material.courseID = courseId;
        material.materialID = id;
        material.materialName = name;
        material.materialType = BaseBean.MaterialType.PDF;
        material.chapterType = "2";
        material.material_size = "1KB";
        material.materialDownloadUrl = MoocBackend.server().url() + "/mooc/files/" + courseId + "/" + id + ".pdf";
        return material;
    }

    public static CourseBean course(String id, String name) {
        CourseBean course = new CourseBean();
        course.courseID = id;
        course.courseName = name;
        course.course_ifBuy = "1";
        return course;
    }


    /** Downloads a course's material on Wi-Fi through the course's download page. */
    public static void downloaded(HjMainActivity main, CourseBean course, MaterialBean material) {
        network(ConnectivityManager.TYPE_WIFI);
        DownloadDisposeActivity page = downloadPage(main, course, material);
        download(page);
        closed(page);
        waitForFile(course.courseID, material.materialID);
    }

    /** The course detail's download page, with every material selected. */
    public static DownloadDisposeActivity downloadPage(HjMainActivity main, CourseBean course, MaterialBean... materials) {
        main.startActivity(DownloadDisposeActivity.newInstance(main, 200, course, new ArrayList<>(Arrays.asList(materials))));
        DownloadDisposeActivity page = next(main);
        tap(page, R.id.tv_download_dispose_select);
        return page;
    }

    /** Taps download; the page closes 100 ms after it has queued the downloads. */
    public static void download(DownloadDisposeActivity page) {
        tap(page, R.id.tv_download_dispose_download);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    public static void waitForFile(final String courseId, final String materialId) {
        waitFor("the downloaded file", new Callable<Boolean>() {
            public Boolean call() {
                return new File(DownloadManager.getMaterialPath(courseId, materialId)).length() > 0;
            }
        });
    }

    public static void waitForText(final Activity screen, final String text) {
        waitFor(text, new Callable<Boolean>() {
            public Boolean call() {
                // The screens load their lists a moment after they show.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return find(screen.getWindow().getDecorView(), text) != null;
            }
        });
    }

}
