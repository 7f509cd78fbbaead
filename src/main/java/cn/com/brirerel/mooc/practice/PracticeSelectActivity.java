/*
 * A screen built in code with two spinners and an OK button. The course list is filtered from the
 * static practice rows of whichever practice screen filled them, and the question count comes from
 * a fixed set. On OK the chosen course and count go back to the caller through setResult, and the
 * screen finishes in either case.
 */
package cn.com.brirerel.mooc.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.deprected_package.PracticeActivity;
import cn.com.brirerel.mooc.main.BaseActivity;

/**
 * Chooses a course and a number of questions for a random practice. Returns RESULT_OK with the
 * course id under "COURSE_SPINNER" and the number under "NUMBER_SPINNER".
 */
public class PracticeSelectActivity extends BaseActivity {

    /**
     * Offered question counts. setSelection(1) below makes 20 the default.
     */
    private static final Integer[] NUMBERS = {10, 20, 30, 50};

    /**
     * Only the course rows are kept, in the same order as the names given to the course spinner,
     * so a spinner position indexes this list directly.
     */
    private final List<RandomPracticeBean> courses = new ArrayList<>();
    private Spinner courseSpinner;
    private Spinner numberSpinner;

    public static Intent newInstance(Context context) {
        return new Intent(context, PracticeSelectActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The course rows (those without a practice) of the practice screen that opened this one.
        List<RandomPracticeBean> all = PracticeMoreActivity.allRandomPracticeBeans.isEmpty()
                ? PracticeActivity.allRandomPracticeBeans : PracticeMoreActivity.allRandomPracticeBeans;
        List<String> names = new ArrayList<>();
        for (RandomPracticeBean bean : all) {
            // Rows holding a practice belong to that course's practices, so only a course row
            // without a practice names a course. For example, a course followed by two of its
            // practices contributes one entry.
            if (bean.mPracticeBean == null && bean.mCourseBean != null) {
                courses.add(bean);
                names.add(bean.mCourseBean.courseName);
            }
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        courseSpinner = new Spinner(this);
        courseSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        numberSpinner = new Spinner(this);
        numberSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, NUMBERS));
        numberSpinner.setSelection(1);
        Button okButton = new Button(this);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int course = courseSpinner.getSelectedItemPosition();
                // With no courses the spinner has no selection (position -1), so the caller gets
                // RESULT_CANCELED instead of an index error.
                if (course < 0 || course >= courses.size()) {
                    setResult(RESULT_CANCELED);
                } else {
                    Intent data = new Intent();
                    data.putExtra("COURSE_SPINNER", courses.get(course).mCourseBean.courseID);
                    // The spinner holds Integer items from NUMBERS, so the item is cast and
                    // unboxed to put an int extra, such as 20.
                    data.putExtra("NUMBER_SPINNER", (int) (Integer) numberSpinner.getSelectedItem());
                    setResult(RESULT_OK, data);
                }
                // Finishing in both branches delivers the result to the caller at once.
                finish();
            }
        });
        layout.addView(courseSpinner);
        layout.addView(numberSpinner);
        layout.addView(okButton);
        setContentView(layout);
    }
}
