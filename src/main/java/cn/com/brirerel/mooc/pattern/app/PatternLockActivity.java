/*
 * Settings screen for the unlock pattern with three buttons: set a pattern through
 * PatternManager.lockPattern, toggle whether the drawn trace is visible, and clear the pattern
 * after a confirm dialog. The visibility flag is kept in PatternPrefs under
 * "pref_key_pattern_visible", the same key that ConfirmPatternActivity reads to decide stealth
 * mode. confirmStarted survives recreation through the saved state and is reset whenever
 * PatternManager handles an activity result.
 */
package cn.com.brirerel.mooc.pattern.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.pattern.util.PatternDefaults;
import cn.com.brirerel.mooc.pattern.util.PatternManager;
import cn.com.brirerel.mooc.pattern.util.PatternPrefs;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.ToastUtil;

/******************************************************************
 *
 * 手势密码设置主界面
 */
public class PatternLockActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Restored from the saved state in onCreate and set back to false when PatternManager consumes
     * an activity result.
     */
    private boolean confirmStarted = false;

    private Button lockButton;
    private Button showTrackwayButton;
    private Button clearButton;
    private Dialog clearDialog;
    private RelativeLayout toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pattern_lock_activity);
        toolbar = (RelativeLayout)findViewById(R.id.layout_settings_toolbar);
        BaseActivity.setViewBgColor(toolbar, BaseActivity.colorBlue);
        TextView titleTextView = (TextView)(toolbar.findViewById(R.id.tv_toolbar_title));
        titleTextView.setText("手势密码设置");

        ImageView return_iv = (ImageView)toolbar.findViewById(R.id.iv_toolbar_back);
        return_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return_iv.setImageResource(R.drawable.ic_return);

        // On first creation there is no saved state, so the flag keeps its default of false.
        if (savedInstanceState != null) {
            confirmStarted = savedInstanceState.getBoolean("confirm_started");
        }
        lockButton = (Button) findViewById(R.id.btn_pattern_lock);
        showTrackwayButton = (Button) findViewById(R.id.btn_pattern_show_trackway);
        clearButton = (Button) findViewById(R.id.btn_pattern_clear);
        lockButton.setOnClickListener(this);
        showTrackwayButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putBoolean("confirm_started", confirmStarted);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that PatternManager reports as its own are consumed here, and all other results
        // go to the base class.
        if (PatternManager.handleActivityResult(this, requestCode, resultCode)) {
            this.confirmStarted = false;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pattern_lock:
                PatternManager.lockPattern(this);
                break;

            case R.id.btn_pattern_show_trackway:
            	// PatternDefaults.visible is used when nothing is stored yet. The value is then
            	// flipped: if it is true, false is written and the label becomes "show trackway",
            	// so the label names what the next tap will do.
            	boolean isVisible = PatternPrefs.getBoolean(
						"pref_key_pattern_visible",
						PatternDefaults.visible, this);
				if (isVisible) {
					PatternPrefs.putBoolean(
							"pref_key_pattern_visible", false, this);
            		showTrackwayButton.setText("show trackway");
				} else {
					PatternPrefs.putBoolean(
							"pref_key_pattern_visible", true, this);
            		showTrackwayButton.setText("hide trackway");
				}
                break;

            case R.id.btn_pattern_clear:
            	String message = null;
            	int iconID = R.drawable.popup_icon_hint;
            	String title = "确定清除手势";
            	String confirmText = "确定";
            	String cancelText = "取消";

                // Confirm action that clears the stored pattern through PatternManager and then
                // shows the cleared toast.
                View.OnClickListener l_delete = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PatternManager.clearPattern(PatternLockActivity.this);
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), R.string.pl_pattern_cleared);
                    }
                };

            	// Reads the clearDialog field when tapped; the field is set on the line below
            	// before the dialog can receive any tap.
            	View.OnClickListener l_cancel = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    	clearDialog.cancel();
                    }
                };

                // The returned dialog is stored in a field so that the cancel listener can reach
                // it.
                clearDialog = DialogUtil.showConfirmDialog(this, message, iconID, title, confirmText, cancelText, l_delete, l_cancel, true);
                break;

            default:
                break;
        }
    }
}
