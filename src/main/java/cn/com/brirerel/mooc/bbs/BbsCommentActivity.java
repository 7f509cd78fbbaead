/*
 * Shows a full-width comment box for a shared post, posts the trimmed comment to the server and
 * closes. The share bean comes from an intent extra that newInstance writes. initViews wires a
 * tap-outside-to-close background, a delayed background fade-in, a 100-character limit with no
 * selection menu, and the submit button. Cancelling goes through onBackPressed and hideAndFinish,
 * reached by a real back press or by sendBackKey's synthetic back key. Success toasts, returns
 * RESULT_OK and finishes; failure toasts and closes; a network exception only toasts and keeps the
 * box open.
 */
package cn.com.brirerel.mooc.bbs;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.api.BbsApi;
import cn.com.brirerel.mooc.bbs.bean.BbsShareBean;
import cn.com.brirerel.mooc.listener.ActionDispatcher;
import cn.com.brirerel.mooc.listener.ProgressListener;
import cn.com.brirerel.mooc.task.AnimationTask;
import cn.com.brirerel.mooc.task.TaskScheduler;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ToastUtil;

import com.squareup.leakcanary.RefWatcher;

/**
 * 分享评价页面
 */
public class BbsCommentActivity extends Activity {

    /**
     * Same object as this; used for resources, the leak watcher and the exit transition.
     */
    private Activity activity;

    private RelativeLayout rootView;
    private EditText commentEdit;
    private TextView submitView;
    private LinearLayout moreLayout;

    /**
     * Post being commented on. It is null if the activity was started without the extra that
     * newInstance sets, and submitComment dereferences it.
     */
    private BbsShareBean share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes decor padding, makes the window screen-wide and lets its height wrap the layout,
        // so the content sits edge to edge as a panel.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        setContentView(R.layout.activity_bbs_comment);
        activity = BbsCommentActivity.this;

        // The key must match the one written in newInstance.
        share = (BbsShareBean) getIntent().getSerializableExtra("bbs_share_publish");

