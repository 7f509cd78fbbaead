/*
 * Robolectric tests of a course's detail screen, reached from the home tab with users and courses
 * set up in the test backend. A bought course opens its teacher, takes a comment and opens its
 * download page. A course not bought answers each locked action with a dialog and opens no screen.
 * A bought course's practice shows the questions that were downloaded, and its audio plays in the
 * background service and queues a study record for sync. A free course plays its video on the
 * page.
 */
package cn.com.brirerel.mooc.course;

import static cn.com.brirerel.mooc.course.CourseScreens.catalog;
import static cn.com.brirerel.mooc.course.CourseScreens.open;
import static cn.com.brirerel.mooc.course.CourseScreens.row;
import static cn.com.brirerel.mooc.course.CourseScreens.runDownloads;
import static cn.com.brirerel.mooc.course.CourseScreens.tapDownload;
import static cn.com.brirerel.mooc.exam.ExamScreens.shows;
import static cn.com.brirerel.mooc.test.MoocBackend.bought;
import static cn.com.brirerel.mooc.test.Screens.click;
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
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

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
import cn.com.brirerel.mooc.download.DownloadDisposeActivity;
import cn.com.brirerel.mooc.share.BottomCommentActivity;
import cn.com.brirerel.mooc.synchronize.SyncManager;
import cn.com.brirerel.mooc.synchronize.SyncRecord;
import cn.com.brirerel.mooc.teacher.TeacherDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    @Test
    public void aBoughtCourseShowsItsTeacherTakesACommentAndOpensItsDownloads() {
        // Records the purchase in the backend before login, so the detail opens as bought; the
        // current time is given as the purchase time.
        bought("13900000020", "c-1", System.currentTimeMillis());
        // The last argument is the catalog row count that open waits for: 5 for this course.
        CourseParticularsActivity detail = open("13900000020", "qian2020", "危险货物道路运输安全", 5);

        // Row 0 is the teacher row; the teacher screen loads a list and counts as ready once it
        // holds more than one item.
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
        // The toast shows that the backend accepted the comment.
        waitForToast("操作成功");

        tapDownload(detail);
        // For a bought course, the download tap starts the download page directly.
        assertEquals(DownloadDisposeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCourseNotBoughtStaysClosed() {
        // The same user with a course of 4 rows and no purchase recorded.
        final CourseParticularsActivity detail = open("13900000020", "qian2020", "叉车操作规范", 4);

        tapDownload(detail);
        waitFor("the not-bought notice", new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        // Dismissed so the next taps are not blocked, but it still counts among the shown dialogs
        // below.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(detail, R.id.tv_course_detail_comment);
        // its material and its practice
        click(row(catalog(detail), 1));
        click(row(catalog(detail), 3));
        // One dialog for the download tap, then one each for the comment, the material and the
        // practice: four in all.
        waitFor("the notices", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getShownDialogs().size() == 4;
            }
        });
        // Drains every started intent; each must have no component, so no screen of the app was
        // opened for the locked course.
        for (Intent started; (started = shadowOf(detail).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        // The detail itself stays open after all the refusals.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aBoughtCoursesPracticeShowsTheQuestionsItsDetailDownloadedAndItsAudioPlays() throws Exception {
        bought("13900000020", "c-1", System.currentTimeMillis());
        CourseParticularsActivity detail = open("13900000020", "qian2020", "危险货物道路运输安全", 5);
        // Runs the download services the detail started and waits until 3 questions of c-1 are
        // stored, so the practice has data.
        runDownloads("c-1", 3);
        // Row 4 is the practice; it opens on the first of three questions, shown as 1/3.
        click(row(catalog(detail), 4));
        shows(forResult(detail), "1/3");

        // Row 1 is the material; clicking it starts the background audio service, possibly after
        // other services, so started intents are skipped until that one appears.
        click(row(catalog(detail), 1));
        Intent started;
        do {
            started = shadowOf(detail).getNextStartedService();
        } while (!MusicBGService.class.getName().equals(started.getComponent().getClassName()));
        AudioBGBean audio = started.<AudioBGBean>getParcelableArrayListExtra("MusicBGService.musics").get(0);
        assertEquals("p1-m1", audio.materialId);
        // Robolectric's media player needs info registered for a data source before it can play
        // it; here a 60000 ms track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detail, Uri.parse(audio.video_audio_url)), new ShadowMediaPlayer.MediaInfo(60000, 0));

        // The service is driven by hand with the very intent the detail sent, with start id 1.
        ServiceController<MusicBGService> service = Robolectric.buildService(MusicBGService.class, started).create().startCommand(0, 1);
        idle();
        Field player = MusicBGService.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        // The private player field is read by reflection to check that playback started.
        assertTrue(((MediaPlayer) player.get(service.get())).isPlaying());
        // Five seconds of main-looper time pass so that the service has some study to record
        // before it is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        service.destroy();
        // the study is queued for a synchronisation of its course
        boolean queued = false;
        // A record counts only if it matches both the material p1-m1 and the course c-1.
        for (SyncRecord record : SyncManager.syncRecords) {
            queued |= "p1-m1".equals(record.resourceId) && "c-1".equals(record.courseId);
        }
        assertTrue(queued);
    }

    @Test
    public void aFreeCourseOpensWithoutAnOrderAndItsVideoPlaysOnThePage() {
        // A different user and a free course, with no purchase recorded.
        CourseParticularsActivity detail = open("13900000021", "zhou2021", "安全生产法解读", 5);
        click(row(catalog(detail), 1));
        VideoView video = (VideoView) detail.findViewById(R.id.vv_course_detail);
        // Only the end of the video URI is checked, so the backend's host does not matter.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/lesson-sample.mp4"));
        assertTrue(video.isPlaying());
    }
}
