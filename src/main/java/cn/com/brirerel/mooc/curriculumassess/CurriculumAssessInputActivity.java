/*
 * Edits the text of a course assessment and returns it to the caller. newInstance packs the title,
 * a function string and the initial content. onCreate reads these, sets up the toolbar, and only
 * when function equals FUNCTION_EDIT_CURRI_ASSESS (ignoring case) fills the input and attaches a
 * 120-character TextLimitWatcher. Saving trims the text and rejects it with a toast if empty;
 * otherwise it returns the text under "content" with RESULT_OK and finishes.
 */
package cn.com.brirerel.mooc.curriculumassess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ToastUtil;

import com.squareup.leakcanary.RefWatcher;

/**
 * Function:编辑评论内容
 */
public class CurriculumAssessInputActivity extends BaseActivity{

    public static final String FUNCTION_EDIT_CURRI_ASSESS = "FUNCTION_EDIT_CURRI_ASSESS";//编辑评论内容

    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String FUNCTION = "function";

    public static final int REQUEST_CODE_CURRI_ASSESS = 800;
    public static final String CONTENT2 = "content2";

    private RelativeLayout toolbar;
    private RelativeLayout inputLayout;
    private EditText inputEdit;
    private TextView countHint;


    private String title;
    private String content;
    private String function;
    private Context context;
    private AssessClickListener clickListener = new AssessClickListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_curriculum_assess_input);
        this.readIntentExtras();
        // Any exception during view setup, including one from a null function in
        // initViewsByFunction, is printed and swallowed, so the screen may stay partly set up
        // instead of crashing.
        try {
            this.toolbar = (RelativeLayout) findViewById(R.id.layout_curriculum_input_toolbar);
            ImageView ivBack = (ImageView) findViewById(R.id.iv_toolbar_back);
            ivBack.setImageResource(R.drawable.ic_return);
            ivBack.setOnClickListener(this.clickListener);

            TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
            tvTitle.setText(title);
            TextView tvRight = (TextView) findViewById(R.id.tv_confirm);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(R.string.str_save);
            tvRight.setOnClickListener(clickListener);
            this.initViewsByFunction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = HJApplication.getRefWatcher(context);
        if(refWatcher != null)
            refWatcher.watch(this);
    }

    private void initViewsByFunction() {
        if(function.equalsIgnoreCase(FUNCTION_EDIT_CURRI_ASSESS)) {
            this.initEditView();
        }
    }

    /**
     * Initializing Edit View
     */
    private void initEditView() {
        try {
            this.inputLayout = (RelativeLayout) findViewById(R.id.rl_curriculum_assess_input);
            this.inputEdit = (EditText) findViewById(R.id.et_curriculum_assess_input);
            this.countHint = (TextView) findViewById(R.id.tv_curriculum_assess_input);
            this.countHint.setVisibility(View.INVISIBLE);
            // The initial content is set before the watcher is attached, so it is not cut to 120
            // characters; the watcher's constructor only shows the remaining count for it.
            this.inputEdit.setText(content);
            this.inputEdit.addTextChangedListener(new TextLimitWatcher(120, inputEdit, countHint));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class AssessClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_toolbar_back:
                    finish();
                    break;
                case R.id.tv_confirm:
                    onConfirmClick();
                    break;
            }
        }
    }

    private void onConfirmClick() {
        // function must be non-null here, because equalsIgnoreCase is called on it outside any try
        // block.
        if(function.equalsIgnoreCase(FUNCTION_EDIT_CURRI_ASSESS)) {
            saveContent();
        }
    }

    private void saveContent() {
        // Trimmed before the check, so whitespace-only input counts as empty and the screen stays
        // open.
        String content = inputEdit.getText().toString().trim();
        if(TextUtils.isEmpty(content)) {
            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getResources().getString(R.string.str_empty_content));
            return;
        }
        Intent intent = new Intent();
        // The literal key has the same value as CONTENT, which callers can use to read the result.
        intent.putExtra("content", content);
        setResult(RESULT_OK, intent);
        // The keyboard is hidden before finish so it does not linger over the previous screen.
        ActivityHelper.hideSoftInput(context, inputEdit);
        finish();
    }

    /**
     * 读取Intent参数
     */
    private void readIntentExtras() {
        this.title = getIntent().getStringExtra(CurriculumAssessInputActivity.TITLE);
        this.content = getIntent().getStringExtra(CurriculumAssessInputActivity.CONTENT);
        this.function = getIntent().getStringExtra(CurriculumAssessInputActivity.FUNCTION);
    }

    /**
     * 创建启动本页面的Intent
     */
    public static Intent newInstance(Context context, String title, String function, String content) {
        Intent intent = new Intent(context, CurriculumAssessInputActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        intent.putExtra(FUNCTION, function);
        return intent;
    }

    /**
     * Caps the text at maxLength characters by deleting the overflow just before the cursor, and
     * shows the remaining count in hintView after each change.
     */
    public class TextLimitWatcher implements TextWatcher {

        private int maxLength;
        private EditText editText;
        private TextView hintView;
        /**
         * Position just after the most recently inserted text, set in onTextChanged and consumed
         * by afterTextChanged.
         */
        private int cursor = 0;

        public TextLimitWatcher(int maxLength, EditText editText, TextView hintView) {
            this.setMaxLength(maxLength);
            this.editText = editText;
            this.hintView = hintView;
            if(editText != null && hintView != null) {
                String content = editText.getText().toString();
                hintView.setVisibility(View.VISIBLE);
                hintView.setText("还可以输入 " + String.valueOf(maxLength - content.length()) + "字");
            }
        }

        /**
         * Negative limits are clamped to 0, which makes the watcher delete all input.
         */
        public final void setMaxLength(int value) {
            if(value >= 0) {
                this.maxLength = value;
            } else {
                this.maxLength = 0;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, pasting 5 characters at index 10 gives start 10 and count 5, so cursor
            // becomes 15.
            this.cursor = start + count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Continuing that paste into 118 characters with limit 120: the length is 123, so
            // characters at 14, 13 and 12 are deleted, dropping the last three pasted characters.
            // If the cursor reaches 0 while still over the limit, deletion restarts from the end
            // of the text.
            while(this.maxLength < this.measure(s)) {
                if(this.cursor <= 0) {
                    this.cursor = s.length();
                }
                --this.cursor;
                s.delete(this.cursor, this.cursor + 1);
            }
            // Remaining = maxLength minus current length, for example 120 - 100 = 20.
            if(editText != null && hintView != null) {
                String content = editText.getText().toString();
                hintView.setVisibility(View.VISIBLE);
                hintView.setText("还可以输入 " + String.valueOf(maxLength - content.length()) + "字");
            }
            this.measure(s);
        }

        /**
         * Counts UTF-16 chars; a subclass can override this to weigh characters differently, and
         * the delete loop uses it while the hint uses raw length.
         */
        protected int measure(CharSequence s) {
            return s.length();
        }
    }
}
