/*
 * A single edit screen reused for six kinds of values: course name, intro and score, and material
 * name, number and total time. The function extra picks which one layout section is made visible
 * and set up, and also which save routine runs when the toolbar's save is tapped. A successful
 * save returns the trimmed text under CONTENT with RESULT_OK, while the back button finishes
 * without a result. LengthLimitWatcher caps free-text fields and keeps a remaining-character hint
 * current. Static helpers convert between tag names and ids in a Teacher's tag_list.
 */
package cn.com.brirerel.mooc.curriculum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.Tag;
import cn.com.brirerel.mooc.bean.Teacher;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.DecimalInputFilter;
import cn.com.brirerel.mooc.util.ToastUtil;

public class CurriculumInputActivity extends BaseActivity {

    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String CONTENT2 = "content2";
    public static final String FUNCTION = "function";

    /**
     * Function values; each one selects exactly one section in applyStatusBarPadding and the
     * matching save method in saveByFunction.
     */
    public static final String FUNCTION_EDIT_CURRI_NAME =
            "FUNCTION_EDIT_CURRI_NAME";

    public static final String FUNCTION_EDIT_CURRI_INTRA =
            "FUNCTION_EDIT_CURRI_INTRA";
    public static final String FUNCTION_EDIT_CURRI_SCORE =
            "FUNCTION_EDIT_CURRI_SCORE";
    public static final String FUNCTION_EDIT_MATERIAL_NAME =
            "FUNCTION_EDIT_MATERIAL_NAME";
    public static final String FUNCTION_EDIT_MATERIAL_NUMBER =
            "FUNCTION_EDIT_MATERIAL_NUMBER";
    public static final String FUNCTION_EDIT_MATERIAL_TOTALTIME =
            "FUNCTION_EDIT_MATERIAL_TOTALTIME";

    /**
     * Request codes 700–705, one per function, for callers that start this screen for a result.
     */
    public static final int REQUEST_CODE_CURRI_INTRA = 701;

    public static final int REQUEST_CODE_CURRI_SCORE = 702;
    public static final int REQUEST_CODE_MATERIAL_NAME = 703;
    public static final int REQUEST_CODE_MATERIAL_NUMBER = 704;
    /**
     * edit total time
     */
    public static final int REQUEST_CODE_MATERIAL_TOTALTIME = 705;
    public static final int REQUEST_CODE_CURRI_NAME = 700;
    public String tag_id_list;
    public String tag_name_list;
    private Context context;
    private String title;
    private String content;
    private String function;
    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView toolbarTimdText;

    private ToolbarClickListener toolbarClick = new ToolbarClickListener();

    private TextView confirmButton;

    private RelativeLayout nameLayout;
    private EditText nameEdit;
    private TextView nameHint;

    private RelativeLayout introLayout;
    private EditText introEdit;
    private TextView introHint;

    private RelativeLayout scoreLayout;
    private EditText scoreEdit;
    private TextView scoreHint;

    private RelativeLayout materialNameLayout;
    private EditText materialNameEdit;
    private TextView materialNameHint;

    private RelativeLayout numberLayout;
    private EditText numberEdit;
    private TextView numberHint;

    private RelativeLayout totalTimeLayout;
    private EditText totalTimeEdit;
    private TextView totalTimeHint;
    private ImageView clearIcon;

    public CurriculumInputActivity() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.context = this;

        setContentView(R.layout.activity_curriculum_input);

        // Has to come before the toolbar title is set and before applyStatusBarPadding reads
        // function.
        readExtras();

        toolbarLayout = (RelativeLayout) findViewById(R.id.layout_curriculum_input_toolbar);
        backButton = (ImageView) findViewById(R.id.iv_toolbar_back);
        backButton.setImageResource(R.drawable.ic_return);
        backButton.setOnClickListener(toolbarClick);

        toolbarTimdText = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbarTimdText.setText(title);

        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setVisibility(View.VISIBLE);

        confirmButton.setText(R.string.str_save);

        // Back and save share one listener, which tells them apart by view id.
        confirmButton.setOnClickListener(toolbarClick);

