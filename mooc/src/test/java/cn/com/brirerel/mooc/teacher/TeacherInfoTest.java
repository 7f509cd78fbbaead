/*
 * Checks that edits made on the teacher information screen are still there when the screen is
 * opened again and reloads from the server. One test adds a job to the work history through a form
 * opened for a result, then hands that result back. The other test edits a project's description
 * and confirms it. Each test then opens a new screen and looks for the saved text. The class runs
 * with a screen 2000dp high.
 */
package cn.com.brirerel.mooc.teacher;

import static cn.com.brirerel.mooc.curriculum.AuthoringScreens.open;
import static cn.com.brirerel.mooc.exam.ExamScreens.find;
import static cn.com.brirerel.mooc.curriculum.AuthoringScreens.waitForText;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.forResult;
import static cn.com.brirerel.mooc.test.Screens.giveBack;
import static cn.com.brirerel.mooc.test.Screens.idle;
import static cn.com.brirerel.mooc.test.Screens.waitForToast;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.com.brirerel.mooc.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TeacherInfoTest {

    @Test
    public void aJobAddedToTheWorkHistoryIsKeptByTheServer() {
        logIn("13900000060", "teach060");
        TeacherInfoActivity info = open(TeacherInfoActivity.class);
        // the server keeps the dates in milliseconds; they read as days
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The expected line formats both stored millisecond values with the default time zone, in
        // the order start then end.
        waitForText(info, "市运输公司\n" + day.format(new Date(1262304000000L)) + " - " + day.format(new Date(1420070400000L)));

        clickText(info, "+ 添加");
        WorkExperienceActivity work = forResult(info);
        // The form is reached by position: the first child of the first child of the content view.
        // Its child 0 is the company name field, and its child 2 opens the date picker.
        ViewGroup form = (ViewGroup) ((ViewGroup) ((ViewGroup) work.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("长途客运公司");
        click(form.getChildAt(2));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        clickText(work, "保存");
        // giveBack waits for the work screen to finish, then hands its result to the info screen,
        // which must then show the new job.
        giveBack(work);
        waitForText(info, "长途客运公司");

        // A newly opened screen loads from the server, so finding the job there shows that the
        // server kept it.
        waitForText(open(TeacherInfoActivity.class), "长途客运公司");
    }

    @Test
    public void aProjectsDescriptionIsKeptByTheServer() {
        logIn("13900000060", "teach060");
        TeacherInfoActivity info = open(TeacherInfoActivity.class);
        waitForText(info, "危货运输培训教材");
        // The edit control is looked up inside the parent of the project's title, so this
        // project's edit is clicked and not another's.
        click(find((View) find(info.getWindow().getDecorView(), "危货运输培训教材").getParent(), "编辑"));
        ProjectExperienceActivity project = forResult(info);
        ((EditText) project.findViewById(R.id.et_project_desc)).setText("编写并修订培训教材");
        click(project, R.id.tv_confirm);
        // Waiting for the success toast makes sure the save has been answered before the screen is
        // reopened.
        waitForToast("操作成功");

        TeacherInfoActivity again = open(TeacherInfoActivity.class);
        waitForText(again, "危货运输培训教材");
        click(find((View) find(again.getWindow().getDecorView(), "危货运输培训教材").getParent(), "编辑"));
        // The form opened from the reopened screen must show the saved description.
        assertEquals("编写并修订培训教材", ((EditText) forResult(again).findViewById(R.id.et_project_desc)).getText().toString());
    }
}
