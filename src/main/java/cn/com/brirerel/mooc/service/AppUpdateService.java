/*
 * Runs as a started Android service that schedules three repeating jobs on the shared
 * TaskScheduler: an update check, a boot-resource sync and a cleanup of a temporary cache entry.
 * The update check runs only while the app is in the foreground. It fetches version JSON from the
 * server, copies the fields into member state and CacheManager, then compares them with a cached
 * version and the installed version code to choose a forced or optional update screen. The boot
 * sync requests BootInfo and downloads each listed URL into the boot directory under a name built
 * from the URL's MD5. A broadcast with the service's private action cancels only the update check,
 * and onDestroy unregisters the receiver and cancels all three jobs.
 */
package cn.com.brirerel.mooc.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.VersionCallback2;
import cn.com.brirerel.mooc.main_update.UpdateState;
import cn.com.brirerel.mooc.task.TaskScheduler;
import cn.com.brirerel.mooc.util.AppConstants;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.FileUtil;
import cn.com.brirerel.mooc.util.FileUtils;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.Md5Utils;
import cn.com.brirerel.mooc.start.AppUpdateActivity;
import cn.com.brirerel.mooc.start.BootInfo;
import cn.com.brirerel.mooc.start.ParamInfo;
import cn.com.brirerel.openlibrary.cache.CacheManager;
import cn.com.brirerel.openlibrary.okhttputils.OkHttpUtils;
import cn.com.brirerel.openlibrary.okhttputils.callback.FileCallback;
import cn.com.brirerel.openlibrary.okhttputils.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateService extends Service {
	/**
	 * Server's latest version code from "version_code"; if parsing fails it keeps its previous
	 * value, which starts at 0.
	 */
	private int mVersionCode;
	/**
	 * Installed versionCode, refreshed on every fetch; 0 when the package lookup fails.
	 */
	private int mCurrentVersionCode;
	/**
	 * Installed versions below this value get the forced update.
	 */
	private int mMinVersionCode;
	private String mMD5CheckCode;
	private String mUpdateUrl;
	private String mVersionInfo;
	/**
	 * Only the value "hjedu", ignoring case, allows any update prompt.
	 */
	private String mApkName;
	private String mVersionName = "";
	
	// -1: no update, 0: forced update, 1: optional update
	private int mUpdateType;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as long
	 * as the service.
	 */
	private UpdateReceiver mReceiver = null;
	
	public final static String TAG = AppUpdateService.class.getSimpleName();

	/**
	 * Returns early while the app is not in the foreground, so the update screen is never started
	 * over another app.
	 */
	private Runnable mUpdateTask = new Runnable() {
		@Override
		public void run() {
			if(!isAppForeground(AppUpdateService.this)) return;

			showUpdateIfNeeded();
		}
	};
	
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null because the service is only started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mReceiver = new UpdateReceiver();
		// 注册一个广播接收者
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.brirerel.mooc.action.MyReceiver");
		registerReceiver(mReceiver, filter);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each job is cancelled before it is scheduled again, so repeated startService calls
		// replace the schedule instead of adding a second one for the same Runnable.
		if(TaskScheduler.getInstance().isScheduled(mUpdateTask)){
			TaskScheduler.getInstance().cancel(mUpdateTask);
		}

		// The numbers come to 5,000 ms and 36,000,000 ms, which is ten hours.
		TaskScheduler.getInstance().schedule(mUpdateTask, 5 * 1000, 10*1000*60*60);

		if(TaskScheduler.getInstance().isScheduled(mBootTask)){
			TaskScheduler.getInstance().cancel(mBootTask);
		}
		// The boot sync uses 1,000 ms and the same ten-hour value.
		TaskScheduler.getInstance().schedule(mBootTask, 1000, 10*1000*60*60);

		if(TaskScheduler.getInstance().isScheduled(mUpdateTask4)){
			TaskScheduler.getInstance().cancel(mUpdateTask4);
		}

		// The cleanup uses 1,000 ms and 2,000 ms, so it runs far more often than the other two
		// jobs.
		TaskScheduler.getInstance().schedule(mUpdateTask4, 1 * 1000, 2*1000);

		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁时取消注册广播接收者
		unregisterReceiver(mReceiver);
		// All three jobs are cancelled so none of the Runnables, which reach into this service,
		// keep running after it is destroyed.
		if(TaskScheduler.getInstance().isScheduled(mUpdateTask)){
			TaskScheduler.getInstance().cancel(mUpdateTask);
		}
		if(TaskScheduler.getInstance().isScheduled(mBootTask)){
			TaskScheduler.getInstance().cancel(mBootTask);
		}
		if(TaskScheduler.getInstance().isScheduled(mUpdateTask4)){
			TaskScheduler.getInstance().cancel(mUpdateTask4);
		}
	}
	
	private void showUpdateIfNeeded() {
		
		// The fetch is asynchronous; the decision below runs only when onFinished is called from
		// the HTTP success path.
		fetchVersionInfo(new VersionCallback2() {
			@Override
			public void onFinished() {

				// Comes back as -1 when the cached value is missing or not numeric, so this first
				// comparison then passes for any non-negative server code.
				int currentVersionCode = getStoredVersionCode();

				mUpdateType = -1;

				// Two comparisons apply: first against the cached "user_pass_version", then
				// against the installed code. Example: with cached 9 and server 9 the result stays
				// -1 whatever version is installed.
				if (mVersionCode <= currentVersionCode) {
                    mUpdateType = -1;
				} else {
					if (mApkName != null && mApkName.equalsIgnoreCase("hjedu")) {
						// Example with min 5 and server 9: installed 4 or lower is forced (0),
						// installed 5 to 8 is optional (1), and installed 9 or higher stays -1.
						if (mCurrentVersionCode < mMinVersionCode) {
                            mUpdateType = 0;
						} else if (mCurrentVersionCode >= mMinVersionCode && mCurrentVersionCode < mVersionCode) {
                            mUpdateType = 1;
						}

					}

				}

				if (mUpdateType == -1) {
					return;
				}

                // Both branches build the same screen and differ only in the last flag, true for
                // forced and false for optional; it is started from the application context only
                // if ActivityHelper reports that it is available.
                if (mUpdateType == 0) {
					Intent aIntent = AppUpdateActivity.newInstance(AppUpdateService.this, mVersionInfo, mVersionName, mUpdateUrl, mMD5CheckCode, mVersionCode, mMinVersionCode, mCurrentVersionCode, true);
					if (ActivityHelper.isActivityAvailable(AppUpdateService.this, aIntent, false)) {
						ActivityHelper.startActivity(getApplication().getApplicationContext(), aIntent);
					}
				} else if (mUpdateType == 1) {
					Intent aIntent = AppUpdateActivity.newInstance(AppUpdateService.this, mVersionInfo, mVersionName, mUpdateUrl, mMD5CheckCode, mVersionCode, mMinVersionCode, mCurrentVersionCode, false);
					if (ActivityHelper.isActivityAvailable(AppUpdateService.this, aIntent, false)) {
						ActivityHelper.startActivity(getApplication().getApplicationContext(), aIntent);
					}
				}

			}
		});
		
	}

	/**
	 * Reads the cached "user_pass_version" string and parses it; an absent, empty or non-numeric
	 * value gives -1.
	 */
	private int getStoredVersionCode() {
		String version = CacheManager.get(HJApplication.getAppContext()).getAsString("user_pass_version");
		int versionCode = -1;
		try {
			if(!TextUtils.isEmpty(version)) {
				versionCode = Integer.parseInt(version);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * The URL is the configured base URL plus the lookup path, with this package name as the
	 * applicationId query value.
	 */
	public void fetchVersionInfo(VersionCallback2 callback) {
		mCurrentVersionCode = getAppVersionCode();
		
		Context mContext = HJApplication.getAppContext();
		String versionUrl = ActivityHelper.getBaseUrl(mContext) + "app/version/findOne.do?applicationId=" + HJApplication.getAppContext().getPackageName();
		
		requestVersionInfo(versionUrl, callback);
	}
	
	public void requestVersionInfo(String url, final VersionCallback2 callback) {
		// Refreshed here as well, so callers that skip fetchVersionInfo still compare against the
		// current install.
		mCurrentVersionCode = getAppVersionCode();

		 OkHttpUtils
		.get(url)
		.tag(url)
		.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				try {
					JSONObject jsonObject = new JSONObject(s);
					
					// Defaults to 1, so a response without a "result" field counts as a success.
					int result = 1;
					if(jsonObject.has("result")) {
						result = jsonObject.getInt("result");
					}

					if(result == 1) {
						if(jsonObject.has("data")) {
							JSONObject dataObject = jsonObject.getJSONObject("data");
						
							// Each field has its own try, so one missing or malformed field does
							// not stop the rest; a failed field keeps the value from an earlier
							// run.
							try {
								mVersionCode = Integer.parseInt(dataObject.getString("version_code"));
							} catch (JSONException | NumberFormatException e) {
								e.printStackTrace();
							}
							
							try {
								mVersionName = dataObject.getString("version_name");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							try {
								mMinVersionCode = Integer.parseInt(dataObject.getString("min_version_code"));
							} catch (JSONException | NumberFormatException e) {
								e.printStackTrace();
							}

							try {
								mMD5CheckCode = dataObject.getString("md5_check_code");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							try {
								mUpdateUrl = dataObject.getString("update_url");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							try {
								mApkName = dataObject.getString("apk_name");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							try {
								mVersionInfo = dataObject.getString("version_info");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							LogUtils.debug(TAG, "mVersionCode:"+ mVersionCode);
							LogUtils.debug(TAG, "mMinVersionCode:"+ mMinVersionCode);
							LogUtils.debug(TAG, mUpdateUrl);
							LogUtils.debug(TAG, mApkName);
							LogUtils.debug(TAG, mVersionInfo);
														
							// All seven values are cached as strings; numeric fields go through
							// String.valueOf, so a failed parse stores the old number.
							CacheManager.get(HJApplication.getAppContext()).put("version_name", mVersionName);
							CacheManager.get(HJApplication.getAppContext()).put("version_code", String.valueOf(mVersionCode));
							CacheManager.get(HJApplication.getAppContext()).put("min_version_code", String.valueOf(mMinVersionCode));
							CacheManager.get(HJApplication.getAppContext()).put("md5_check_code", mMD5CheckCode);
							CacheManager.get(HJApplication.getAppContext()).put("update_url", mUpdateUrl);
							CacheManager.get(HJApplication.getAppContext()).put("apk_name", mApkName);
							CacheManager.get(HJApplication.getAppContext()).put("version_info", mVersionInfo);
						}
					}

					
					// Called even when result is not 1 or "data" is absent, and the check then
					// uses whatever values the fields already held; a JSONException from the
					// top-level parse or from getJSONObject skips it.
					callback.onFinished();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Returns 0 on NameNotFoundException or any other exception. With a minimum of 5, an installed
	 * value of 0 makes the check choose the forced update.
	 */
	public int getAppVersionCode() {
		try {
			PackageManager manager = getPackageManager();
			try {
				PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), 0);
				return packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	// 定义广播接收者
	private class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action cancels the update check; the boot and cleanup jobs keep running,
			// and a later onStartCommand schedules the update check again.
			if (intent.getAction().equals("com.brirerel.mooc.action.MyReceiver")) {
				if (TaskScheduler.getInstance().isScheduled(mUpdateTask)) {
					TaskScheduler.getInstance().cancel(mUpdateTask);
				}
			}
		}
	}


	private Runnable mBootTask = new Runnable() {
		@Override
		public void run() {
			checkBootData();
		}
	};

	public Runnable mUpdateTask4 = new Runnable() {
		@Override
		public void run() {
			clearTempData();
		}
	};

	/**
	 * Requests BootInfo and compares its version with the cached "_boot_version_", which counts as
	 * 0 when it is missing or not numeric.
	 */
	private void checkBootData() {
		RequestCallback requestCallback = new RequestCallback() {
			@Override
			public void onSuccess(Object response) {
				final BootInfo info = (BootInfo) response;

				String bootVersionName = CacheManager.get(HJApplication.getAppContext()).getAsString("_boot_version_");
				int bootVersioCode = 0;
				if(!TextUtils.isEmpty(bootVersionName)){
					try {
						bootVersioCode = Integer.parseInt(bootVersionName);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				// A newer version downloads every listed file even if it exists, then caches the
				// version and the BootInfo object right after the downloads are started, before
				// any of them completes.
				if(info.version > bootVersioCode) {
					final List<ParamInfo> params = info.params;

					Resources resources = getResources();
					DisplayMetrics dm = resources.getDisplayMetrics();
					final int bootWidth = dm.widthPixels;
					final int bootHight = dm.heightPixels;

					for (final ParamInfo param : params) {
						// A URL ending in ".png" is saved as its MD5 hex plus ".png"; the
						// temporary name adds the current millis and an underscore, so the final
						// file name is only written after a download succeeds.
						final String bootName = "." + FileUtil.getFileExtension(param.url);
						final String fileName = Md5Utils.md5(param.url) + bootName;
						final String tempName = System.currentTimeMillis() + "_" + fileName;

						final File file = new File(AppConstants.BOOT_DIR + fileName);

						OkHttpUtils
								.get(param.url)
								.tag(param.url)
								.execute(new FileCallback(AppConstants.BOOT_DIR, tempName) {
									@Override
									public void onSuccess(File file, Call call, Response response) {
										saveFile(file, call, response);
									}

									@Override
									public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

									}

									@Override
									public void onError(Call call, Response response, Exception e) {

									}

									public void saveFile(File fileSrc, Call call, Response resp) {
										File fileDest = file;

										FileUtils.copyFile(fileSrc, fileDest, null);
										fileSrc.delete();

									}
								});
					}

					CacheManager.get(HJApplication.getAppContext()).put("_boot_version_", "" + info.version);
					CacheManager.get(HJApplication.getAppContext()).putObject("_boot_data_", info);
				} else {
					final List<ParamInfo> params = info.params;

					getResources().getDisplayMetrics();

					for (final ParamInfo param : params) {
						final String bootName = "." + FileUtil.getFileExtension(param.url);
						final String fileName = Md5Utils.md5(param.url) + bootName;
						final String tempName = System.currentTimeMillis() + "_" + fileName;

						final File file = new File(AppConstants.BOOT_DIR + fileName);
						if(file.exists()) continue;

						OkHttpUtils
								.get(param.url)
								.tag(param.url)
								.execute(new FileCallback(AppConstants.BOOT_DIR, tempName) {
									@Override
									public void onSuccess(File file, Call call, Response response) {
										saveFile(file, call, response);
									}

									@Override
									public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

									}

									@Override
									public void onError(Call call, Response response, Exception e) {

									}

									public void saveFile(File fileSrc, Call call, Response resp) {
										File fileDest = file;
										FileUtils.copyFile(fileSrc, fileDest, null);
										fileSrc.delete();
									}
								});
					}
				}

			}

			// These callbacks do nothing, so the cached boot version stays as it was and the next
			// scheduled run tries again.
			@Override
			public void onFailure(Object response) {

			}

			@Override
			public void onComplete() {

			}

			@Override
			public void onError(Exception error) {

			}

			@Override
			public void onErrorCode(int error) {

			}
		};

		CourseApi.requestBootInfo(HJApplication.getAppContext(), requestCallback);
	}
	
	/**
	 * Returns false when the process list is null, the package name is empty, no matching process
	 * has foreground importance, or a SecurityException is thrown.
	 */
	public static boolean isAppForeground(Context context) {
		try {
			String pkgName = context.getPackageName();
			ActivityManager activityManager = (ActivityManager) 
					context.getSystemService(Context.ACTIVITY_SERVICE);
			// The app counts as foreground when its process (name matched ignoring case) has
			// foreground importance.
			List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
			
			if (processes != null && !TextUtils.isEmpty(pkgName)) {
				for (ActivityManager.RunningAppProcessInfo process : processes) {
					if (pkgName.equalsIgnoreCase(process.processName)
							&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					}
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Removes "Course_Choose_Temp" only while the app is in the background; with the two-second
	 * schedule it is removed repeatedly for as long as the app stays there.
	 */
	private void clearTempData() {
		if(!isAppForeground(AppUpdateService.this)) {
			CacheManager.get(HJApplication.getAppContext()).remove("Course_Choose_Temp");

			// The flag is set only when the entry was removed and is never reset here.
			UpdateState.tempDataCleared = true;
		}
	}
}
