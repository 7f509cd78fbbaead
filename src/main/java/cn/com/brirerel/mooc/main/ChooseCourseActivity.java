/*
 * Shows the cloud platforms a user can switch to, and logs in again when one is picked. On create,
 * the activity registers on EventBus and either restores the download manager's tasks or posts an
 * "onStopAll" event itself. An "onStopAll" event sends MSG_DOWNLOAD_FINISHED to the handler, which
 * runs checkLogin. Every outcome of checkLogin sends MSG_PLATFORM_FINISHED, which runs loadCourses
 * to fill the list from CourseDao. Tapping a row calls putCourseChoose, and a switch or a
 * successful login posts ReturnHomeTask to leave for the main screen; both the handler and the
 * task hold the activity only through weak references.
 */
package cn.com.brirerel.mooc.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.AccountBean;
import cn.com.brirerel.mooc.bean.CloudPlatformBean;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.download.library.DownLoadService;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.download.library.core.task.DownloadTask;
import cn.com.brirerel.mooc.imageloader.ImageLoader;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.main_update.UpdateState;
import cn.com.brirerel.mooc.passwordmanager.PasswordBean;
import cn.com.brirerel.mooc.passwordmanager.PasswordManager;
import cn.com.brirerel.mooc.start.StartActivity;
import cn.com.brirerel.mooc.synchronize.SyncManager;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.UserApi;
import cn.com.brirerel.mooc.xevent.DownloadEvent;
import cn.com.brirerel.openlibrary.cache.CacheManager;
import cn.com.brirerel.openlibrary.picker.ucrop.util.FastClickUtil;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseCourseActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = ChooseCourseActivity.class.getSimpleName();

	private ImageView backButton;
	private TextView titleView;
	private RecyclerView courseList;
	private RelativeLayout subsystemLayout;
	
	/**
	 * The adapter is built on the first non-empty load and reused after that; courses is also what
	 * onClick checks to decide where the back button goes.
	 */
	CourseAdapter adapter;
	List<CloudPlatformBean> courses;
	
	private Activity activity;
	/**
	 * Overwritten on every row bind, so it only describes the row bound most recently.
	 */
	private boolean hasCurrentChoice;
	
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the activity.
	 */
	private ChooseCourseHandler handler = new ChooseCourseHandler(ChooseCourseActivity.this);
	public static final int MSG_DOWNLOAD_FINISHED= 0x100;
	public static final int MSG_PLATFORM_FINISHED= 0x101;
	
	/**
	 * One shared instance, posted on the handler, so onDestroy's removeCallbacksAndMessages(null)
	 * also removes it while it is still pending.
	 */
	private ReturnHomeTask returnHomeTask = new ReturnHomeTask(ChooseCourseActivity.this);
	
	public ChooseCourseActivity(){
	}
	
	/**
	 * Holds the activity weakly, so a pending post does not keep a destroyed activity alive; if
	 * the activity is already collected, run does nothing.
	 */
	public static class ReturnHomeTask implements Runnable{
		private WeakReference<ChooseCourseActivity> activityRef;
		public ReturnHomeTask(ChooseCourseActivity activity) {
			activityRef = new WeakReference<ChooseCourseActivity>(activity);
		}
		@Override
		public void run() {
			ChooseCourseActivity activity = activityRef.get();
			if (activity != null){
				activity.returnToMain();
			}
		}
	}
	
	private void checkLogin(){
		// whatever the outcome, the platform list is shown afterwards
		CourseApi.loadPlatforms(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object t) {
				// Each callback goes through the handler instead of calling loadCourses directly,
				// so the list is built on the handler's thread.
				handler.obtainMessage(MSG_PLATFORM_FINISHED).sendToTarget();
			}
			
			@Override
			public void onSwitched(Object t) {
				handler.obtainMessage(MSG_PLATFORM_FINISHED).sendToTarget();
			}
			
			@Override
			public void onError(int errorCode) {
				handler.obtainMessage(MSG_PLATFORM_FINISHED).sendToTarget();
			}
			
			@Override
			public void onFailure(Exception error) {
				handler.obtainMessage(MSG_PLATFORM_FINISHED).sendToTarget();
			}
			
			@Override
			public void onCancel() {
				handler.obtainMessage(MSG_PLATFORM_FINISHED).sendToTarget();
			}
		});
	}
	
	/**
	 * Opens the main screen only when no HjMainActivity instance exists, then finishes with result
	 * code 206 in both cases, the same code onClick uses.
	 */
	private void returnToMain(){
		ActivityHelper.clearUserState(HJApplication.getAppContext());
		if(HjMainActivity.instance == null){
			ActivityHelper.openActivity(this, HjMainActivity.newInstance(this));
		}
		setResult(206);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initWithPermissions(savedInstanceState, false);
		setContentView(R.layout.activity_choose_course);
		ActivityRegistry.getInstance().register(this);
		activity = this;
		// EventBus throws if the same subscriber is registered twice, so registration is guarded.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initData();
		initViews();
		DownloadManager downloadManager = DownLoadService.getDownloadManager(activity);
		// With no download manager, the activity posts "onStopAll" itself, so
		// downNotificationThread still starts the platform check.
		if (downloadManager == null) {
			DownloadEvent event = new DownloadEvent(null,true, "onStopAll");
			EventBus.getDefault().post(event);
		}else{
			downloadManager.restoreTasks();
		}
	}

	private void initViews() {
		RelativeLayout topRelativeLayout = (RelativeLayout) findViewById(R.id.rl_layout_top_toolbar);
		BaseActivity.setViewBgColor(topRelativeLayout, BaseActivity.colorBlue);
		backButton = (ImageView) findViewById(R.id.iv_toolbar_back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.tv_toolbar_title);
		backButton.setImageResource(R.drawable.icon_return_selector);
		backButton.setOnClickListener(this);
		titleView.setText(R.string.str_choose_platform);
		
		courseList = (RecyclerView) findViewById(R.id.rv_course_list);
		courseList.setLayoutManager(new LinearLayoutManager(this));
		subsystemLayout = (RelativeLayout) findViewById(R.id.rl_subsystem);
	}
	
	private void initData(){
		
	}

	private void loadCourses(){
		courses = CourseDao.queryCourses(HJApplication.getAppContext());
		if (courses == null || (courses != null && courses.size() <= 0)) {
			courses = CourseDao.queryCourses(HJApplication.getAppContext());
		}
		// A non-empty list hides the subsystem placeholder and shows the RecyclerView; a null or
		// empty list does the reverse.
		if (courses != null && courses.size() > 0) {
			subsystemLayout.setVisibility(View.GONE);
			courseList.setVisibility(View.VISIBLE);
			// The adapter is created once; later loads give it the new list and notify it.
			if (adapter == null) {
				adapter = new CourseAdapter(courses);
				courseList.setAdapter(adapter);
			} else {
				adapter.courses = courses;
				adapter.notifyDataSetChanged();
			}
		} else {
			subsystemLayout.setVisibility(View.VISIBLE);
			courseList.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns true and calls onSwitched without any network call when the chosen platform is
	 * already current. For example, current id "abc" and chosen id "ABC" match because the
	 * comparison ignores case. Otherwise the bean is cached under "Course_Choose_Temp", the
	 * session and platform are reset, and a login is attempted with the saved password. It returns
	 * false only when that block throws.
	 */
	public static boolean putCourseChoose(Context context, CloudPlatformBean cloudPlatformBean, RequestCallback callback){
		boolean ret = false;
		String currentPlatformId = ActivityHelper.getCurrentPlatformId(context);
		if(!TextUtils.isEmpty(currentPlatformId) && null != cloudPlatformBean 
				&& !TextUtils.isEmpty(cloudPlatformBean.cloudPlatformID) 
				&& currentPlatformId.equalsIgnoreCase(cloudPlatformBean.cloudPlatformID)){
			if(callback != null){
				callback.onSwitched(null);
			}
			ret = true;
		}else{
			if(cloudPlatformBean != null){
				CacheManager.getInstance(context).put("Course_Choose_Temp", cloudPlatformBean);
				ActivityHelper.refreshSession();
				ActivityHelper.resetPlatform(context);
			}
			try {
				// log in again with the password saved for the chosen platform
				String telephone = CacheManager.getInstance(context).getString("telephone");
				// A null cloudPlatformBean reaches this line and its field access throws, which
				// the catch below turns into a false result.
				PasswordBean passwordBean = PasswordManager.findPassword(HJApplication.getAppContext(),cloudPlatformBean.cloudPlatformID,telephone);
				if(passwordBean==null || TextUtils.isEmpty(passwordBean.telephone) || TextUtils.isEmpty(passwordBean.password)){
					// A missing saved password gives onError(0); the row click handler answers
					// onError by opening an activity for that platform id.
					callback.onError(0);
				}else{
					UserApi.login(context, passwordBean.telephone,
							ActivityHelper.encryptPassword(passwordBean.password), "1", cloudPlatformBean.cloudPlatformID, "1", "1", callback);
				}
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
				ret = false;
			}
		}
		return ret;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_toolbar_back) {
			// With no platforms loaded, back leads to the start screen. Otherwise it finishes with
			// 206 when a main screen exists, or opens one and leaves this activity running.
			if(courses == null || (courses != null && courses.size() <= 0)){
				ActivityHelper.backToStart(this);
			}else{
				if(HjMainActivity.instance != null){
					setResult(206);
					finish();
				}else{
					ActivityHelper.openActivity(this, HjMainActivity.newInstance(this));
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			ActivityRegistry.getInstance().unregister(this);
			if (EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().unregister(this);
			}
			// Removes every pending message and the posted ReturnHomeTask, so nothing reaches this
			// activity after it is destroyed.
			handler.removeCallbacksAndMessages(null);
			RefWatcher refWatcher  = HJApplication.getRefWatcher(activity);
	    	if (refWatcher != null){
	    		refWatcher.watch(this);
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes the two message codes to checkLogin and loadCourses; a message that arrives after the
	 * activity has been collected is dropped.
	 */
	private static class ChooseCourseHandler extends Handler {
		private final WeakReference<ChooseCourseActivity> activityRef;
		private ChooseCourseHandler(ChooseCourseActivity activity) {
			activityRef = new WeakReference<ChooseCourseActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ChooseCourseActivity activity =activityRef.get();
			if(activity == null){
				return;
			}
			if(msg.what == MSG_DOWNLOAD_FINISHED){
				activity.checkLogin();
			}else if(msg.what == MSG_PLATFORM_FINISHED){
				activity.loadCourses();
			}
		}
	};
	
	/**
	 * Keeps its own courses reference; loadCourses replaces it and calls notifyDataSetChanged on
	 * later loads.
	 */
	private class CourseAdapter extends RecyclerView.Adapter {

		private CourseViewHolder holder;
		private List<CloudPlatformBean> courses;
		
		public CourseAdapter(List<CloudPlatformBean> courses) {
			this.courses = courses;
		}

		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
			View root = LayoutInflater.from(ChooseCourseActivity.this)
					.inflate(R.layout.item_choose_course, null);
			holder = new CourseViewHolder(root, viewType);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			// The current choice is read from the "Course_Choose" cache entry on every bind; if it
			// is absent, no row is marked.
			CloudPlatformBean current = (CloudPlatformBean) CacheManager.getInstance(HJApplication.getAppContext()).get("Course_Choose");
			String currentId = null;
			if (current != null){
				currentId = current.cloudPlatformID;
			}
			CloudPlatformBean cloudPlatformBean = courses.get(position);
			String cloudPlatformId = cloudPlatformBean.cloudPlatformID;
			hasCurrentChoice =  false;
			if (!TextUtils.isEmpty(currentId) && !TextUtils.isEmpty(cloudPlatformId) && cloudPlatformId.equalsIgnoreCase(currentId)){
				hasCurrentChoice = true;
			}
			this.holder = (CourseViewHolder) holder;
			LogUtils.debug(TAG, "cloudPlatformBean.cloudPlatformPictureUrl :: " + cloudPlatformBean.cloudPlatformPictureUrl);
			if (!TextUtils.isEmpty(cloudPlatformBean.cloudPlatformPictureUrl)) {
				ImageLoader.getInstance().load(activity, this.holder.courseImage, cloudPlatformBean.cloudPlatformPictureUrl);
				ImageLoader.getInstance().load(activity, this.holder.courseImage, cloudPlatformBean.cloudPlatformPictureUrl, R.drawable.img_subsystem, R.drawable.img_subsystem);
			} else {
				this.holder.courseImage.setImageResource(R.drawable.img_subsystem);
			}

			this.holder.courseName.setText(courses.get(position).cloudPlatformName);
			this.holder.chooseIcon.setSelected(hasCurrentChoice);
			// The listener captures position at bind time and reads courses.get(position) when
			// clicked.
			this.holder.contentLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Repeated taps inside FastClickUtil's window are ignored, so one choice does
					// not start several logins.
					if (FastClickUtil.isFastClick()) {
						return;
					}
					final CloudPlatformBean temp = courses.get(position);
					putCourseChoose(HJApplication.getAppContext(), temp, new RequestCallback() {
						
						@Override
						public void onSwitched(Object result) {
							// needRefresh is set before leaving, so the main screen can reload for
							// the new platform.
							UpdateState.needRefresh = true;
							// Posting, even with zero delay, runs returnToMain on a later handler
							// turn, and onDestroy can still cancel it.
							handler.postDelayed(returnHomeTask, 0);
						}
						
						@Override
						public void onSuccess(Object result) {
							UpdateState.needRefresh = true;
							handler.postDelayed(returnHomeTask, 0);
							/* after login success, update the download platform and synchronize */
							String platformId = ActivityHelper.getSavedPlatformId(activity);
							DownloadManager downloadManager = DownLoadService.getDownloadManager(activity);
							// The download manager is pointed at the saved platform id only when
							// both the manager and the id exist.
							if (downloadManager != null && !TextUtils.isEmpty(platformId)){
								downloadManager.setPlatformId(platformId);							
							}
							SyncManager.syncAll();
							loadAccountInformation(activity, new RequestCallback() {
								
								@Override
								public void onSuccess(Object result) {
									return;
								}
								
								@Override
								public void onSwitched(Object result) {
									
								}
								
								@Override
								public void onError(int errorCode) {
									// If the account cannot be loaded after a successful login,
									// the user is sent to the start screen.
									gotoStart();
								}
								
								@Override
								public void onFailure(Exception error) {
									gotoStart();
								}
								
								@Override
								public void onCancel() {
									ToastUtil.getInstance().show(HJApplication.getAppContext(), activity.getResources().getString(R.string.str_net_exception));
								}
							});
						}
						
						@Override
						public void onError(int errorCode) {
							ActivityHelper.openActivity(activity, temp.cloudPlatformID);
						}
						
						@Override
						public void onFailure(Exception error) {
						
						}
						
						@Override
						public void onCancel() {
						}
					});
				}
			});
		}

		
		public class CourseViewHolder extends RecyclerView.ViewHolder {

			RelativeLayout contentLayout;
			public ImageView courseImage;
			public TextView courseName;
			public ImageView chooseIcon;

			public CourseViewHolder(View itemView, int viewType) {
				super(itemView);

				contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
				courseImage = (ImageView) itemView.findViewById(R.id.iv_course);
				courseName = (TextView) itemView.findViewById(R.id.tv_course_name);
				chooseIcon = (ImageView) itemView.findViewById(R.id.iv_choose_type);
			}
		}

		@Override
		public int getItemCount() {
			return courses.size();
		}
	}
	
	/**
	 * Without a token it fails at once through onFailure and makes no request. On success the
	 * account is cached under "account", the session is refreshed and onSuccess(null) is
	 * forwarded. A null account forwards nothing. Errors, failures and cancels pass through
	 * unchanged, and onSwitched is ignored.
	 */
	public static void loadAccountInformation(final Context context, final RequestCallback callback){
		if (TextUtils.isEmpty(ActivityHelper.getToken())){
			if (callback != null)
				callback.onFailure(new Exception("无有效token。"));
			return;
		}
		UserApi.loadAccount(new RequestCallback() {
			
			@Override
			public void onSwitched(Object result) {
				
			}
			
			@Override
			public void onSuccess(Object result) {
				try {
					AccountBean accountBean = (AccountBean)result;
					if (accountBean != null){
						CacheManager.getInstance(context).put("account", accountBean);
						ActivityHelper.refreshSession();
						if (callback != null){
							callback.onSuccess(null);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(int errorCode) {
				if (callback != null){
					callback.onError(errorCode);
				}
			}
			
			@Override
			public void onFailure(Exception error) {
				if (callback != null){
					callback.onFailure(error);
				}
			}
			
			@Override
			public void onCancel() {
				if (callback != null){
					callback.onCancel();
				}
			}
		});
	}

	private void gotoStart() {
		ActivityHelper.openActivity(activity, StartActivity.newInstance(activity));
	}
	
	public static Intent newInstance(Context context) {
		return new Intent(context, ChooseCourseActivity.class);
	}
	
	
	/**
	 * Runs on the main thread. Of all the actions, only "onStopAll" does anything here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void downNotificationThread(DownloadEvent event) {
		String notificationAction = event.action;
		DownloadTask downloadTask = event.task;
		boolean updateUI = event.flag;
		// only the end of all downloads triggers the platform check
		if (notificationAction.equalsIgnoreCase("onStart")) {
		} else if (notificationAction.equalsIgnoreCase("onSuccess")) {
		} else if (notificationAction.equalsIgnoreCase("onError")) {
		} else if (notificationAction.equalsIgnoreCase("onStop")) {
		} else if (notificationAction.equalsIgnoreCase("onStopAll")) {
			// Going through the handler means checkLogin runs on a later turn of the handler's
			// looper, not inside event delivery.
			handler.obtainMessage(MSG_DOWNLOAD_FINISHED).sendToTarget();
		} else if (notificationAction.equalsIgnoreCase("onPause")) {
		} else if (notificationAction.equalsIgnoreCase("onProgress")) {
		} else if (notificationAction.equalsIgnoreCase("onDelete")) {
		}
	}
}
