/*
 * Edits one profile property chosen by the "func" intent extra (Name, Sex, Sign, QQ, Phone or
 * Email, compared case-insensitively) and returns the new value to the caller as a "content" extra
 * with RESULT_OK. onCreate reads that extra and runs the matching init method, which shows only
 * that property's row, fills it from the "content" extra and stores the "title" extra. It then
 * sets up the toolbar, which has to come second because it writes that title. For most properties
 * the toolbar's save text forwards to moreButton, whose listener validates and returns the value;
 * Sex instead returns as soon as a choice is tapped.
 */
package cn.com.brirerel.mooc.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ToastUtil;

/**
 *
 * 更新一些资料内容，包括姓名、性别、签名、QQ、电话、Email
 *
 */
public class UpdatePropActivity extends BaseActivity {

    /**
     * Value of the "func" extra; it decides both which row is shown and how the toolbar buttons
     * behave.
     */
    private String function;//功能

    // 姓名
    private RelativeLayout nameRow;
    private EditText nameEdit;
    private String nameHint;
    private String nameContent;
    private ImageView nameClearButton;

    // 性别
    private RelativeLayout sexRow;
    private RelativeLayout manRow;
    private ImageView manIcon;
    private RelativeLayout womanRow;
    private ImageView womanIcon;
    /**
     * Current choice: one of the two sex literals, or an empty string once refreshSex has met any
     * other value.
     */
    private String sex;

    // 个人签名
    private EditText signEdit;
    private TextView signCounter;
    private RelativeLayout signRow;
    private String signHint;
    private String signContent;

    // QQ
    private RelativeLayout qqRow;
    private EditText qqEdit;
    private String qqHint;
    private String qqContent;
    private ImageView qqClearButton;

    // 电话
    private RelativeLayout phoneRow;
    private EditText phoneEdit;
    private String phoneHint;
    private String phoneContent;
    private ImageView phoneClearButton;

    // 邮箱
    private RelativeLayout emailRow;
    private EditText emailEdit;
    private String emailHint;
    private String emailContent;
    private ImageView emailClearButton;

    private Activity activity;
    /**
     * Set by whichever init method runs and shown in the toolbar by applyStatusBarPadding, which
     * therefore has to run after it.
     */
    private String title;


    //>>> 适配【沉浸式状态栏】<<<
    //<!-------------------------开始-------------------------
    private View topView;
    private TextView titleView;
    private ImageView backButton;
    private TextView rightButton;
    private ImageView moreButton;
    //<!-------------------------结束-------------------------

