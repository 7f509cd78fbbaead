/*
 * Shows a bottom sheet where the user rates and comments on the course passed in by newInstance.
 * The rating bar keeps the rating field current, and submit sends the trimmed text plus the
 * whole-number rating through CourseApi. On success the activity sets RESULT_OK and finishes; on
 * failure it shows a toast and injects a BACK key, which closes the sheet through
 * exitWithAnimation. A weak-reference handler routes REFRESH_WHAT messages, sent on resume, on
 * rating change and on each text change, to check2.
 */
package cn.com.brirerel.mooc.share;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.listener.ActionDispatcher;
import cn.com.brirerel.mooc.listener.ProgressListener;
import cn.com.brirerel.mooc.task.AnimationTask;
import cn.com.brirerel.mooc.task.TaskScheduler;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.view.RatingBar;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;

public class BottomCommentActivity extends Activity {	
	private RelativeLayout rootView;
	private LinearLayout shareMoreLayout;
	private CourseBean courseBean;
	/**
	 * Starts at five stars; a rating of 0 blocks submission.
	 */
	private float rating = 5.0f;
	private EditText commentEdit;
	private TextView submitView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.setupWindow(this);
		setContentView(R.layout.activity_bottomcomment);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.activity=this;
		Intent intent = getIntent();
		courseBean = (CourseBean) intent.getSerializableExtra("course_bean");
		
