/*
 * Shows a spinner for picking a teacher's years of work, from 1 to "10+", and returns the choice
 * to the caller. newInstance passes the current value in. getIntentData turns that value into an
 * index once setupSpinner has filled the list, and a posted setSelection shows it. OK returns the
 * chosen text under the "teacher_workyears" key with RESULT_OK; cancel finishes without setting a
 * result.
 */
package cn.com.brirerel.mooc.deprected_package;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class TeacherWorkyearsSelectActivity extends Activity implements View.OnClickListener {
    private Spinner workyearsSpinner;
    private Button selectButton;
    private Button cancelButton;

    /**
     * The ten options. Their text is both what the spinner shows and what is returned, so the
     * caller must pass one of these exact strings for it to be preselected.
     */
    String[] workyearsOptions = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10+"};
    int selectedIndex;
    private List<String> workyearsItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_work_years);
        // Must run before getIntentData, which looks the passed value up in workyearsItems.
        setupSpinner();
        getIntentData();
        // Selection is posted so it runs after the spinner is laid out; true animates the change.
        workyearsSpinner.post(new Runnable() {
            @Override
            public void run() {
                workyearsSpinner.setSelection(selectedIndex, true);
            }
        });
    }
    

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void setupSpinner() {
        workyearsSpinner = (Spinner) findViewById(R.id.spinner_workyears_select);
        selectButton = (Button) findViewById(R.id.btn_workyears_select);
        cancelButton = (Button) findViewById(R.id.btn_workyears_cancel);
        selectButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Cleared first so the list never holds the options twice.
        workyearsItems.clear();
        workyearsItems.addAll(Arrays.asList(workyearsOptions));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, workyearsItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        workyearsSpinner.setAdapter(adapter);
        workyearsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    selectedIndex = position;
                    // Clamps a position past the end to the last item, keeping get() in range.
                    if (selectedIndex >= workyearsItems.size()) {
                        selectedIndex = workyearsItems.size() - 1;
                    }
                    ((TextView) parent.findViewById(android.R.id.text1)).setText(workyearsItems.get(selectedIndex));
                    ((TextView) parent.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedIndex = 0;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_workyears_select:
                Intent result = new Intent();
                // Returns the item text; for example index 9 gives "10+".
                result.putExtra("teacher_workyears",workyearsItems.get(selectedIndex));
                setResult(RESULT_OK,result);
                finish();
                break;
            case R.id.btn_workyears_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    public void getIntentData() {
        Intent intent = getIntent();
        try {
            String teacherWorkYears = intent.getStringExtra("teacher_workyears");
            // An absent extra or an unknown value gives -1, which falls back to the first option;
            // "3" gives index 2.
            selectedIndex = workyearsItems.indexOf(teacherWorkYears);
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Intent newInstance(Context packageContext, String teacherWorkyears) {
        Intent intent = new Intent(packageContext, TeacherWorkyearsSelectActivity.class);
        intent.putExtra("teacher_workyears", teacherWorkyears);
        return intent;
    }
}
