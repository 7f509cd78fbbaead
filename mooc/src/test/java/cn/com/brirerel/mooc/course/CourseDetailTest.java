package cn.com.brirerel.mooc.course;

import static cn.com.brirerel.mooc.main_update.CourseLists.laidOut;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.AppScreens.waitForHome;
import static cn.com.brirerel.mooc.test.MoocBackend.bought;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.forResult;
import static cn.com.brirerel.mooc.test.Screens.idle;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.type;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static cn.com.brirerel.mooc.test.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.audio.framework.MusicBGService;
import cn.com.brirerel.mooc.bean.AudioBGBean;
import cn.com.brirerel.mooc.download.Downloads;
import cn.com.brirerel.mooc.download.DownloadDisposeActivity;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.share.BottomCommentActivity;
import cn.com.brirerel.mooc.synchronize.SyncManager;
import cn.com.brirerel.mooc.synchronize.SyncRecord;
import cn.com.brirerel.mooc.teacher.TeacherDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    /** Opens the course from the home tab and waits for its catalog (teacher, materials, practices). */
    private static CourseParticularsActivity open(String phone, String password, String course, final int rows) {
        HjMainActivity main = logIn(phone, password);
        waitForHome(main);
        laidOut(main.findViewById(R.id.rv_home_courses));
        clickText(main, course);
        final CourseParticularsActivity detail = next(main);
        waitFor("the catalog", new Callable<Boolean>() {
            public Boolean call() {
                return catalog(detail).getAdapter().getItemCount() == rows;
            }
        });
        return detail;
    }

    private static RecyclerView catalog(CourseParticularsActivity detail) {
        return (RecyclerView) detail.findViewById(R.id.rv_course_catalog);
    }

    /** The row's view, once the list is laid out. */
    private static View row(RecyclerView list, int position) {
        laidOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapDownload(CourseParticularsActivity detail) {
        View download = detail.findViewById(R.id.ll_course_detail_download);
        long t = SystemClock.uptimeMillis();
        download.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        download.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void aBoughtCourseShowsItsTeacherTakesACommentAndOpensItsDownloads() {
        bought("13900000020", "c-1", System.currentTimeMillis());
        CourseParticularsActivity detail = open("13900000020", "qian2020", "危险货物道路运输安全", 4);

        click(row(catalog(detail), 0));
        final TeacherDetailActivity teacher = next(detail);
        waitFor("the teacher", new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) teacher.findViewById(R.id.rv_teacher_detail)).getAdapter().getItemCount() > 1;
            }
        });

        click(detail, R.id.tv_course_detail_comment);
        BottomCommentActivity comment = forResult(detail);
        type(comment, R.id.et_comment, "讲得清楚");
        click(comment, R.id.tv_comment_submit);
        waitForToast("操作成功");

        tapDownload(detail);
        assertEquals(DownloadDisposeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCourseNotBoughtStaysClosed() {
        final CourseParticularsActivity detail = open("13900000020", "qian2020", "叉车操作规范", 3);

        tapDownload(detail);
        waitFor("the not-bought notice", new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(detail, R.id.tv_course_detail_comment);
        click(row(catalog(detail), 2));
        waitFor("the notices", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getShownDialogs().size() == 3;
            }
        });
        for (Intent started; (started = shadowOf(detail).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aBoughtCoursesAudioPlaysThroughTheBackgroundService() throws Exception {
        bought("13900000020", "c-1", System.currentTimeMillis());
        CourseParticularsActivity detail = open("13900000020", "qian2020", "危险货物道路运输安全", 4);
        click(row(catalog(detail), 1));
        Intent started;
        do {
            started = shadowOf(detail).getNextStartedService();
        } while (!MusicBGService.class.getName().equals(started.getComponent().getClassName()));
        AudioBGBean audio = started.<AudioBGBean>getParcelableArrayListExtra("MusicBGService.musics").get(0);
        assertEquals("p1-m1", audio.materialId);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detail, Uri.parse(audio.video_audio_url)), new ShadowMediaPlayer.MediaInfo(60000, 0));

        ServiceController<MusicBGService> service = Robolectric.buildService(MusicBGService.class, started).create().startCommand(0, 1);
        idle();
        Field player = MusicBGService.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(service.get())).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        service.destroy();
        // the study is queued for a synchronisation of its course
        boolean queued = false;
        for (SyncRecord record : SyncManager.syncRecords) {
            queued |= "p1-m1".equals(record.resourceId) && "c-1".equals(record.courseId);
        }
        assertTrue(queued);
    }

    @Test
    public void aBoughtCoursesMaterialDownloadsFromItsDetailPage() {
        Downloads.device();
        Downloads.network(ConnectivityManager.TYPE_WIFI);
        bought("13900000020", "c-1", System.currentTimeMillis());
        CourseParticularsActivity detail = open("13900000020", "qian2020", "危险货物道路运输安全", 4);
        tapDownload(detail);
        DownloadDisposeActivity page = next(detail);
        click(page, R.id.tv_download_dispose_select);
        Downloads.download(page);
        Downloads.waitForFile("c-1", "p1-m1");
        Downloads.waitForFile("c-1", "p1-m2");
    }
}
