/*
 * Robolectric tests of a teacher's own courses, run on a tall screen configuration. One test
 * creates a course: it names it, picks a category through a screen that returns a result, picks a
 * video from a gallery that the test registers in the package manager, submits, and finds the
 * course in a freshly opened list. The other opens a course sent back for revision and checks that
 * the create screen is filled with its name and the reason.
 */
package cn.com.brirerel.mooc.course_recording;

import static cn.com.brirerel.mooc.curriculum.AuthoringScreens.open;
import static cn.com.brirerel.mooc.curriculum.AuthoringScreens.waitForText;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.closed;
import static cn.com.brirerel.mooc.test.Screens.comeBack;
import static cn.com.brirerel.mooc.test.Screens.forResult;
import static cn.com.brirerel.mooc.test.Screens.giveBack;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.type;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static cn.com.brirerel.mooc.test.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CourseRecordingTest {

    /** The gallery the device offers for picking a video. */
    private static void installGallery() throws Exception {
        // An activity of another package is registered with a filter for GET_CONTENT of video
        // types, so the app's pick intent resolves under Robolectric.
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.PickActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addDataType("video/*");
        // The activity is added first, and then its filter is attached to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, filter);
    }

    @Test
    public void aRecordedCourseIsUploadedAndListed() throws Exception {
        installGallery();
        logIn("13900000060", "teach060");
        MyCourseActivity mine = open(MyCourseActivity.class);
        waitForText(mine, "夜间行车要点");

        tap(mine, R.id.btn_create_course);
        final CreateCourseActivity create = next(null);
        type(create, R.id.et_c_name, "雨天驾驶");
        // The tap is repeated on each poll until it starts a screen for a result, which happens
        // once the course types are ready.
        waitFor("the course types", new Callable<Boolean>() {
            public Boolean call() {
                tap(create, R.id.ll_c_type);
                return shadowOf(create).peekNextStartedActivityForResult() != null;
            }
        });
        CourseCategoryActivity category = forResult(create);
        clickText(category, "安全教育");
        tap(category, R.id.ib_curriculum_catogary_save);
        giveBack(category);
        // The chosen category shows on the create screen once its result is delivered.
        waitForText(create, "安全教育");

        tap(create, R.id.rtv_select_video);
        clickText(create, "选择视频");
        // The gallery never runs; its pick is answered by hand with a result that carries a file
        // URI.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rain.mp4");
        // A 2048-byte file of zeros in the cache directory gives the upload an existing file of
        // non-zero length.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        // The result is matched to the pick intent recorded above.
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        comeBack(create);
        waitForText(create, "已选择视频");
        tap(create, R.id.rtv_submit);
        closed(create);

        // A new instance of the list screen is opened, so it loads the list as the server now
        // holds it.
        waitForText(open(MyCourseActivity.class), "雨天驾驶");
    }

    @Test
    public void aCourseToReviseOpensInTheCreateScreenWithItsNameAndReason() {
        logIn("13900000060", "teach060");
        MyCourseActivity mine = open(MyCourseActivity.class);
        // This course is already in the backend's data, sent back for revision.
        waitForText(mine, "冬季防滑驾驶");
        clickText(mine, "冬季防滑驾驶");

        CreateCourseActivity modify = next(null);
        assertEquals("冬季防滑驾驶", ((EditText) modify.findViewById(R.id.et_c_name)).getText().toString());
        // The revision reason arrives from the backend, so it is waited for, while the name was
        // checked in the field directly.
        waitForText(modify, "视频不清晰");
    }
}