        initViews();
    }

    private void initViews() {

        rootView = (RelativeLayout) findViewById(R.id.root_View);
        // A tap on the background outside the panel closes the screen through the same path as the
        // back button.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBackKey();
            }
        });

        // 延迟后逐步淡入背景
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each progress tick sets the background alpha to progress × 30, so progress 2
                // gives 60 and progress 8 gives 240 out of 255. runOnUiThread makes sure the view
                // is changed on the main thread whatever thread delivers the tick.
                TaskScheduler.getInstance().schedule(
                        new AnimationTask(
                                new ProgressListener() {
                                    @Override
                                    public void onProgress(final int progress) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                rootView.getBackground().setAlpha(progress * 30);
                                            }
                                        });
                                    }
                                    @Override
                                    public void onFinish(int progress) {}
                                },
                                5
                        ),
                        0,
                        100
                );
            }
        }, 500);

        commentEdit = (EditText) findViewById(R.id.et_comment);
        // Caps the comment at 100 characters; with no hint view, no remaining-count label is
        // shown.
        commentEdit.addTextChangedListener(
                new TextLengthWatcher(100, commentEdit, null)
        );
        // Returning false from onCreateActionMode stops the cut/copy/paste toolbar from appearing.
        // With long click also disabled, the comment can only be typed.
        commentEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
             @Override
             public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                 return false;
             }
             @Override
             public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                 return false;
             }
             @Override
             public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                 return false;
             }
             @Override
             public void onDestroyActionMode(ActionMode mode) {
             }
        });
        commentEdit.setLongClickable(false);

        submitView = (TextView) findViewById(R.id.tv_comment_submit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so it gets the prompt toast
                // instead of being posted.
                String comment = commentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), "请输入评论");
                    return;
                }

                submitComment(comment);
            }
        });

        // The empty listener makes the panel clickable, so taps inside it are consumed and do not
        // fall through to rootView's close handler.
        moreLayout = (LinearLayout) findViewById(R.id.ll_comment_more);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void submitComment(String comment) {
        String userName = ActivityHelper.getUserName();
        String userId = ActivityHelper.getUserId(HJApplication.getAppContext());
        // Sends the share id, the comment and the current user's name and id; exactly one of the
        // three callbacks decides whether the screen stays open.
        BbsApi.commentShare(this, share.getShareId(), comment, userName, userId, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                ToastUtil.getInstance().show(
                        HJApplication.getAppContext(),
                        BbsCommentActivity.this.getResources().getString(R.string.str_op_success)
                );

                // Lets the launching screen tell a posted comment from a cancel, which leaves the
                // default RESULT_CANCELED.
                BbsCommentActivity.this.setResult(RESULT_OK);

                BbsCommentActivity.this.finish();
            }
            @Override
            public void onFailure(String error) {
                ToastUtil.getInstance().show(
                        HJApplication.getAppContext(),
                        BbsCommentActivity.this.getResources().getString(R.string.str_op_failed)
                );
                // After the failure toast, the screen closes through the back-key path.
                sendBackKey();
            }
            @Override
            public void onError(Exception e) {
                // Only a toast here: the screen stays open with the typed comment, so the user can
                // submit again.
                ToastUtil.getInstance().show(
                        HJApplication.getAppContext(),
                        BbsCommentActivity.this.activity.getResources().getString(R.string.str_net_exception)
                );

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the destroyed activity to LeakCanary's watcher when one is available; a null
        // watcher means nothing is watched.
        RefWatcher refWatcher = HJApplication.getRefWatcher(activity);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    private void sendBackKey() {
        // The injected key is handled like a real back press, reaching onBackPressed and
        // hideAndFinish. sendKeyDownUpSync blocks until the event is handled and cannot be used on
        // the main thread; any exception it throws is printed and dropped.
        ActionDispatcher.getInstance().dispatch(new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish(int progress) {}
        });
    }

    /**
     * Builds the explicit intent that carries the share. The caller must start it for a result to
     * receive RESULT_OK.
     */
    public static Intent newInstance(Context context, BbsShareBean share) {
        Intent intent = new Intent();
        intent.putExtra("bbs_share_publish", share);
        intent.setClass(context, BbsCommentActivity.class);
        return intent;
    }


    @Override
    public void onBackPressed() {
        // Replaces the default finish so the background is cleared and a slide-out animation
        // plays.
        hideAndFinish();
    }

    private void hideAndFinish() {
        // Drops the dimmed background before leaving: the panel gets the solid background color
        // and the root turns transparent.
        moreLayout.setBackgroundColor(activity.getResources().getColor(R.color.background));
        rootView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));

        // Posting defers finish to a later message-queue turn, after the color changes have been
        // applied.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                BbsCommentActivity.this.finish();
                // Called right after finish, so these animations are used for the closing
                // transition.
                activity.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
            }
        });

    }

    /** * 限制edittext字符个数 */
    public class TextLengthWatcher implements TextWatcher {

        private int maxLength;
        /**
         * Index just past the most recently inserted text, set by onTextChanged; afterTextChanged
         * trims backwards from here.
         */
        private int cursor = 0;
        private EditText editText;
        private TextView hintView;

        /**
         * Negative limits become 0. The remaining-count label is shown only when both the edit box
         * and a hint view are given.
         */
        public TextLengthWatcher(int maxLength, EditText editText, TextView hintView) {
            setMaxLength(maxLength);
            this.editText = editText;
            this.hintView = hintView;
            if (editText != null && hintView != null) {
                String content = editText.getText().toString();
                hintView.setVisibility(View.VISIBLE);
                hintView.setText("还可以输入 " + String.valueOf(maxLength - content.length()) + "字");
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, typing one character at index 40 gives start 40 and count 1, so cursor
            // becomes 41.
            cursor = start + count;
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // Removes characters one at a time just before cursor until the text fits, with a
            // toast on each pass. Example: 99 characters with 3 pasted at index 0 makes 102.
            // Indexes 2 and 1 are deleted, leaving 100 with only the first pasted character kept.
            while (textLength(editable) > maxLength) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), "最多只能输入" + maxLength + "字");
                cursor--;
                editable.delete(cursor, cursor + 1);
            }

            if (editText != null && hintView != null) {
                String content = editText.getText().toString();
                hintView.setVisibility(View.VISIBLE);
                hintView.setText("还可以输入 " + String.valueOf(maxLength - content.length()) + "字");
            }
        }

        /**
         * Counts UTF-16 units, so a character outside the Basic Multilingual Plane counts as 2.
         */
        int textLength(CharSequence text) {
            return text.length();
        }
        /**
         * Clamps the limit at 0, so a negative value lets no text through.
         */
        public final void setMaxLength(int max) {
            if (max >= 0) {
                maxLength = max;
            } else {
                maxLength = 0;
            }
        }
    }

}
