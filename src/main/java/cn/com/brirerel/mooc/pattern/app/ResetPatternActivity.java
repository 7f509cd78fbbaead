/*
 * Shown from ConfirmPatternActivity's forgot-pattern path. OK clears the stored pattern through
 * PatternManager, shows the reset toast and closes; Cancel closes without changing anything.
 */
package cn.com.brirerel.mooc.pattern.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.pattern.util.PatternManager;
import cn.com.brirerel.mooc.util.ToastUtil;

public class ResetPatternActivity extends BaseActivity {

	private Button okButton, cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pattern_activity);
		okButton = (Button) findViewById(R.id.ok_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The pattern is cleared before the screen finishes; nothing here sets a new one.
                PatternManager.clearPattern(ResetPatternActivity.this);
                ToastUtil.getInstance().show(HJApplication.getAppContext(), R.string.pl_pattern_reset);
				finish();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