    //【所有控件的初始化；初始状态的设置】
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.activity_updateprop);
        function = getIntent().getStringExtra("func");

        // 获取行对象
        nameRow = (RelativeLayout) findViewById(R.id.rl_name_updateprop);
        sexRow = (RelativeLayout) findViewById(R.id.rl_sex_updateprop);
        signRow = (RelativeLayout) findViewById(R.id.rl_sign_updateprop);
        qqRow = (RelativeLayout) findViewById(R.id.rl_qq_updateprop);
        phoneRow = (RelativeLayout) findViewById(R.id.rl_phone_updateprop);
        emailRow = (RelativeLayout) findViewById(R.id.rl_email_updateprop);


        // An unrecognised func changes no row visibility; an exception thrown inside an init
        // method is printed and swallowed, so onCreate still goes on to the toolbar setup.
        try {
            //【【【【根据不同功能，不同的项目显示出来】】】】
            if (function.equalsIgnoreCase("Name")) {
                initNameView();
            } else if (function.equalsIgnoreCase("Sex")) {
                initSexView();
            } else if (function.equalsIgnoreCase("Sign")) {
                initSignView();
            } else if (function.equalsIgnoreCase("QQ")) {
                initQqView();
            } else if (function.equalsIgnoreCase("Phone")) {
                initPhoneView();
            } else if (function.equalsIgnoreCase("Email")) {
                initEmailView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //显示完成，适配沉浸式状态栏
        applyStatusBarPadding();
    }


    /**
     * 沉浸式状态栏适配---设置顶部栏的标题和按钮
     */
    private void applyStatusBarPadding(){
        topView = findViewById(R.id.top_view);
        setViewBgColor(topView,colorBlue);//设置颜色

        backButton = (ImageView) findViewById(R.id.iv_toolbar_back);
        moreButton = (ImageView) findViewById(R.id.iv_toolbar_more);
        titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        rightButton = (TextView) findViewById(R.id.top_right);

        titleView.setText(title);//设置中间标题

        // Phone and Email are tested by separate if statements, but func equals at most one name,
        // so only one block runs. The save text only clicks moreButton, whose listener holds the
        // save logic, so both controls save the same way.
        if (function.equalsIgnoreCase("Phone")) {//更改手机
            titleView.setVisibility(View.VISIBLE);

            backButton.setImageResource(R.drawable.ic_return);

            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.str_save);//保存
            rightButton.setTextColor(getResources().getColor(R.color.colorTopRightSave));

            backButton.setOnClickListener(new View.OnClickListener() {//退出
                @Override
                public void onClick(View v) {
                    ActivityHelper.hideSoftInput(activity, phoneEdit);//虚拟键盘隐藏
                    finish();
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {//保存
                @Override
                public void onClick(View v) {
                    moreButton.performClick();
                }
            });
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content;
                    content =  phoneEdit.getText().toString();
                    // Phone text is not trimmed, so only a truly empty field is refused; a value
                    // made of spaces is returned as it stands.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(),getString(R.string.str_empty_content));
                        return;
                    } else {
                        // The result carries the text under "content", and the keyboard is hidden
                        // before the screen closes.
                        Intent intent = new Intent();
                        intent.putExtra("content", content);
                        setResult(RESULT_OK, intent);
                        ActivityHelper.hideSoftInput(activity, phoneEdit);
                        finish(); //结束该Activity
                    }
                }
            });
        }
        // Starts an if/else-if chain apart from the Phone test; each branch below wires the
        // toolbar for one property.
        if (function.equalsIgnoreCase("Email")) {
            titleView.setVisibility(View.VISIBLE);

            backButton.setImageResource(R.drawable.ic_return);

            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.str_save);//保存
            rightButton.setTextColor(getResources().getColor(R.color.colorTopRightSave));

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityHelper.hideSoftInput(activity, emailEdit);
                    finish();
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {//保存
                @Override
                public void onClick(View v) {
                    moreButton.performClick();
                }
            });
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content;
                    // Email is trimmed before both the empty check and the pattern, and the
                    // trimmed text is what gets returned.
                    content = emailEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(),getString(R.string.str_empty_content));
                        return;
                    } else {
                        // 验证邮箱
                        if (!content
                                .matches("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
                            ToastUtil.getInstance().showToast(HJApplication.getAppContext(),getString(R.string.str_email_must_be_right));
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("content", content);
                        setResult(RESULT_OK, intent);
                        ActivityHelper.hideSoftInput(activity, emailEdit);
                        finish(); //结束该Activity
                    }
                }
            });
        } else if (function.equalsIgnoreCase("QQ")) {
            titleView.setVisibility(View.VISIBLE);

            backButton.setImageResource(R.drawable.ic_return);

            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.str_save);//保存
            rightButton.setTextColor(getResources().getColor(R.color.colorTopRightSave));
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityHelper.hideSoftInput(activity, qqEdit);
                    finish();
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {//保存
                @Override
                public void onClick(View v) {
                    moreButton.performClick();
                }
            });
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content;
                    content = qqEdit.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(),getString(R.string.str_empty_content));
                        return;
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("content", content);
                        setResult(RESULT_OK, intent);
                        ActivityHelper.hideSoftInput(activity, qqEdit);
                        finish();
                    }
                }
            });
        } else if (function.equalsIgnoreCase("Name")) {
            titleView.setVisibility(View.VISIBLE);

            backButton.setImageResource(R.drawable.ic_return);

            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.str_save);//保存
            rightButton.setTextColor(getResources().getColor(R.color.colorTopRightSave));
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other properties, leaving the Name screen is refused while the
                    // field is empty or holds the fixed marker string, and the back button then
                    // shows the same message as a failed save. Leaving this way returns no result.
                    String content;
                    content = nameEdit.getText().toString();
                    if(!TextUtils.isEmpty(content) && !"未设置".equalsIgnoreCase(content)) {
                        ActivityHelper.hideSoftInput(activity, nameEdit);
                        finish();
                    }else{
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_user_name_cant_empty));
                    }
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {//保存
                @Override
                public void onClick(View v) {
                    moreButton.performClick();
                }
            });
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content;
                    content = nameEdit.getText().toString();
                    // The marker test ignores case, like the test initNameView uses when it blanks
                    // the field.
                    if (TextUtils.isEmpty(content) || "未设置".equalsIgnoreCase(content)) {
                       ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_user_name_cant_empty));
                        return;
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("content", content);
                        setResult(RESULT_OK, intent);
                        ActivityHelper.hideSoftInput(activity, nameEdit);
                        finish();
                    }
                }
            });
        } else if (function.equalsIgnoreCase("Sex")) {
            titleView.setVisibility(View.VISIBLE);

            backButton.setImageResource(R.drawable.ic_return);

            // Sex has no save control; a choice is saved by tapping a row, so back only closes
            // without a result.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else if (function.equalsIgnoreCase("Sign")) {
            // Sign saves from the right text directly rather than through moreButton, keeps the
            // layout's own back icon, and colours the save text pure green instead of the shared
            // save colour.
            rightButton.setText(R.string.str_save);//保存
            rightButton.setTextColor(Color.rgb(0, 255, 0));
            titleView.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityHelper.hideSoftInput(activity, signEdit);
                    finish();
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content;
                    content = signEdit.getText().toString();
                    // The sign text is not trimmed; its length is already held to 32 characters by
                    // TextLengthWatcher.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(),getString(R.string.str_empty_content));
                        return;
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("content", content);
                        setResult(RESULT_OK, intent);
                        ActivityHelper.hideSoftInput(activity, signEdit);
                        finish();
                    }
                }
            });
        }
    }



    /**
     * Phone puts the incoming content into the field unchanged, while Email, QQ and Name blank the
     * field when content equals the marker string.
     */
    private void initPhoneView() {
        phoneHint = getIntent().getStringExtra("hint");
        phoneContent = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        phoneEdit = (EditText) findViewById(R.id.et_phone_updateprop);
        phoneClearButton = (ImageView) findViewById(R.id.iv_phone_updateprop);
        nameRow.setVisibility(View.GONE);
        sexRow.setVisibility(View.GONE);
        signRow.setVisibility(View.GONE);
        qqRow.setVisibility(View.GONE);
        emailRow.setVisibility(View.GONE);
        phoneRow.setVisibility(View.VISIBLE);
        phoneEdit.setText(phoneContent);
        phoneClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEdit.setText("");
            }
        });
    }

    private void initEmailView() {
        emailHint = getIntent().getStringExtra("hint");
        emailContent = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        emailEdit = (EditText) findViewById(R.id.et_email_updateprop);
        emailClearButton = (ImageView) findViewById(R.id.iv_email_updateprop);
        nameRow.setVisibility(View.GONE);
        sexRow.setVisibility(View.GONE);
        signRow.setVisibility(View.GONE);
        qqRow.setVisibility(View.GONE);
        emailRow.setVisibility(View.VISIBLE);
        phoneRow.setVisibility(View.GONE);
        // The comparison runs on the extra itself, so this method needs a non-null "content"
        // extra; the same holds for initQqView, initNameView and initSignView.
        if (emailContent.equalsIgnoreCase("未设置")) {
            emailEdit.setText("");
        } else {
            emailEdit.setText(emailContent);
        }

        emailClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailEdit.setText("");
            }
        });
    }

    private void initQqView() {
        qqHint = getIntent().getStringExtra("hint");
        qqContent = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        qqEdit = (EditText) findViewById(R.id.et_qq_updateprop);
        qqClearButton = (ImageView) findViewById(R.id.iv_qq_updateprop);
        nameRow.setVisibility(View.GONE);
        sexRow.setVisibility(View.GONE);
        signRow.setVisibility(View.GONE);
        qqRow.setVisibility(View.VISIBLE);
        emailRow.setVisibility(View.GONE);
        phoneRow.setVisibility(View.GONE);
        if (qqContent.equalsIgnoreCase("未设置")) {
            qqEdit.setText("");
        } else {
            qqEdit.setText(qqContent);
        }

        qqClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qqEdit.setText("");
            }
        });
    }

    private void initNameView() {

        nameHint = getIntent().getStringExtra("hint");
        nameContent = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        nameEdit = (EditText) findViewById(R.id.et_name_updateprop);
        nameClearButton = (ImageView) findViewById(R.id.iv_name_updateprop);
        nameRow.setVisibility(View.VISIBLE);
        sexRow.setVisibility(View.GONE);
        signRow.setVisibility(View.GONE);
        qqRow.setVisibility(View.GONE);
        emailRow.setVisibility(View.GONE);
        phoneRow.setVisibility(View.GONE);
        if (nameContent.equalsIgnoreCase("未设置")) {
            nameEdit.setText("");
        } else {
            nameEdit.setText(nameContent);
        }

        nameClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText("");
            }
        });
    }

    private void initSignView() {
        title = getIntent().getStringExtra("title");
        signContent = getIntent().getStringExtra("content");
        signHint = getIntent().getStringExtra("hint");
        signEdit = (EditText) findViewById(R.id.et_sign_content);
        signCounter = (TextView) findViewById(R.id.tv_sign_content);
        signEdit.setHint(signHint);
        signContent = getIntent().getStringExtra("content");
        // The incoming text is cut here because the length watcher is attached only afterwards and
        // does not see this setText; a 40-character value is cut to its first 32 and the counter
        // shows 0.
        if (signContent.length() > 32) {
            signContent = signContent.substring(0, 32);
        }
        signEdit.setText(signContent);
        String content = signEdit.getText().toString();
        // The counter shows the characters left: a 20-character sign gives 12.
        signCounter.setText(String.valueOf(32 - content.length()));
        signEdit.addTextChangedListener(new TextLengthWatcher(32));

        nameRow.setVisibility(View.GONE);
        sexRow.setVisibility(View.GONE);
        signRow.setVisibility(View.VISIBLE);
        qqRow.setVisibility(View.GONE);
        emailRow.setVisibility(View.GONE);
        phoneRow.setVisibility(View.GONE);
    }

    private void initSexView() {
        title = getIntent().getStringExtra("title");
        sex = getIntent().getStringExtra("content");
        manRow = (RelativeLayout) findViewById(R.id.rl_sex_man_updateprop);
        manIcon = (ImageView) findViewById(R.id.iv_sex_man_updateprop);
        womanRow = (RelativeLayout) findViewById(R.id.rl_sex_woman_updateprop);
        womanIcon = (ImageView) findViewById(R.id.iv_sex_woman_updateprop);

        nameRow.setVisibility(View.GONE);
        sexRow.setVisibility(View.VISIBLE);
        signRow.setVisibility(View.GONE);
        qqRow.setVisibility(View.GONE);
        emailRow.setVisibility(View.GONE);
        phoneRow.setVisibility(View.GONE);

        // Passing false only syncs the check icons with the incoming value; true would return that
        // value and close at once.
        refreshSex(false);

        manRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row sets the choice and saves immediately through refreshSex(true).
                sex = "男";
                refreshSex(true);
            }
        });

        womanRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "女";
                refreshSex(true);
            }
        });
    }

    /**
     * Shows the check icon of the chosen sex and hides the other; any other value hides both and
     * is cleared to an empty string. When isSave is true the current value is returned under
     * "content" with RESULT_OK and the screen closes.
     */
    private void refreshSex(boolean isSave) {
        // 刷新标识图标
        if (sex.equalsIgnoreCase("男")) {
            manIcon.setVisibility(View.VISIBLE);
            womanIcon.setVisibility(View.GONE);
        } else if (sex.equalsIgnoreCase("女")) {
            manIcon.setVisibility(View.GONE);
            womanIcon.setVisibility(View.VISIBLE);
        } else {
            manIcon.setVisibility(View.GONE);
            womanIcon.setVisibility(View.GONE);
            sex = "";
        }

        if (isSave) { // 保存
            Intent intent = new Intent();
            intent.putExtra("content", sex);
            setResult(RESULT_OK, intent);
            finish(); // 结束该Activity
        }
    }

    /**
     * Keeps the sign field's length within maxLength by deleting characters backwards from the end
     * of the latest insertion, then refreshes the remaining-characters counter after each change.
     */
    public class TextLengthWatcher implements TextWatcher {
        private int cursor = 0;
        private int maxLength;

        public TextLengthWatcher(int maxLength) {
            setMaxLength(maxLength);
        }

        /**
         * Negative lengths are clamped to 0, a limit under which every inserted character would be
         * removed.
         */
        public final void setMaxLength(int length) {
            if (length >= 0) {
                maxLength = length;
            } else {
                maxLength = 0;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Records the index just past the inserted characters, the position afterTextChanged
            // deletes back from.
            cursor = start + count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each pass removes the character just before cursor and steps cursor back. With
            // maxLength 32 and 31 characters, pasting 3 at index 10 gives cursor 13 and length 34,
            // so indexes 12 and 11 are removed and only the first pasted character stays.
            while (countLength(s) > maxLength) {
                cursor--;
                s.delete(cursor, cursor + 1);
            }
            // The counter uses the fixed 32 rather than maxLength, the same value initSignView
            // passes in.
            String content = signEdit.getText().toString();
            signCounter.setText(String.valueOf((32 - content.length())));
        }

        /**
         * Length measure used by the limit; it counts UTF-16 chars, so a character outside the
         * Basic Multilingual Plane counts as two.
         */
        protected int countLength(CharSequence s) {
            return s.length();
        }
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

}