        applyStatusBarPadding();
    }

    /**
     * Despite its name, this only dispatches on function to one setup method. An unrecognised
     * function leaves every section hidden, and a later save then does nothing.
     */
    private void applyStatusBarPadding() {

        if (function.equalsIgnoreCase(FUNCTION_EDIT_CURRI_NAME)) {

            setupName();
        } else if (function.equalsIgnoreCase(FUNCTION_EDIT_CURRI_INTRA)) {

            setupIntro();

        } else if (function.equalsIgnoreCase(FUNCTION_EDIT_CURRI_SCORE)) {

            setupScore();

        } else if (function.equalsIgnoreCase(FUNCTION_EDIT_MATERIAL_NAME)) {

            setupMaterialName();

        } else if (function.equalsIgnoreCase(FUNCTION_EDIT_MATERIAL_NUMBER)) {

            setupNumber();

        } else if (function.equalsIgnoreCase(FUNCTION_EDIT_MATERIAL_TOTALTIME)) {

            setupTotalTime();
        }

    }

    private void setupTotalTime() {

        totalTimeLayout =
                (RelativeLayout) findViewById(R.id.rl_curriculum_material_totaltime);
        totalTimeEdit =
                (EditText) findViewById(R.id.et_curriculum_material_totaltime);
        totalTimeHint =
                (TextView) findViewById(R.id.tv_curriculum_material_totaltime);

        /*
         数字类型
         */
        totalTimeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        clearIcon =
                (ImageView) findViewById(R.id.iv_curriculum_material_totaltime);

        totalTimeLayout.setVisibility(View.VISIBLE);

        totalTimeEdit.setText(content);
        totalTimeHint.setText("单位：分钟");

        // The units hint is filled in but kept hidden.
        totalTimeHint.setVisibility(View.INVISIBLE);

        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                totalTimeEdit.setText("");
            }
        });

        // Puts the cursor at the end of the preset text; content must therefore be non-null here,
        // as it must in the other setups that call setSelection.
        totalTimeEdit.setSelection(content.length());
        totalTimeHint.setVisibility(View.INVISIBLE);


    }

    private void setupNumber() {

        numberLayout =
                (RelativeLayout) findViewById(R.id.rl_curriculum_material_number);
        numberEdit =
                (EditText) findViewById(R.id.et_curriculum_material_number);
        numberHint =
                (TextView) findViewById(R.id.tv_curriculum_material_number);

        numberLayout.setVisibility(View.VISIBLE);

        numberEdit.setText(content);
        numberHint.setText("");

        numberHint.setVisibility(View.INVISIBLE);

        numberEdit.setSelection(content.length());

        // DecimalInputFilter is applied first; the key listener then accepts only the digits and
        // '.', so a decimal value can be typed.
        numberEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});

        /*
        编辑方式限制
         */
        numberEdit.setKeyListener(DigitsKeyListener
                                          .getInstance("1234567890."));

    }

    private void setupMaterialName() {

        materialNameLayout =
                (RelativeLayout) findViewById(R.id.rl_curriculum_material_name);
        materialNameEdit =
                (EditText) findViewById(R.id.et_curriculum_material_name);
        materialNameHint =
                (TextView) findViewById(R.id.tv_curriculum_material_name);

        materialNameLayout.setVisibility(View.VISIBLE);

        materialNameEdit.setText(content);
        // LengthLimitWatcher's constructor, called just below, makes this hint visible again with
        // the remaining count, e.g. "汽车" (2 chars) against 32 leaves 30.
        materialNameHint.setVisibility(View.INVISIBLE);

        materialNameEdit.setSelection(content.length());

        materialNameEdit.addTextChangedListener(
                new LengthLimitWatcher(32, materialNameEdit, materialNameHint));

    }

    private void setupScore() {

        scoreLayout =
                (RelativeLayout) findViewById(R.id.rl_curriculum_input_score);
        scoreEdit =
                (EditText) findViewById(R.id.et_curriculum_input_score);
        scoreHint =
                (TextView) findViewById(R.id.tv_curriculum_input_score);

        scoreEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        scoreLayout.setVisibility(View.VISIBLE);

        // A missing or empty score is shown as "0", which also keeps setSelection at a valid index
        // (1).
        if (TextUtils.isEmpty(content)) {
            content = "0";
        }
        scoreEdit.setText(content);
        scoreHint.setText("");
        scoreHint.setVisibility(View.INVISIBLE);

        scoreEdit.setSelection(content.length());

    }

    private void setupIntro() {

        introLayout =
                (RelativeLayout) findViewById(R.id.rl_curriculum_input_intra);
        introEdit =
                (EditText) findViewById(R.id.et_curriculum_input_intra);
        introHint =
                (TextView) findViewById(R.id.tv_curriculum_input_intra);

        introLayout.setVisibility(View.VISIBLE);

        introEdit.setText(content);
        introHint.setVisibility(View.INVISIBLE);

        introEdit.setSelection(content.length());

        introEdit.addTextChangedListener(
                new LengthLimitWatcher(256, introEdit, introHint));
    }


    private void setupName() {

        nameLayout =
                (RelativeLayout) findViewById(R.id.rl_curriculum_input_name);
        nameEdit =
                (EditText) findViewById(R.id.et_curriculum_input_name);
        nameHint =
                (TextView) findViewById(R.id.tv_curriculum_input_name);

        nameLayout.setVisibility(View.VISIBLE);

        nameEdit.setText(content);

        nameHint.setVisibility(View.INVISIBLE);

        // No setSelection here, so the cursor stays at the EditText's default position. The
        // 16-character cap is enforced while typing, and saveName adds the minimum of 2.
        nameEdit.addTextChangedListener(
                new LengthLimitWatcher(16, nameEdit, nameHint));
    }

    /**
     * Returns the id of the first tag whose name matches without regard to case. It returns ""
     * when the teacher or its list is null or empty, or when no name matches.
     */
    public static String getTagid(Teacher teacher, String name) {

        if (null != teacher && null != teacher.tag_list &&
                teacher.tag_list.size() > 0) {

            for (Tag cfg : teacher.tag_list) {
                if (cfg.name.equalsIgnoreCase(name)) {
                    return cfg.id;
                }
            }

        }

        return "";
    }

    /**
     * Reverse of getTagid(Teacher, String): the name of the first tag with a matching id, or ""
     * when nothing is found.
     */
    public static String getTagname(Teacher teacher, String id) {

        if (null != teacher && null != teacher.tag_list &&
                teacher.tag_list.size() > 0) {

            for (Tag cfg : teacher.tag_list) {
                if (cfg.id.equalsIgnoreCase(id)) {
                    return cfg.name;
                }
            }

        }

        return "";
    }

    /**
     * Joins every tag id with a ';' after each, e.g. ids 3 and 7 → "3;7;". Returns "" when there
     * are no tags.
     */
    public static String getTagid(Teacher teacher) {

        StringBuffer sb = new StringBuffer();
        if (null != teacher && null != teacher.tag_list &&
                teacher.tag_list.size() > 0) {

            for (Tag cfg : teacher.tag_list) {

                sb.append(cfg.id);
                sb.append(";");

            }

        }

        return sb.toString();
    }

    /**
     * Same as getTagid(Teacher), but for names, in the same order, so the two strings line up
     * position by position.
     */
    public static String getTagname(Teacher teacher) {

        StringBuffer sb = new StringBuffer();
        if (null != teacher && null != teacher.tag_list &&
                teacher.tag_list.size() > 0) {

            for (Tag cfg : teacher.tag_list) {

                sb.append(cfg.name);
                sb.append(";");

            }

        }

        return sb.toString();
    }

    /**
     * Has to mirror applyStatusBarPadding exactly, because each save method reads the EditText
     * that only its matching setup looked up; the other fields stay null.
     */
    private void saveByFunction() {

        if (function.equalsIgnoreCase(FUNCTION_EDIT_CURRI_NAME)) {

            saveName();

        } else if (function.equalsIgnoreCase(FUNCTION_EDIT_CURRI_INTRA)) {

            saveIntro();

        } else if (function.equalsIgnoreCase(FUNCTION_EDIT_CURRI_SCORE)) {

            saveScore();

        } else if (function.equalsIgnoreCase(FUNCTION_EDIT_MATERIAL_NAME)) {

            saveMaterialName();

        } else if (function.equalsIgnoreCase(FUNCTION_EDIT_MATERIAL_NUMBER)) {

            saveNumber();

        } else if (function
                .equalsIgnoreCase(FUNCTION_EDIT_MATERIAL_TOTALTIME)) {
            saveTotalTime();

        }
    }

    private void saveTotalTime() {

        // Text is trimmed before checking, so input made only of spaces counts as empty and
        // produces a toast instead of a result.
        String newName = totalTimeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getResources().getString(R.string.str_empty_content));
        } else {

            Intent data = new Intent();
            data.putExtra(CONTENT, newName);
            setResult(RESULT_OK, data);
            // The keyboard is hidden before finish while the EditText is still attached.
            ActivityHelper.hideKeyboard(context, totalTimeEdit);
            finish();
        }
    }

    private void saveNumber() {

        String newName = numberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getResources().getString(R.string.str_empty_content));
        } else {

            Intent data = new Intent();
            data.putExtra(CONTENT, newName);
            setResult(RESULT_OK, data);
            ActivityHelper.hideKeyboard(context, numberEdit);
            finish();
        }
    }

    private void saveMaterialName() {

        String newName = materialNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getResources().getString(R.string.str_empty_content));
        } else if (newName.length() < 2) {

            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getResources().getString(R.string.str_must_be_more_than_2_chars));
        } else {

            Intent data = new Intent();
            data.putExtra(CONTENT, newName);
            setResult(RESULT_OK, data);
            ActivityHelper.hideKeyboard(context, materialNameEdit);
            finish();
        }
    }

    private void saveScore() {

        // No range check is done; the number-only input type is the only limit on what can be
        // returned.
        String newName = scoreEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getResources().getString(R.string.str_empty_content));

        } else {

            Intent data = new Intent();
            data.putExtra(CONTENT, newName);
            setResult(RESULT_OK, data);
            ActivityHelper.hideKeyboard(context, scoreEdit);
            finish();
        }
    }

    private void saveIntro() {

        String newName = introEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getResources().getString(R.string.str_empty_content));

        } else {

            Intent data = new Intent();
            data.putExtra(CONTENT, newName);
            setResult(RESULT_OK, data);
            ActivityHelper.hideKeyboard(context, introEdit);
            finish();
        }
    }

    private void saveName() {

        String newName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getResources().getString(R.string.str_empty_content));
        } else if (newName.length() < 2) {

            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getResources().getString(R.string.str_must_be_more_than_2_chars));
        } else {

            Intent data = new Intent();
            data.putExtra(CONTENT, newName);
            setResult(RESULT_OK, data);
            ActivityHelper.hideKeyboard(context, nameEdit);
            finish();
        }
    }

    /**
     * content may be null if the caller left it out; only setupScore replaces an empty value.
     */
    private void readExtras() {

        title = getIntent().getStringExtra(TITLE);
        content = getIntent().getStringExtra(CONTENT);
        function = getIntent().getStringExtra(FUNCTION);

    }

    /**
     * Sets the same three extras that readExtras reads back; function should be one of the
     * FUNCTION_EDIT_* values.
     */
    public static Intent newInstance(Context context, String title, String function, String content) {

        Intent intent = new Intent(context, CurriculumInputActivity.class);

        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        intent.putExtra(FUNCTION, function);

        return intent;
    }

    /**
     * Limits the length of the input and shows how many characters are left.
     */
    public class LengthLimitWatcher implements TextWatcher {

        // record cursor of EditText
        private int cursor = 0;

        /**
         * Clamped to zero or more by setMaxLength.
         */
        private int maxLength = 0;

        private EditText editText;

        private TextView hintText;

        public LengthLimitWatcher(int maxLength, EditText editText, TextView hintText) {

            setMaxLength(maxLength);
            this.editText = editText;
            this.hintText = hintText;

            if (null != editText && null != hintText) {
                String temp = editText.getText().toString();

                hintText.setVisibility(View.VISIBLE);
                hintText.setText("还可以输入 " + String.valueOf((maxLength - temp.length())) + "字");
            }

        }

        /**
         * set max length of input; negative values are treated as 0.
         */
        public final void setMaxLength(int maxLength) {
            if (maxLength >= 0) {
                this.maxLength = maxLength;
            } else {
                this.maxLength = 0;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // end position of the newly inserted text
            cursor = start + count;
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // remove if text exceed max-length
            while (countLength(editable) > maxLength) {

                cursor--;
                editable.delete(cursor, cursor + 1);

            }

            if (null != editText && null != hintText) {
                String temp = editText.getText().toString();

                hintText.setVisibility(View.VISIBLE);
                // Remaining count is maxLength minus current length, e.g. 256 − 10 chars = 246.
                hintText.setText("还可以输入 " + String.valueOf((maxLength - temp.length())) + "字");
            }

            countLength(editable);
        }

        protected int countLength(CharSequence s) {
            // Counts UTF-16 chars, so a character outside the Basic Multilingual Plane, such as an
            // emoji, uses up two of the limit.
            return s.length();
        }
    }

    class ToolbarClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.iv_toolbar_back:
                    // Finishing without setResult leaves the default RESULT_CANCELED, so the
                    // caller gets no data.
                    finish();
                    break;
                case R.id.tv_confirm:

                    saveByFunction();
                    break;
                default:
                    break;
            }
        }
    }
}
