/*
 * Lets the user choose which materials of one course to download, shows how much storage the
 * choice needs, and queues the chosen files with the download manager before closing. onCreate
 * reads the course and material list from the launching Intent, fades in the spacer above the
 * panel, and posts message 101 so ActivityHandler builds the list after onCreate returns. Each
 * MaterialBean's downloadStatus doubles as the selection flag (0 unselected, 1 selected; 3 and 4
 * are never toggled), and the list rows hold the same bean objects as the materials field.
 * Selection changes travel as MESSAGE_DOWNLOAD_UI_ACTION broadcasts to MessageReceiver, which is
 * registered in onResume and unregistered in onPause; it updates statuses, recomputes spaceState
 * and posts message 100 to refresh the buttons. The download button checks space, network and the
 * Wi-Fi strategy before startDownloadTasks queues the tasks and finishes.
 */
package cn.com.brirerel.mooc.download;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.adapter.CacheListAdapter;
import cn.com.brirerel.mooc.bean.BaseBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.listener.ActionDispatcher;
import cn.com.brirerel.mooc.listener.ProgressListener;
import cn.com.brirerel.mooc.download.library.DownLoadService;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.task.AnimationTask;
import cn.com.brirerel.mooc.task.TaskScheduler;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.AppConstants;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存管理activity
 */
public class DownloadDisposeActivity extends Activity implements OnClickListener {

	/**
	 * Its height comes from the spaceHeight extra, and its background alpha is animated in
	 * onCreate and cleared in hideAndFinish.
	 */
	private LinearLayout spaceLayout;
	private RelativeLayout rootLayout;
	private RecyclerView recyclerView;

	/**
	 * Read from the "space_height" extra, 200 when the extra is missing.
	 */
	private int spaceHeight;

	private CourseBean course;
	/**
	 * loadDataList wraps these same bean objects into rows, so toggling a row's downloadStatus
	 * also changes this list, which calcMemoryNeeded and updateDownloadButton read.
	 */
	private List<MaterialBean> materials;

	private CacheListAdapter adapter;
	/**
	 * Sent as the ALL_SELECT extra; true makes the receiver deselect everything, false makes it
	 * select everything. updateSelectAllButton resets it from the real selection after each
	 * refresh.
	 */
	private boolean allSelected = true;
	private TextView selectText, downloadText;

	private Activity activity;
	private MessageReceiver messageReceiver;
	private DownloadManager downloader;

	private FrameLayout progressLayout;
	private ProgressBar progressBar;
	private TextView infoText;

	public static final String ALL_SELECT = "all_select";
	public static final String FUNCTION = "FUNCTION";

	private Dialog dialog;

	/**
	 * 1 means more than 200 MB stays free after the download, 0 means it fits with less than that
	 * left, -1 means it does not fit. It stays 0 until calcMemoryNeeded first runs.
	 */
	private int spaceState;// 容量是否满足
	/**
	 * Makes onResume send the select broadcast once, so returning to the screen later does not
	 * reset the user's selection.
	 */
	private boolean initialSelectSent;
	/**
	 * Flips a material row between 0 and 1 unless its chapterType is "1"; other statuses and the
	 * course header row are left unchanged. The "itemclick" broadcast then makes MessageReceiver
	 * recompute spaceState and refresh the buttons.
	 */
	private ItemClickListener itemClickListener = new ItemClickListener() {
		@Override
		public void onItemClick(View v, int position) {
			DataModel dataModel = adapter.getData().get(position);
			if (dataModel.type == DataModel.TYPE_DOWNLOAD_KNOT) {
				MaterialBean materialItem = (MaterialBean) dataModel.object;
				if (!materialItem.chapterType.equalsIgnoreCase("1")) {
					if (materialItem.downloadStatus == 1) {
						materialItem.downloadStatus = 0;
						allSelected = false;
					} else if (materialItem.downloadStatus == 0) {
						materialItem.downloadStatus = 1;
					}
				}
			}
			adapter.notifyDataSetChanged();

			Intent mIntent = new Intent("cn.com.brirerel.mooc.MESSAGE_DOWNLOAD_UI_ACTION");
			mIntent.putExtra(FUNCTION, "itemclick");
			sendBroadcast(mIntent);

		}

		@Override
		public void onItemLongClick(View v, int position) {
		}
	};