		rootView = (RelativeLayout) findViewById(R.id.root_View);
		// A tap outside the sheet closes it by injecting BACK, which reaches onBackPressed.
		rootView.setOnClickListener(new View.OnClickListener() {
			//弹出分享对话框直接关闭对话框
			@Override
			public void onClick(View v) {
				simulateBackKey();
			}
		});
		commentEdit = (EditText) findViewById(R.id.et_comment);
		// Caps the comment at 100 characters; with no hint view, no remaining count is shown.
		commentEdit.addTextChangedListener(new LengthLimitWatcher(100,commentEdit,null));
		// Returning false from onCreateActionMode stops the selection menu, and together with
		// setLongClickable(false) this removes the copy and paste menu.
		commentEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			
			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}
			
			@Override
			public void onDestroyActionMode(ActionMode mode) {
				
			}
			
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}
			
			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}
		});
		commentEdit.setLongClickable(false);
		
		submitView = (TextView) findViewById(R.id.tv_comment_submit);
		shareMoreLayout = (LinearLayout) findViewById(R.id.ll_share_more);
		// The listener makes the sheet clickable, so taps inside it are taken by the sheet instead
		// of reaching rootView's close handler.
		shareMoreLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		RatingBar ratingBar = (RatingBar) findViewById(R.id.rb_comment);
		ratingBar.setStar(rating);
		if (ratingBar != null) {
			ratingBar.setStarEmptyDrawable(getResources().getDrawable(R.drawable.star_empty));
			ratingBar.setStarHalfDrawable(getResources().getDrawable(R.drawable.star_half));
			ratingBar.setStarFillDrawable(getResources().getDrawable(R.drawable.star_full));
			ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
				
				@Override
				public void onRatingChange(float ratingCount) {
					rating = ratingCount;
					handler.obtainMessage(REFRESH_WHAT).sendToTarget();
				}
			});
		}
		
		submitView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commentEdit.getText().toString().trim();
				if (rating == 0f) {
					return;
				}
				submitComment();
			}
		});
		
		rootView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// After 500 ms the backdrop alpha is set to step times 30 on the UI thread, e.g.
				// step 5 gives 150 out of 255.
				int timerMs = 100;
				int timerStep = 5;
				AnimationTask task = new AnimationTask(new ProgressListener() {
					
					@Override
					public void onProgress(final int step) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								rootView.getBackground().setAlpha(step * 30);
							}
						});
					}
					
					@Override
					public void onComplete(int status) {
						
					}
				}, timerStep);
				TaskScheduler.getInstance().schedule(task, 0, timerMs);
			}
		}, 500);
	}
	
	private void submitComment() {
		String content = commentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			content = "";
		}
		String userID = ActivityHelper.getUserId();
		// The rating is cut to an int, so 4.5 stars is sent as "4"; an empty comment is sent as
		// "".
		CourseApi.commentCourse(activity, userID, courseBean.courseID, content, (int)rating + "", new RequestCallback() {
			
			@Override
			public void onNetworkError() {
				ToastUtil.getInstance().show(HJApplication.getAppContext(), activity.getResources().getString(R.string.str_net_exception));
			}
			
			@Override
			public void onResponse(Object paramT) {
			}
			
			@Override
			public void onSuccess(Object paramT) {
				ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_success));
				setResult(Activity.RESULT_OK);
				finish();
			}
			
			@Override
			public void onFailure(int errorno) {
				ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
				simulateBackKey();
			}
			
			@Override
			public void onException(Exception e) {
				ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
				simulateBackKey();
			}
		});
	}

	/**
	 * Builds the launch intent; onCreate reads the CourseBean back from the "course_bean" extra.
	 */
	public static Intent newInstance(Context context, CourseBean courseBean) {
		Intent intent = new Intent();
		intent.setClass(context, BottomCommentActivity.class);
		intent.putExtra("course_bean", courseBean);
		return intent;
	}

	/**
	 * Injects a BACK key down and up through Instrumentation, run from ActionDispatcher, so the
	 * close takes the same path as a real back press.
	 */
	private void simulateBackKey() {
		ActionDispatcher.getInstance().execute(new ProgressListener() {

			@Override
			public void onProgress(int status) {
				try {
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onComplete(int status) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.obtainMessage(REFRESH_WHAT).sendToTarget();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued REFRESH_WHAT messages so check2 is not called after destroy.
		handler.removeCallbacksAndMessages(null);
		RefWatcher refWatcher = HJApplication.getRefWatcher(activity);
		if (refWatcher != null) {
			refWatcher.watch(this);
		}
	}

	/**
	 * Static, and holds the activity only weakly, so queued messages do not keep a finished
	 * activity in memory; messages that arrive after it is collected are ignored.
	 */
	private static class ActivityHandler extends Handler {
		private final WeakReference<BottomCommentActivity> activityRef;

		private ActivityHandler(BottomCommentActivity activity) {
			activityRef = new WeakReference<BottomCommentActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BottomCommentActivity activity = activityRef.get();
			if (activity != null) {
				if (msg.what == REFRESH_WHAT) {
					activity.check2();
				}
			}
		}
	}
   
	private static int REFRESH_WHAT = 101;
	/**
	 * Created during construction, before onCreate, so messages can be sent from onCreate onward.
	 */
	private ActivityHandler handler = new ActivityHandler(this);
	@Override
	public void onBackPressed() {
		exitWithAnimation();
	}

	private Activity activity;
	/**
	 * 关闭自定义弹出框，附带退出动画效果
	 */
	private void exitWithAnimation() {
		// The backdrop is made transparent first; finish and the slide-out transition run on the
		// next pass of the UI queue.
		shareMoreLayout.setBackgroundColor(activity.getResources().getColor(R.color.background));
		rootView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
		rootView.post(new Runnable() {
			
			@Override
			public void run() {
				finish();
				activity.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
			}
		});
	}

	/**
	 * Trims edits that push the text past maxLength and refreshes the optional "remaining" hint
	 * after each change.
	 */
	public class LengthLimitWatcher implements TextWatcher {


		// 记录本次改变结束的位置
		private int changeEnd = 0;

		private EditText editText;
		private TextView hintView;
		// 设置最大字符数
		private int maxLength;

		public LengthLimitWatcher(int maxLength, EditText editText,TextView hintView) {
			setMaxLength(maxLength);
			this.editText = editText;
			this.hintView  =hintView;
			if(editText!=null&&hintView!=null) {
				String str = editText.getText().toString();
				hintView.setVisibility(View.VISIBLE);
				hintView.setText("还可以输入 " + String.valueOf(maxLength - str.length()) + "字");
			}
		}

		/**
		 * Negative limits are clamped to 0.
		 */
		public final void setMaxLength(int max) {
			if (max >= 0) {
				maxLength = max;
			} else {
				maxLength = 0;
			}
		}


		// 文本改变时
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 赋值给成员变量.
			changeEnd = start + count;
		}

		// 文本改变前
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		// 文本改变后
		@Override
		public void afterTextChanged(Editable edit) {
			// Deletes the character just before the end of the latest change until the length
			// fits, e.g. pasting 3 characters at the end of 99 with a limit of 100 removes the
			// last two pasted characters.
			while (getLength(edit) > maxLength) {
				// 如果长度超过最大长度， 删除指定位置的字符.
				changeEnd--;
				edit.delete(changeEnd, changeEnd + 1);
			}
			if(editText!=null&&hintView!=null) {
				String str = editText.getText().toString();
				hintView.setVisibility(View.VISIBLE);
				hintView.setText("还可以输入 " + String.valueOf(maxLength - str.length()) + "字");
			}
			// Every text change also triggers check2 through the handler.
			handler.obtainMessage(REFRESH_WHAT).sendToTarget();
		}

		int getLength(CharSequence c) {
			return c.length();
		}
	}

	/**
	 * Runs on the UI thread for each REFRESH_WHAT message; currently empty.
	 */
	public void check2() {
		
	}

}