	/**
	 * Holds the activity weakly so a queued message does not keep a closed activity alive; a
	 * message arriving after the activity is collected does nothing.
	 */
	private static class ActivityHandler extends Handler {
		private final WeakReference<DownloadDisposeActivity> activityRef;

		private ActivityHandler(DownloadDisposeActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DownloadDisposeActivity activity = activityRef.get();
			if (activity != null) {
				// 101 builds the list (posted from onCreate); 100 refreshes the download and
				// select labels (posted by MessageReceiver).
				if (msg.what == 101) {
					activity.initList();
				} else if (msg.what == 100) {
					activity.refreshViews();
				}
			}
		}
	}

	ActivityHandler handler = new ActivityHandler(this);

	/**
	 * Enables the download manager, attaches a vertical layout manager and a CacheListAdapter
	 * bound to it, then fills the rows with loadDataList. Any exception is only printed, which
	 * leaves the list empty.
	 */
	private void initList() {

		try {
			downloader = DownLoadService.getDownloadManager(activity);
			if (downloader != null) {
				downloader.setEnabled(true);
			}
			RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
			((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
			recyclerView.setLayoutManager(layoutManager);
			adapter = new CacheListAdapter(activity, downloader);
			adapter.setOnItemClickListener(itemClickListener);
			recyclerView.setAdapter(adapter);
			// Forces a zero top offset for every row.
			recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					outRect.top = 0;
				}
			});

			loadDataList();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		ActivityHelper.initWindow(this);

		setContentView(R.layout.activity_download_dispose);
		rootLayout = (RelativeLayout) findViewById(R.id.root_View);
		spaceLayout = (LinearLayout) findViewById(R.id.ll_download_dispose_space);
		recyclerView = (RecyclerView) findViewById(R.id.recVw_download_dispose);

		// A tap on the root area outside the panel closes the screen the same way as the cancel
		// button.
		rootLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				simulateBackPress();
			}
		});

		selectText = (TextView) findViewById(R.id.tv_download_dispose_select);
		downloadText = (TextView) findViewById(R.id.tv_download_dispose_download);

		progressLayout = (FrameLayout) findViewById(R.id.fl_cache_manager_progress);
		progressBar = (ProgressBar) findViewById(R.id.pb_download_dispose_progress);
		infoText = (TextView) findViewById(R.id.tv_download_dispose_info);

		selectText.setOnClickListener(this);
		downloadText.setOnClickListener(this);

		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.ll_download_dispose_header);
		ImageView cancelImage = (ImageView) findViewById(R.id.iv_download_dispose_cancel);
		headerLayout.setOnClickListener(this);
		cancelImage.setOnClickListener(this);

		// Must run before the next lines, which size the spacer from spaceHeight.
		getExtraData();

		ViewGroup.LayoutParams mViewParams = spaceLayout.getLayoutParams();
		mViewParams = spaceLayout.getLayoutParams();
		mViewParams.height = spaceHeight;
		spaceLayout.setLayoutParams(mViewParams);

		// After 500 ms the task reports progress every 100 ms, and each report sets the spacer
		// alpha to 30 * process (process 5 gives 150). The change is posted with runOnUiThread so
		// the view is touched on the UI thread whichever thread the scheduler calls from.
		spaceLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				TaskScheduler.getInstance().schedule(new AnimationTask(new ProgressListener() {

					@Override
					public void onProgress(final int process) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								spaceLayout.getBackground().setAlpha(30 * process);
							}
						});
					}

					@Override
					public void onComplete(int process) {

					}
				}, 5), 0L, 100L);
			}
		}, 500L);

		downloader = DownLoadService.getDownloadManager(activity);
		// Sending 101 instead of calling initList directly defers list setup until after onCreate
		// returns.
		handler.obtainMessage(101).sendToTarget();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new receiver is registered on each resume; onPause unregisters it, so broadcasts sent
		// while paused are not handled.
		registerMessageReceiver();// 注册广播
		// Sent on the first resume only; with the initial true value this clears all selections
		// when the screen first opens.
		if (!initialSelectSent) {
			initialSelectSent = true;
			sendSelectBroadcast(allSelected);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		try {

			if (messageReceiver != null) {
				unregisterReceiver(messageReceiver);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the rows as one course header followed by one row per EPUB, MEDIA, AUDIO or PDF
	 * material; other types get no row. When materials is null or empty nothing is set and the
	 * adapter keeps its old rows. With no adapter yet, the rows are dropped but the refreshed
	 * statuses are still written into the beans.
	 */
	private void loadDataList() {
		List<DataModel> mData = new ArrayList<>();
		if (materials != null && materials.size() > 0) {
			// 封装课程信息
			DataModel courseModel = new DataModel();
			courseModel.type = DataModel.TYPE_DOWNLOAD_CHAPTER;
			courseModel.object = course;
			mData.add(courseModel);

			// 封装课件信息
			for (MaterialBean item : materials) {
				if (item.materialType == BaseBean.MaterialType.EPUB || item.materialType == BaseBean.MaterialType.MEDIA || item.materialType == BaseBean.MaterialType.AUDIO || item.materialType == BaseBean.MaterialType.PDF) {
					int currentStatus = item.downloadStatus;
					DataModel model = new DataModel();
					model.type = DataModel.TYPE_DOWNLOAD_KNOT;

					try {
						// Asks the download manager for the material's live status so files
						// already queued or finished show their real state.
						currentStatus = downloader.getDownloadStatus(HJApplication.getAppContext(), item);
						// STATUS_UNKNOWN from the downloader keeps the status already stored in the
						// bean. An exception does the same.
						if (currentStatus == DownloadManager.STATUS_UNKNOWN) {
							currentStatus = item.downloadStatus;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Writing the status back into the shared bean lets later selection and size
					// calculations see it.
					item.downloadStatus = currentStatus;
					model.object = item;
					mData.add(model);
				}
			}
			if (adapter != null) {
				adapter.setData(mData);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Injects a BACK key event through the dispatcher; the key ends in onBackPressed, so every
	 * close path goes through hideAndFinish.
	 */
	private void simulateBackPress() {
		ActionDispatcher.getInstance().dispatch(new ProgressListener() {
			@Override
			public void onProgress(int process) {
				try {
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onComplete(int process) {

			}
		});
	}

	@Override
	public void onBackPressed() {
		hideAndFinish();
	}

	/**
	 * Clears the spacer alpha and makes the root transparent first, then posts finish so those
	 * changes apply before the slide-out transition runs.
	 */
	private void hideAndFinish() {
		spaceLayout.getBackground().setAlpha(0);
		rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
		rootLayout.post(new Runnable() {
			@Override
			public void run() {
				finish();
				activity.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_download_dispose_cancel:
		case R.id.ll_download_dispose_header:
			simulateBackPress();
			break;
		case R.id.tv_download_dispose_select:
			// Both callers pass the allSelected field, and sendSelectBroadcast sends that field.
			sendSelectBroadcast(allSelected);
			break;
		case R.id.tv_download_dispose_download:
			// At 0 the user is warned that little space will remain but the download still starts;
			// at -1 only the warning is shown.
			if (spaceState == 0) {
				ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_space_canuse_notenough));
				addDownList();
			} else if (spaceState > 0) {
				addDownList();
			} else if (spaceState < 0) {
				ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_space_canuse_notenough));
			}
			break;
		}
	}

	/**
	 * The emptiness check counts the course header row too. When the strategy is Wi-Fi only and
	 * the device is not on Wi-Fi, a confirmation dialog decides; otherwise tasks start at once.
	 * The dialog is kept in a field so both button listeners can dismiss it.
	 */
	public void addDownList() {
		if (adapter.getData() != null && adapter.getData().size() > 0) {
			try {
				if (!ActivityHelper.isNetworkConnected(HJApplication.getAppContext())) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_net_error));
					return;
				}

				int stragy = ActivityHelper.getDownloadStrategy();
				LogUtils.debug("devlog", "stragy = " + stragy + " networkType = " + DownLoadService.networkType);
				if (stragy == AppConstants.DOWNLOAD_STRATEGY_WIFI) {// 如果选择了在移动网络下不下载
					if (!ActivityHelper.isWifiConnected(this)) {// 当前网络不是wifi网络
						String msg = " 当前使用移动网络，是否继续下载？";
						String titleText = "下载";
						String cancelText = "取消";
						dialog = DialogUtil.showConfirmDialog(this, null, R.drawable.popup_icon_hint, msg, titleText, cancelText, new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								startDownloadTasks();
							}
						}, new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						}, true);
					} else {
						startDownloadTasks();
					}
				} else {
					startDownloadTasks();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_download_list_empty));
		}
	}

	/**
	 * Saves the course, then for each row whose status is 1 saves the material and adds a task.
	 * EPUB files get a path built from the course URL and download URL with an ".epub" suffix;
	 * media, audio and PDF get a path from the course and material IDs; PPT adds nothing. An
	 * exception skips only that material.
	 */
	private void startDownloadTasks() {
		CourseDao.saveCourse(HJApplication.getAppContext(), course);
		for (DataModel model : adapter.getData()) {
			if (model.type == DataModel.TYPE_DOWNLOAD_KNOT) {
				MaterialBean material = (MaterialBean) model.object;
				if (material.downloadStatus == 1) {
					CourseDao.updateMaterial(HJApplication.getAppContext(), material);
					try {
						String savePath = "";
						if (material.materialType == BaseBean.MaterialType.EPUB) {
							savePath = DownloadManager.getEpubPath(course.courseUrl, material.materialDownloadUrl, ".epub");
							downloader.addTask(material.materialDownloadUrl, savePath, material.materialID, course.courseID, BaseBean.conventMaterialType2Integer(material.materialType));

						} else if (material.materialType == BaseBean.MaterialType.MEDIA || material.materialType == BaseBean.MaterialType.AUDIO) {
							savePath = DownloadManager.getMaterialPath(course.courseID, material.materialID);
							downloader.addTask(material.materialDownloadUrl, savePath, material.materialID, course.courseID, BaseBean.conventMaterialType2Integer(material.materialType));
						} else if (material.materialType == BaseBean.MaterialType.PDF) {
							savePath = DownloadManager.getMaterialPath(course.courseID, material.materialID);
							downloader.addTask(material.materialDownloadUrl, savePath, material.materialID, course.courseID, BaseBean.conventMaterialType2Integer(material.materialType));
						} else if (material.materialType == BaseBean.MaterialType.PPT) {
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		int selectedNum = 0;
		if (adapter.getData() != null) {
			selectedNum = adapter.getData().size();
		}

		// Starts every queued task, then closes the screen 100 ms later.
		downloader.startTasks();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 100);
	}

	/**
	 * Builds the launch Intent whose three extras getExtraData reads back; the list is passed as
	 * an ArrayList so it can travel as a Serializable extra.
	 */
	public static Intent newInstance(Context context, int spaceHeight, CourseBean item, ArrayList<MaterialBean> materialList) {
		Intent mIntent = new Intent();
		mIntent.setClass(context, DownloadDisposeActivity.class);
		mIntent.putExtra("space_height", spaceHeight);
		mIntent.putExtra("course_bean", item);
		mIntent.putExtra("resource_list", materialList);
		return mIntent;
	}

	/**
	 * course and materials are null when their extras are absent; loadDataList copes with null
	 * materials.
	 */
	public void getExtraData() {
		Intent mIntent = getIntent();
		spaceHeight = mIntent.getIntExtra("space_height", 200);
		course = (CourseBean) mIntent.getSerializableExtra("course_bean");
		materials = (ArrayList<MaterialBean>) mIntent.getSerializableExtra("resource_list");
	}

	public void registerMessageReceiver() {
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Uses SYSTEM_HIGH_PRIORITY so that, for ordered broadcasts of this action, this receiver
		// comes before lower-priority ones.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("cn.com.brirerel.mooc.MESSAGE_DOWNLOAD_UI_ACTION");
		registerReceiver(messageReceiver, filter);
	}

	/**
	 * Handles "select", which selects or deselects all eligible materials, and "itemclick", which
	 * only recomputes space; both end by posting message 100 to refresh the labels.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("cn.com.brirerel.mooc.MESSAGE_DOWNLOAD_UI_ACTION".equals(intent.getAction())) {
				String str = intent.getStringExtra(FUNCTION);
				if ("select".equalsIgnoreCase(str)) {
					// A missing extra reads as false and so selects everything.
					boolean selectAll = intent.getBooleanExtra(ALL_SELECT, false);
					allSelected = !selectAll;

					if (!selectAll) {
						selectText.setText(R.string.str_select_all);
						if (materials != null && materials.size() > 0) {
							for (MaterialBean item : materials) {
								// Statuses 3 and 4 and chapterType "1" items are skipped; only 0
								// becomes 1 here.
								if (item.downloadStatus != 4 && item.downloadStatus != 3) {
									if (!item.chapterType.equalsIgnoreCase("1")) {
										if (item.downloadStatus == 0) {
											item.downloadStatus = 1;
										}
									}
								}
							}
							loadDataList();

							spaceState = calcMemoryNeeded();

							handler.obtainMessage(100).sendToTarget();
						}
					} else {
						// The label set in either branch is overwritten by updateSelectAllButton
						// when message 100 is handled.
						selectText.setText(getResources().getString(R.string.str_select_all));
						if (materials != null && materials.size() > 0) {
							for (MaterialBean item : materials) {
								if (item.downloadStatus != 4 && item.downloadStatus != 3) {
									if (!item.chapterType.equalsIgnoreCase("1")) {
										if (item.downloadStatus == 1) {
											item.downloadStatus = 0;
										}
									}
								}
							}
							loadDataList();
							// With nothing selected no space is needed, so the state is set to 1
							// without calling calcMemoryNeeded, and the space panel keeps its
							// previous text.
							spaceState = 1;
							handler.obtainMessage(100).sendToTarget();
						}
					}

				} else if ("itemclick".equalsIgnoreCase(str)) {
					try {
						spaceState = calcMemoryNeeded();
						handler.obtainMessage(100).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Sums the sizes of all status-1 materials from their material_size text, fills the space
	 * panel and returns the spaceState code. Exceptions inside the try are printed, and the
	 * thresholds still apply to the total summed so far.
	 */
	public int calcMemoryNeeded() {
		long canuse_space = ActivityHelper.getAvailableSpace();
		long add_space = 0;
		try {
			LogUtils.info("交通云教育_下载功能模块__", "calcMemoryNeeded :: avalibleSize :: " + canuse_space);

			for (MaterialBean mi : materials) {
				if (mi.downloadStatus != 4 && mi.downloadStatus != 3) {
					if (mi.downloadStatus == 0) {
					} else if (mi.downloadStatus == 1) {
						// Upper-casing makes the suffix check case-insensitive; sizes ending in
						// neither MB nor KB, or with an unparsable number, add nothing.
						String size = mi.material_size.toUpperCase();
						if (size.endsWith("MB")) {
							String endsWith = size.replace("MB", "");
							try {
								if (!TextUtils.isEmpty(endsWith)) {
									float value = Float.parseFloat(endsWith);
									// "12.5MB" gives 12.5 * 1024 * 1024 = 13107200 bytes; the
									// compound assignment truncates the float product to a long,
									// so "0.3MB" adds 314572.
									add_space += value * 1024 * 1024;// 可能有byte
																		// 还没算
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}

						} else if (size.endsWith("KB")) {
							String endsWith = size.replace("KB", "");
							try {
								if (!TextUtils.isEmpty(endsWith)) {
									float value = Float.parseFloat(endsWith);
									add_space += value * 1024;
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			LogUtils.info("交通云教育_下载功能模块__", "calcMemoryNeeded :: downloadSize :: " + add_space);

			long[] downloadedSpaces = DownLoadService.getDownloadManager(this).getSpaceInfo(this);
			// Element 1 is used as the space already downloaded and element 2 as the storage
			// limit.
			long downloaded_space = downloadedSpaces[1];
			long storageLimit = downloadedSpaces[2];

			String spaceInfo = "预计新添加" + ActivityHelper.formatSize(add_space, "B") + "，剩余" + ActivityHelper.formatSize((canuse_space - downloaded_space), "B") + "可用";
			progressLayout.setVisibility(View.VISIBLE);
			infoText.setText(spaceInfo);
			infoText.setTextColor(getResources().getColor(R.color.colorGrey6));
			// For example, a 1 GB limit with 3 GB usable gives 1 / 4 = 25 percent.
			float percent = ((float) storageLimit) / (canuse_space + storageLimit);
			int result = (int) (percent * 100);
			progressBar.setProgress(result);

		} catch (Exception e) {
			e.printStackTrace();
		}

		int isEnough = -1;
		// 209715200 is 200 * 1024 * 1024 bytes. With 500 MB usable, adding 100 MB gives 1, adding
		// 350 MB gives 0 and adding 600 MB gives -1.
		if (canuse_space > (209715200L + add_space)) {
			isEnough = 1;// 余量超过200M
		} else if (canuse_space > add_space) {
			isEnough = 0;// 余量不足200M
		} else {
			isEnough = -1;// 不足
		}
		return isEnough;
	}

	/**
	 * Counts status-1 beans in materials, which also holds types that have no row. Zero shows the
	 * plain label; otherwise the label shows the count in orange.
	 */
	private void updateDownloadButton() {
		int downloadCount = 0;
		for (MaterialBean item : materials) {
			if (item.downloadStatus != 4 && item.downloadStatus != 3 && item.downloadStatus == 1) {
				downloadCount++;
			}
		}
		if (downloadCount == 0) {
			downloadText.setText(R.string.str_download);
		} else if (downloadCount > 0) {
			downloadText.setText(Html.fromHtml("<font color=#FFA122>下载&nbsp;&nbsp;(</font><font color=#FFA122>" + String.valueOf(downloadCount) + ")</font>"));
		}
	}

	/**
	 * The list counts as fully selected when no material row, other than chapterType "1" items,
	 * has status 0; an empty list also counts as fully selected. The result sets allSelected, so
	 * the next tap on the select button does the opposite of the label.
	 */
	private void updateSelectAllButton() {
		if (adapter != null && adapter.getData() != null) {
			boolean all_select = true;
			for (DataModel t : adapter.getData()) {
				if (t.type == DataModel.TYPE_DOWNLOAD_KNOT) {
					MaterialBean item = (MaterialBean) t.object;
					if ((item.downloadStatus == 0) && !item.chapterType.equalsIgnoreCase("1")) {
						all_select = false;
						break;
					}
				}
			}

			if (all_select == true) {
				allSelected = true;
				selectText.setText(getResources().getString(R.string.str_unselect_all));
			} else {
				allSelected = false;
				selectText.setText(getResources().getString(R.string.str_select_all));
			}
		}
	}

	private void refreshViews() {
		updateDownloadButton();
		updateSelectAllButton();
	}

	/**
	 * The extra carries the allSelected field; the receiver treats true as deselect all and false
	 * as select all.
	 */
	private void sendSelectBroadcast(boolean isSelecAll) {
		final Intent mIntent = new Intent("cn.com.brirerel.mooc.MESSAGE_DOWNLOAD_UI_ACTION");
		mIntent.putExtra(FUNCTION, "select");
		mIntent.putExtra(ALL_SELECT, allSelected);
		sendBroadcast(mIntent);
	}
}
