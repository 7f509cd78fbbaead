package cn.com.brirerel.mooc.reader_deserted;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.broadcastreceiver.BatteryReceiver;
import cn.com.brirerel.mooc.bookmark.Bookmark;
import cn.com.brirerel.mooc.bookmark.BookmarkDatabase;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.data.PageInfo;
import cn.com.brirerel.mooc.data.PaginationParser;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.PrefUtil;
import cn.com.brirerel.mooc.util.ScreenUtil;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.reader_deserted.util.ContainerHolder;
import cn.com.brirerel.mooc.reader_deserted.util.EpubServer;
import cn.com.brirerel.mooc.reader_deserted.util.HTMLUtil;
import cn.com.brirerel.mooc.reader_deserted.util.OpenPageRequest;
import cn.com.brirerel.mooc.reader_deserted.util.ReadiumJSApi;
import cn.com.brirerel.mooc.synchronize.SyncManager;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.readium.sdk.android.Container;
import org.readium.sdk.android.ManifestItem;
import org.readium.sdk.android.components.navigation.NavigationElement;
import org.readium.sdk.android.components.navigation.NavigationPoint;
import org.readium.sdk.android.components.navigation.NavigationTable;

/**
 * The activity is also the listener for viewer-settings dialog changes and for touches on the
 * visible WebView; onCreate registers the touch listener only for intents that carry
 * FLAG_ACTIVITY_NEW_TASK.
 */
@SuppressWarnings("deprecation")
public class WebViewActivity extends Activity implements
		ViewerSettingsDialog.OnViewerSettingsChange, View.OnTouchListener {

	private static final String TAG = WebViewActivity.class.getSimpleName();

	/**
	 * onCreate and onNewIntent load this page into both WebViews, and onDestroy loads it again
	 * before destroying them.
	 */
	private static final String READER_SKELETON = "file:///android_asset/readium-shared-js/reader.html";
	private final boolean quiet = true;
	private WebView mWebview;
	/**
	 * This second WebView is never the one being read; its page callbacks go to Web2EpubInterface
	 * and it is driven only through mReadiumJSApi2.
	 */
	private WebView mWebview2;
	private TextView mTvTitle;
	private FrameLayout fl_guide;
	/**
	 * Each API sends its script to one WebView only through a loadUrl JSLoader: mReadiumJSApi to
	 * mWebview, mReadiumJSApi2 to mWebview2. onNewIntent builds both again.
	 */
	private ReadiumJSApi mReadiumJSApi;
	private ReadiumJSApi mReadiumJSApi2;
	private Container mContainer;
	private org.readium.sdk.android.Package mPackage;
	/**
	 * The position the visible reader opens at, parsed from the "openPageRequestData" extra; it is
	 * left as it was when that extra is not valid JSON.
	 */
	private OpenPageRequest mOpenPageRequestData;
	private ViewerSettings mViewerSettings;

	/**
	 * Set from the onIsMediaOverlayAvailable callbacks of both interfaces, which run on the
	 * JavaScript bridge thread rather than the UI thread.
	 */
	private boolean mIsMoAvailable;
	private boolean mIsMoPlaying;

	/**
	 * 设置面板
	 */
	private LinearLayout mLlSetting;
	/**
	 * 屏幕亮度
	 */
	private SeekBar mSkSetting;
	private LinearLayout mLlProgressBar;
	/**
	 *更多
	 */
	private LinearLayout mLlMore;
	/**
	 * 顶部
	 */
	private RelativeLayout mRlTop;
	private boolean isSettingVisible = false;
	private boolean isSkVisible = false;
	private boolean isMoreVisible = false;
	private boolean isFontSettingVisible = false;
	/**
	 * Starts from the "fontSize" preference (default 100) and moves in steps of 10 with the font
	 * buttons; it is copied into mViewerSettings on each change.
	 */
	private int defaultFontSize;
	/**
	 * Brightness on the 0–255 scale used by the brightness seek bar; the saved "screen_brightness"
	 * preference takes priority over the system value.
	 */
	private int defaultScreenBrightness;
	/**
	 * 字体设置面板
	 */
	private LinearLayout mLlFontSetting;
	/**
	 * The next table-of-contents index the hidden WebView will open. It starts at 1 because the
	 * hidden reader's onReaderInitialized opens index 0 itself.
	 */
	private int pageIndex = 1;
	/**
	 * Running total of page counts reported by the hidden WebView as it steps through the entries.
	 */
	private int pageCount = 0;
	/**
	 * Used by the previous/next chapter buttons as an index into navigationElements.
	 */
	private int currentPage = 0; //代表目前页，根据js回调确定
	private String mName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.initActivity(this);
		setContentView(R.layout.activity_web);
		// the layout's web page and its header are the web screens'; the reader shows its own
		findViewById(R.id.rl_web_top).setVisibility(View.GONE);
		findViewById(R.id.wv_web).setVisibility(View.GONE);

		fl_guide = (FrameLayout) findViewById(R.id.fl_guide);
		// The guide overlay is dismissed by any tap on it; EpubInterface.onReaderInitialized shows
		// it only on the first run.
		fl_guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fl_guide.setVisibility(View.GONE);
			}
		});
		mWebview = (WebView) findViewById(R.id.wv_read);
		mWebview2 = (WebView) findViewById(R.id.wv_cal_page_count);
		mLlSetting = (LinearLayout) findViewById(R.id.ll_setting);
		mSkSetting = (SeekBar) findViewById(R.id.sk_setting);
		mLlProgressBar = (LinearLayout) findViewById(R.id.ll_progress_bar);
		mLlMore = (LinearLayout) findViewById(R.id.ll_more);
		mRlTop = (RelativeLayout) findViewById(R.id.rl_webview_top);
		BaseActivity.setViewBgColor(mRlTop,BaseActivity.colorBlue);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mLlFontSetting = (LinearLayout) findViewById(R.id.ll_font_setting);
		defaultFontSize = PrefUtil.get("fontSize",100);

		sb_slide = (SeekBar) findViewById(R.id.sb_slide);
		sb_slide.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		// Despite its name, this reads the screen brightness into defaultScreenBrightness; the
		// result is applied with setBrightness further down.
		getDefaultFontSize();

		// Remote WebView debugging is turned on only on API 19 and above, and only when the app is
		// built as debuggable.
		if (Build.VERSION.SDK_INT >= 19) {
			if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}

		initWebView();

		Intent intent = getIntent();
		materialBean = (MaterialBean) intent.getSerializableExtra("material");
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// The id is the container's native pointer, as put in by the newInstance builders.
				// If ContainerHolder does not know it, the activity finishes before touching any
				// reader state.
				mContainer = ContainerHolder.getInstance().get(
						bundle.getLong("container_id"));
				if (mContainer == null) {
					finish();
					return;
				}
				mName = bundle.getString("bookname");
				mPackage = mContainer.getDefaultPackage();
				mTvTitle.setText(mName);
				// Points the package's resource URLs at the local EpubServer; the host and port
				// must match the server created below and the prefix checks in cleanResourceUrl
				// and shouldInterceptRequest.
				mPackage.setRootUrls("http://127.0.0.1:8080/", null);
				try {
					mOpenPageRequestData = OpenPageRequest.fromJSON(bundle
							.getString("openPageRequestData"));
				} catch (JSONException e) {
					Log.e(TAG,
							"Constants.OPEN_PAGE_REQUEST_DATA must be a valid JSON object: "
									+ e.getMessage(), e);
				}
			}
			mWebview.setOnTouchListener(this);

			// The depth-first list of entries built here is what openBook indexes. The hidden
			// view's page counting and the chapter buttons both walk it by position.
			navigationTable = mPackage.getTableOfContents();
			navigationElements = flatNavigationTable(navigationTable, new ArrayList<NavigationElement>());
		}
		// The server gets the same package and dataPreProcessor, so every HTML page it serves has
		// the reading-system and MathJax script tags injected into its head.
		mServer = new EpubServer("", 8080, mPackage, true, dataPreProcessor);
		mServer.startServer();
		// Each WebView then runs its own interface's onReaderInitialized: the visible one opens
		// mOpenPageRequestData, and the hidden one starts counting at index 0.
		mWebview.loadUrl(READER_SKELETON);
		mWebview2.loadUrl(READER_SKELETON);
		mViewerSettings = new ViewerSettings(ViewerSettings.SyntheticSpreadMode.AUTO,
				ViewerSettings.ScrollMode.AUTO, defaultFontSize, 25);
		ScreenUtil.setBrightness(this, defaultScreenBrightness);

		mReadiumJSApi = new ReadiumJSApi(new ReadiumJSApi.JSLoader() {

			@Override
			public void loadJS(String js) {
				mWebview.loadUrl(js);
			}
		});
		mReadiumJSApi2 = new ReadiumJSApi(new ReadiumJSApi.JSLoader() {

			@Override
			public void loadJS(String js) {
				mWebview2.loadUrl(js);
			}
		});

		// Tap regions are computed once here from the display size at creation time.
		initTouchAreas();
		initBattery();
	}

	/**
	 * Binds the footer views and builds the BatteryReceiver that updates the percentage text,
	 * battery icon and clock text. The receiver is registered in onResume and unregistered in
	 * onPause. The page-index text and the search icon are hidden.
	 */
	private void initBattery() {
		bottom_readerinfo = (RelativeLayout) findViewById(R.id.bottom_readerinfo);
		iv_bottom_readerinfo_battery = (ImageView) findViewById(R.id.iv_bottom_readerinfo_battery);
		tv_bottom_readerinfo_texttime = (TextView) findViewById(R.id.tv_bottom_readerinfo_texttime);
		tv_bottom_readerinfo_pageindex = (TextView) findViewById(R.id.tv_bottom_readerinfo_pageindex);
		tv_bottom_readerinfo_pageindex.setVisibility(View.GONE);
		iv_bottom_readerinfo_battery = (ImageView) findViewById(R.id.iv_bottom_readerinfo_battery);
		tv_bottom_readerinfo_battery_precent = (TextView) findViewById(R.id.tv_bottom_readerinfo_battery_precent);
		mReceiver = new BatteryReceiver(
				tv_bottom_readerinfo_battery_precent,
				iv_bottom_readerinfo_battery,
				tv_bottom_readerinfo_texttime,
				null);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_search.setVisibility(View.GONE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		materialBean = (MaterialBean) intent.getSerializableExtra("material");
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			mContainer = ContainerHolder.getInstance().get(
					bundle.getLong("container_id"));
			if (mContainer == null) {
				finish();
				return;
			}
			mName = bundle.getString("bookname");
			mPackage = mContainer.getDefaultPackage();
			mTvTitle.setText(mName);
			mPackage.setRootUrls("http://127.0.0.1:8080/", null);
			try {
				mOpenPageRequestData = OpenPageRequest.fromJSON(bundle
						.getString("openPageRequestData"));
			} catch (JSONException e) {
				Log.e(TAG,
						"Constants.OPEN_PAGE_REQUEST_DATA must be a valid JSON object: "
								+ e.getMessage(), e);
			}
		}
		mWebview.loadUrl(READER_SKELETON);
		mWebview2.loadUrl(READER_SKELETON);
		mViewerSettings = new ViewerSettings(ViewerSettings.SyntheticSpreadMode.AUTO,
				ViewerSettings.ScrollMode.AUTO, defaultFontSize, 25);
		ScreenUtil.setBrightness(this, defaultScreenBrightness);
		mReadiumJSApi = new ReadiumJSApi(new ReadiumJSApi.JSLoader() {

			@Override
			public void loadJS(String js) {
				mWebview.loadUrl(js);
			}
		});
		mReadiumJSApi2 = new ReadiumJSApi(new ReadiumJSApi.JSLoader() {

			@Override
			public void loadJS(String js) {
				mWebview2.loadUrl(js);
			}
		});
	}

	/**
	 * Automatic brightness is switched off first so a manually set value takes effect. The system
	 * value read next is only the fallback for the saved preference.
	 */
	private void getDefaultFontSize() {
		//获取当前系统亮度
		if(ScreenUtil.isAutoBrightness(this)){
			ScreenUtil.disableAutoBrightness(this);
		}
		defaultScreenBrightness = ScreenUtil.getBrightness(this);
		defaultScreenBrightness = PrefUtil.get("screen_brightness",defaultScreenBrightness);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			mServer.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mWebview.loadUrl(READER_SKELETON);
			((ViewGroup)mWebview.getParent()).removeView(mWebview);
			mWebview.removeAllViews();
			mWebview.clearCache(true);
			mWebview.clearHistory();
			mWebview.destroy();

			mWebview2.loadUrl(READER_SKELETON);
			((ViewGroup)mWebview2.getParent()).removeView(mWebview2);
			mWebview2.removeAllViews();
			mWebview2.clearCache(true);
			mWebview2.clearHistory();
			mWebview2.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebview.onPause();
			mWebview2.onPause();
		}
		CourseDao.recordStudyTime(HJApplication.getAppContext(),materialBean.courseID,materialBean.materialID,System.currentTimeMillis());
		SyncManager.stopSync();
		SyncManager.flushUpload();
		try {
			if(mReceiver!=null) {
				unregisterReceiver(mReceiver);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebview.onResume();
			mWebview2.onResume();
		}
		SyncManager.startSync(materialBean);
		SyncManager.resumeSync();
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(INTENT_ACTION_TIME_TICK);
			intentFilter.addAction(INTENT_ACTION_BATTERY_CHANGED);
			// TIME_TICK and BATTERY_CHANGED are delivered only to receivers registered at runtime,
			// so the footer clock and battery display rely on this registration.
			registerReceiver(mReceiver, intentFilter);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebView() {
		mWebview.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mWebview.getSettings().setAllowUniversalAccessFromFileURLs(true);
		}
		mWebview.setWebViewClient(new EpubWebViewClient());
		mWebview.setWebChromeClient(new EpubWebChromeClient());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebview.addJavascriptInterface(new EpubInterface(), "LauncherUI");
		}

		mWebview2.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mWebview2.getSettings().setAllowUniversalAccessFromFileURLs(true);
		}
		mWebview2.setWebViewClient(new EpubWebViewClient());
		mWebview2.setWebChromeClient(new EpubWebChromeClient());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebview2.addJavascriptInterface(new Web2EpubInterface(),
					"LauncherUI");
		}

	}

	@Override
	public void onViewerSettingsChange(ViewerSettings settings) {
		updateSettings(settings);
	}

	private void updateSettings(ViewerSettings settings) {
		mViewerSettings = settings;
		mReadiumJSApi.updateSettings(mViewerSettings);
	}

	private EpubServer mServer;

	private String cleanResourceUrl(String url, boolean full) {
		if (url.startsWith("http://127.0.0.1:8080")) {
			url = url.replaceFirst("http://127.0.0.1:8080", "");
		} else if (url.startsWith(ASSET_PREFIX)) {
			url = url.replaceFirst(ASSET_PREFIX, "");
		} else {
			url = url.replaceFirst("file://", "");
		}

		String basePath = mPackage.getBasePath();
		if (basePath.charAt(0) != '/') {
			basePath = "/" + basePath;
		}

		String relURL = url;
		if (relURL.charAt(0) != '/') {
			relURL = "" + relURL;
		}
		if (relURL.startsWith(basePath)) {
			relURL = relURL.replaceFirst(basePath, "");
		}
		if (relURL.charAt(0) == '/') {
			relURL = relURL.substring(1);
		}

		if (!full) {
			int i = relURL.indexOf('?');
			if (i >= 0) {
				relURL = relURL.substring(0, i);
			}
			i = relURL.indexOf('#');
			if (i >= 0) {
				relURL = relURL.substring(0, i);
			}
		}

		return relURL;
	}

	/**
	 * Handles the reader's buttons by view id; the chapter buttons move by one table-of-contents
	 * entry, while the touch handler turns single pages.
	 */
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_table_of_content:
				// open table of content
				openToc();
				break;
			case R.id.tv_set_font_big:
				// Each press changes the size by 10 and sends the whole settings object to the
				// visible reader.
				defaultFontSize +=10;
				mViewerSettings.setmFontSize(defaultFontSize);
				updateSettings(mViewerSettings);
				break;
			case R.id.tv_set_font_small:
				defaultFontSize -=10;
				mViewerSettings.setmFontSize(defaultFontSize);
				updateSettings(mViewerSettings);
				break;
			case R.id.iv_background_yellow:
				// Only the WebView's own background colour changes; the book content is not
				// restyled.
				mWebview.setBackgroundColor(getResources().getColor(R.color.colorReaderYello));
				break;
			case R.id.iv_background_cyan:
				mWebview.setBackgroundColor(getResources().getColor(R.color.colorReaderCyan));
				break;
			case R.id.iv_background_white:
				mWebview.setBackgroundColor(Color.WHITE);
				break;
			case R.id.btn_show_bookmark:
				openBookmarks();
				break;
			case R.id.btn_add_bookmark:
				// add current page as bookmark
				PrefUtil.put("read_mark_flag", "false");
				mReadiumJSApi.bookmarkCurrentPage();
				break;
			case R.id.btn_screen_luminance:
				showProgressBar();
				break;
			case R.id.btn_more:
				showMore();
				break;
			case R.id.btn_font:
				showFontSetting();
				break;
			case R.id.iv_toolbar_back:
				finish();
				break;
			case R.id.tv_pre:
				// Index 0 is the first table-of-contents entry, so there is no earlier chapter to
				// open.
				if(currentPage == 0){
					ToastUtil.getInstance().show(HJApplication.getAppContext(),
							getString(R.string.str_chapter_first));
					return;
				}
				LogUtils.d("click----------"+currentPage);
				openBook(currentPage-1,mReadiumJSApi);
				break;
			case R.id.tv_next:
				// The last index of navigationElements is the last chapter; the try block keeps an
				// exception from openBook from leaving this handler.
				if(currentPage == navigationElements.size()-1){
					ToastUtil.getInstance().show(HJApplication.getAppContext(),
							getString(R.string.str_chapter_last));
					return;
				}
				try{
					openBook(currentPage+1,mReadiumJSApi);
				}catch (Exception e){
					e.printStackTrace();
				}

				break;
			default:
		}
	}

	/**
	 * Opens the same ReadSettingActivity as openToc, passing 1 instead of 0.
	 */
	private void openBookmarks() {
		ActivityHelper.startActivity(
				this,
				ReadSettingActivity.newInstance(this, mName, mContainer, 1,materialBean));
		overridePendingTransition(R.anim.account_in, 0);
	}

	private void openToc() {
		ActivityHelper.startActivity(
				this,
				ReadSettingActivity.newInstance(this, mName, mContainer, 0, materialBean));
		overridePendingTransition(R.anim.account_in, 0);
	}

	/**
	 * The main panel is toggled only when no sub-panel is open, so it never opens on top of one.
	 */
	private void showSetting() {
		if(!isMoreVisible && !isSkVisible && !isFontSettingVisible){
			if(isSettingVisible){
				setSetingState(false);
			}else{
				setSetingState(true);
			}
		}
	}

	/**
	 * Hiding the main panel before showing a sub-panel keeps only one of them open when they are
	 * reached through these methods.
	 */
	private void showFontSetting(){
		setSetingState(false);
		setFontSettingState(true);
	}

	private void showMore() {
		setSetingState(false);
		setMoreState(true);
	}

	/**
	 * The seek bar spans 0–255 and starts at the stored brightness. Each change is applied to the
	 * window at once, kept in the field and saved to "screen_brightness". The listener is set
	 * again every time the panel opens.
	 */
	private void showProgressBar() {
		mSkSetting.setMax(255);
		if(ScreenUtil.isAutoBrightness(this)){
			ScreenUtil.disableAutoBrightness(this);
		}
		mSkSetting.setProgress(defaultScreenBrightness);
		setSetingState(false);
		setSkState(true);
		//设置亮度值
		mSkSetting.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
				ScreenUtil.setBrightness(WebViewActivity.this,progress);
				defaultScreenBrightness = progress;
				PrefUtil.put("screen_brightness",defaultScreenBrightness);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}

	/**
	 * Each of these setters keeps its flag equal to the panel's visibility. showSetting, onTouch
	 * and setAllGone decide from the flags, so visibility should be changed only through them.
	 */
	private void setSetingState(boolean state) {
		if(state)
			mLlSetting.setVisibility(View.VISIBLE);
		else
			mLlSetting.setVisibility(View.GONE);
		isSettingVisible = state;
	}

	private void setSkState(boolean state) {
		if(state)
			mLlProgressBar.setVisibility(View.VISIBLE);
		else
			mLlProgressBar.setVisibility(View.GONE);
		isSkVisible = state;
	}

	private void setMoreState(boolean state) {
		if(state)
			mLlMore.setVisibility(View.VISIBLE);
		else
			mLlMore.setVisibility(View.GONE);
		isMoreVisible = state;
	}

	private void setFontSettingState(boolean state){
		if(state)
			mLlFontSetting.setVisibility(View.VISIBLE);
		else
			mLlFontSetting.setVisibility(View.GONE);
		isFontSettingVisible = state;
	}

	/**
	 * Installed on both WebViews. It lets all navigations load normally and serves or reroutes
	 * resource requests in shouldInterceptRequest.
	 */
	public final class EpubWebViewClient extends WebViewClient {
		private static final String UTF_8 = "utf-8";
		private static final String HTTP = "http";

		/**
		 * Runs the same script in both WebViews, whichever one made the request. It is posted to
		 * the UI thread because shouldInterceptRequest is called on a background thread. API 19+
		 * uses evaluateJavascript and ignores the result; older versions wrap the script in a
		 * function inside a javascript: URL.
		 */
		private void evaluateJavascript(final String contentJs) {
			WebViewActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Build.VERSION.SDK_INT >= 19) {
						mWebview.evaluateJavascript(contentJs,
								new ValueCallback<String>() {
									@Override
									public void onReceiveValue(String response) {
									}
								});
						mWebview2.evaluateJavascript(contentJs,
								new ValueCallback<String>() {
									@Override
									public void onReceiveValue(String response) {
									}
								});
					} else {
						String encoded = contentJs;

						mWebview.loadUrl("javascript:var exec = function(){\n"
								+ encoded + "\n}; exec();");
						mWebview2.loadUrl("javascript:var exec = function(){\n"
								+ encoded + "\n}; exec();");
					}
				}
			});
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			if (url == null || url == "undefined") {
				Log.e(TAG, "NULL URL RESPONSE: " + url);

				ByteArrayInputStream data = new ByteArrayInputStream(
						"".getBytes());
				WebResourceResponse response = new WebResourceResponse(null,
						UTF_8, data);
				return response;
			}

			boolean httpIsNative = url.startsWith("http://127.0.0.1:8080");
			boolean httpIsExternal = !httpIsNative && url.startsWith(HTTP);

			if (httpIsExternal) {
				WebResourceResponse r = super
						.shouldInterceptRequest(view, url);
				return r;
			}

			String relURL = cleanResourceUrl(url, false);

			// Matches the src built from INJECT_HEAD_EPUB_RSO_2 once the leading slash is removed,
			// for example "3/readium_epubReadingSystem_inject.js". The body returned is an empty
			// function; the real work is done by INJECT_EPUB_RSO_SCRIPT_2, run through
			// evaluateJavascript.
			if (relURL.matches("\\/?\\d*\\/readium_epubReadingSystem_inject.js")) {
				String js = INJECT_EPUB_RSO_SCRIPT_2;

				evaluateJavascript(js);

				ByteArrayInputStream data = new ByteArrayInputStream(
						"(function(){})()".getBytes());
				WebResourceResponse response = new WebResourceResponse(
						"text/javascript", UTF_8, data);
				return response;
			}
			// Answers the script tag from INJECT_HEAD_MATHJAX from the app's assets; if the asset
			// cannot be opened, an empty body with no MIME type is returned.
			if (relURL.matches("\\/?readium_MathJax.js")) {
				InputStream data;
				try {
					data = getAssets().open(PAYLOAD_MATHJAX_ASSET);
				} catch (IOException e) {
					Log.e(TAG, "MathJax.js asset fail!");

					data = new ByteArrayInputStream("".getBytes());
					WebResourceResponse response = new WebResourceResponse(
							null, UTF_8, data);
					return response;
				}
				WebResourceResponse response = new WebResourceResponse(
						"text/javascript", UTF_8, data);
				return response;
			}
			if (relURL.matches("\\/?readium_Annotations.css")) {
				InputStream data;
				try {
					data = getAssets().open(PAYLOAD_ANNOTATIONS_CSS_ASSET);
				} catch (IOException e) {
					Log.e(TAG, "annotations.css asset fail!");

					data = new ByteArrayInputStream("".getBytes());
					WebResourceResponse response = new WebResourceResponse(
							null, UTF_8, data);
					return response;
				}
				WebResourceResponse response = new WebResourceResponse(
						"text/css", UTF_8, data);
				return response;
			}

			// The extension is taken after the last dot, for example "xhtml" from
			// "text/ch1.xhtml", and looked up in lower case in EpubServer.MIME_TYPES. A path with
			// no dot or an unknown extension falls back to application/octet-stream.
			int pointIndex = relURL.lastIndexOf('.');
			String extension = null;
			if (pointIndex >= 0) {
				extension = relURL.substring(pointIndex + 1);
			}

			String mime = null;
			if (extension != null) {
				mime = EpubServer.MIME_TYPES.get(extension.toLowerCase());
			}
			if (mime == null) {
				mime = "application/octet-stream";
			}

			// The manifest item found here can supply the media type, and for file: URLs its
			// absence sends the request to the default handling.
			ManifestItem mItem = mPackage.getManifestItem(relURL);
			String mediaType = (mItem != null ? mItem.getMediaType() : null);

			if (mime != "application/xhtml+xml" && mime != "application/xml"
					&& mediaType != null && mediaType.length() > 0) {
				mime = mediaType;
			}

			// file: requests are fetched from the local server using the full relative path, with
			// query and fragment kept and caching disabled, and the connection's stream is
			// returned. If the connection fails, the request falls through to the default handling
			// below.
			boolean fileIsEpub = url.startsWith("file:");

			if (fileIsEpub) {
				if (mItem == null) {
					Log.e(TAG, "NO MANIFEST ITEM ... " + url);
					WebResourceResponse r = super.shouldInterceptRequest(
							view, url);
					return r;
				}

				String server_url = "http://127.0.0.1:8080/"
						+ cleanResourceUrl(url, true);

				Log.e(TAG, "FILE to HTTP REDIRECT: " + server_url);

				try {
					URLConnection conn = new URL(server_url).openConnection();
					((HttpURLConnection) conn).setUseCaches(false);
					if (mime == "application/xhtml+xml"
							|| mime == "text/html") {
						((HttpURLConnection) conn).setRequestProperty(
								"Accept-Ranges", "none");
					}
					InputStream inputStream = conn.getInputStream();
					WebResourceResponse r = new WebResourceResponse(mime,
							null, inputStream);
					return r;
				} catch (Exception e) {
					Log.e(TAG, "FAIL: " + server_url + " -- " + e.getMessage(),
							e);
				}
			}

			WebResourceResponse r = super.shouldInterceptRequest(view, url);
			return r;
		}
	}

	/**
	 * Called by EpubServer for each resource it serves. HTML and XHTML are decoded as UTF-8 and
	 * get the reading-system scripts, plus the MathJax tag if the page contains a math element,
	 * injected into the head. Other types get null.
	 */
	private final EpubServer.DataPreProcessor dataPreProcessor = new EpubServer.DataPreProcessor() {
		@Override
		public byte[] handle(byte[] data, String mimeType, String filePath,
				ManifestItem mItem) {
			if (mimeType != null
					&& (mimeType == "text/html" || mimeType == "application/xhtml+xml")) {
				String dataStr = new String(data, Charset.forName("UTF-8"));

				String INJECT_HEAD_EPUB_RSO = INJECT_HEAD_EPUB_RSO_1
						+ String.format(Locale.getDefault(),
								INJECT_HEAD_EPUB_RSO_2,
								++mEpubRsoInjectCounter);

				if (dataStr.contains("<math") || dataStr.contains("<m:math")) {
					INJECT_HEAD_EPUB_RSO += INJECT_HEAD_MATHJAX;
				}

				String dataStrInjected = HTMLUtil.htmlByInjectingIntoHead(
						dataStr, INJECT_HEAD_EPUB_RSO);

				// getBytes() uses the platform default charset, which is UTF-8 on Android.
				return dataStrInjected.getBytes();
			}

			return null;
		}
	};

	/**
	 * When a page's video goes to a full-screen custom view, this starts its VideoView and logs
	 * playback errors. Returning false from onError lets MediaPlayer go on to call onCompletion.
	 */
	public class EpubWebChromeClient extends WebChromeClient implements
			MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);

			if (view instanceof FrameLayout) {
				FrameLayout frame = (FrameLayout) view;

				if (frame.getFocusedChild() instanceof VideoView) {
					VideoView video = (VideoView) frame.getFocusedChild();

					video.setOnCompletionListener(this);
					video.setOnErrorListener(this);
					video.start();
				}
			}
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.e(TAG, "MediaPlayer onError: " + what + ", " + extra);
			return false;
		}
	}

	/**
	 * Callbacks from the hidden WebView's page. They arrive on the JavaScript bridge thread, so
	 * anything that touches views or the JS API is posted to the UI thread.
	 */
	public class Web2EpubInterface {
		@JavascriptInterface
		public void onPageLoaded() {
		}

		@JavascriptInterface
		public void onPaginationChanged(final String currentPagesInfo) {
			try {
				List<PageInfo> openPages = PaginationParser.parse(currentPagesInfo).getOpenPages();

				if (!openPages.isEmpty()) {
					final PageInfo openPage = openPages.get(
							0);

					WebViewActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							boolean isFixedLayout = mPackage
									.getSpineItem(openPage.getIdref())
									.isFixedLayout(mPackage);

							// Zoom controls are enabled only for fixed-layout spine items, and the
							// on-screen zoom buttons stay hidden.
							mWebview2.getSettings().setBuiltInZoomControls(
									isFixedLayout);
							mWebview2.getSettings().setDisplayZoomControls(
									false);
							if (pageIndex < navigationElements.size()) {
								pageCount += openPage.getPageCount();
								openBook(pageIndex, mReadiumJSApi2);
								pageIndex++;
							}
						}
					});
				}
			} catch (JSONException e) {
				Log.e(TAG, "" + e.getMessage(), e);
			}
		}

		@JavascriptInterface
		public void onReaderInitialized() {

			WebViewActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					openBook(0, mReadiumJSApi2);
				}
			});
		}

		@JavascriptInterface
		public void onIsMediaOverlayAvailable(String available) {
			mIsMoAvailable = available.equals("true");

			WebViewActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					invalidateOptionsMenu();
				}
			});
		}

		@JavascriptInterface
		public void onMediaOverlayStatusChanged(String status) {
			// The status is searched as text rather than parsed. A status without an "isPlaying"
			// key leaves mIsMoPlaying as it was.
			if (status.indexOf("isPlaying") > -1) {
				mIsMoPlaying = status.indexOf("\"isPlaying\":true") > -1;
			}

			WebViewActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					invalidateOptionsMenu();
				}
			});
		}

		@JavascriptInterface
		public void onSettingsApplied() {
		}

		@JavascriptInterface
		public void onContentLoaded() {
		}

		@JavascriptInterface
		public void getBookmarkData(String bookmarkData) {
			try {
				JSONObject rootObject = new JSONObject(bookmarkData);
				final String name = mContainer.getName();
				final String book_name = mName;
				final String idref = rootObject.getString("idref");
				final String cfi = rootObject.getString("contentCFI");
				final String time = DateUtil.format(System.currentTimeMillis());
				BookmarkDatabase.getInstance(HJApplication.getAppContext()).insert(name,book_name,idref, cfi, time,"false");
				WebViewActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setMoreState(false);
						ToastUtil.getInstance().show(HJApplication.getAppContext(),
								getString(R.string.str_bookmark_add_success));
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Callbacks from the visible WebView's page; like Web2EpubInterface, they run off the UI
	 * thread.
	 */
	public class EpubInterface {
		@JavascriptInterface
		public void onPageLoaded() {
		}

		@JavascriptInterface
		public void onPaginationChanged(final String currentPagesInfo) {
			//获取当前页码
			LogUtils.i(TAG,""+currentPagesInfo);
			try {
				List<PageInfo> openPages = PaginationParser
						.parse(currentPagesInfo).getOpenPages();
				LogUtils.d(currentPagesInfo);

				if (!openPages.isEmpty()) {
					final PageInfo openPage = openPages
							.get(0);
					// Example: page number 3 gives currentPage 1, so the next-chapter button opens
					// entry 2.
					currentPage = openPage.getPageNumber()-2;//目录TOC的index从0开始，页码从一开始;翻第一页页码仍为1
					LogUtils.d(""+openPage.getPageNumber());
					WebViewActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							boolean isFixedLayout = mPackage
									.getSpineItem(openPage.getIdref())
									.isFixedLayout(mPackage);

							mWebview.getSettings().setBuiltInZoomControls(
									isFixedLayout);
							mWebview.getSettings().setDisplayZoomControls(false);
						}
					});
				}

				WebViewActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//第一次打开书就记录一条; 读书记录更新
						PrefUtil.put("read_mark_flag", "true");
						mReadiumJSApi.bookmarkCurrentPage();
					}
				});
			} catch (JSONException e) {
				Log.e(TAG, "" + e.getMessage(), e);
			}

		}

		@JavascriptInterface
		public void onReaderInitialized() {
			boolean isFirstRead = PrefUtil.get("first_read",true);
			if(isFirstRead){
				PrefUtil.put("first_read",false);
				mWebview.postDelayed(new Runnable() {
					@Override
					public void run() {
						fl_guide.setVisibility(View.VISIBLE);
					}
				},2000L);
			}

			WebViewActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mReadiumJSApi.openBook(mPackage, mViewerSettings,
							mOpenPageRequestData);
				}
			});
		}

		@JavascriptInterface
		public void onIsMediaOverlayAvailable(String available) {
			mIsMoAvailable = available.equals("true");

			WebViewActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					invalidateOptionsMenu();
				}
			});
		}

		@JavascriptInterface
		public void onMediaOverlayStatusChanged(String status) {
			if (status.indexOf("isPlaying") > -1) {
				mIsMoPlaying = status.indexOf("\"isPlaying\":true") > -1;
			}

			WebViewActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					invalidateOptionsMenu();
				}
			});
		}

		@JavascriptInterface
		public void onSettingsApplied() {
		}

		@JavascriptInterface
		public void onContentLoaded() {

		}

		@JavascriptInterface
		public void getBookmarkData(String bookmarkData) {
			try {
				JSONObject rootObject = new JSONObject(bookmarkData);
				final String name = mContainer.getName();
				final String book_name = mName;
				final String idref = rootObject.getString("idref");
				final String cfi = rootObject.getString("contentCFI");
				final String time = DateUtil.format(System.currentTimeMillis());
				String mkr = PrefUtil.get("read_mark_flag","false");
				BookmarkDatabase.getInstance(HJApplication.getAppContext()).insert(name, book_name,idref, cfi, time, mkr);
				WebViewActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setMoreState(false);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds an intent that opens the book at a bookmark's idref and CFI. It returns null when the
	 * request cannot be serialised, so callers must check for null.
	 */
	public static Intent newInstance(Context context, Bookmark bookmark,
			long container_id, MaterialBean materialBean) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("container_id", container_id);
		intent.putExtra("material", materialBean);
		intent.putExtra("bookname",bookmark.getBookName());
		OpenPageRequest request = OpenPageRequest.fromIdrefAndCfi(
				bookmark.getIdref(), bookmark.getCfi());

		try {
			intent.putExtra("openPageRequestData",
					request.toJSON().toString());
			return intent;
		} catch (JSONException e) {
			Log.e(TAG, "" + e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Opens the book at the reading record saved as "read_mark_json", or at the first
	 * table-of-contents entry when that record does not parse. The container id is its native
	 * pointer, which onCreate resolves through ContainerHolder. The table of contents must have at
	 * least one entry, and the fallback needs that first entry to be a NavigationPoint.
	 */
	public static Intent newInstance(Context context, String bookName,
			Container container, MaterialBean materialBean) {
		NavigationTable navigationTable = container.getDefaultPackage().getTableOfContents();
		List<NavigationElement> navigationElements = flatNavigationTable(
				navigationTable, new ArrayList<NavigationElement>());
		long containerId = container.getNativePtr();
		NavigationElement navigationElement = navigationElements.get(0);
		NavigationPoint navigationPoint = (navigationElement instanceof NavigationPoint ? (NavigationPoint) navigationElement
				: null);

		Intent intent = new Intent(context, WebViewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("container_id", containerId);
		intent.putExtra("bookname",bookName);
		intent.putExtra("material",materialBean);

		String readMarkJson = PrefUtil.get("read_mark_json","");
		LogUtils.i(TAG,"readMarkJson ::"+readMarkJson);
		try {
			// 显示上次读书点
			Bookmark bookmark = Bookmark.fromJson(readMarkJson);
			OpenPageRequest request = OpenPageRequest.fromIdrefAndCfi(
					bookmark.getIdref(), bookmark.getCfi());
			try {
				intent.putExtra("openPageRequestData",
						request.toJSON().toString());
			} catch (JSONException e) {
			}
		} catch (JSONException e) {
			// 显示第一个目录点
			OpenPageRequest request1 = OpenPageRequest.fromContentUrl(
					navigationPoint.getContent(),
					navigationTable.getSourceHref());
			try {
				intent.putExtra("openPageRequestData",
						request1.toJSON().toString());
			} catch (Exception e1) {
				Log.e("", "" + e.getMessage(), e1);
			}
		}
		return intent;
	}

	/**
	 * Opens the book at one table-of-contents point, resolving its content URL against the table's
	 * source href; it returns null if serialisation fails.
	 */
	public static Intent newInstance(Context context, String bookName,
			NavigationPoint navigationPoint, Long containerId,
			NavigationTable navigationTable, MaterialBean materialBean) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("container_id", containerId);
		intent.putExtra("bookname",bookName);
		intent.putExtra("material",materialBean);

		OpenPageRequest request = OpenPageRequest.fromContentUrl(
				navigationPoint.getContent(), navigationTable.getSourceHref());

		try {
			intent.putExtra("openPageRequestData",
					request.toJSON().toString());
			return intent;
		} catch (Exception e) {
			Log.e("", "" + e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Collects titles depth-first, each prefixed by the given indent, which grows by two spaces
	 * per level: top-level titles get "", their children "  ", grandchildren "    ".
	 */
	private static List<String> flatNavigationTable(NavigationElement element,
			List<String> toc, String decal) {
		String childDecal = decal + "  ";
		for (Iterator<NavigationElement> iterator = element.getChildren()
				.iterator(); iterator.hasNext();) {
			NavigationElement navElem = iterator.next();
			toc.add(decal + navElem.getTitle());
			flatNavigationTable(navElem, toc, childDecal);
		}
		return toc;
	}

	/**
	 * Pre-order walk: each entry is added before its children, so Ch1, Ch1.1, Ch1.2, Ch2 come out
	 * in that order; the table root itself is not added.
	 */
	private static List<NavigationElement> flatNavigationTable(
			NavigationElement element, List<NavigationElement> toc) {
		for (Iterator<NavigationElement> iterator = element.getChildren()
				.iterator(); iterator.hasNext();) {
			NavigationElement navElem = iterator.next();
			toc.add(navElem);
			flatNavigationTable(navElem, toc);
		}
		return toc;
	}

	/* # Touch # */

	private int beginX;

	private int afterX;

	/**
	 * A horizontal drag of more than 100 px between down and up (raw screen X) turns the page:
	 * leftward opens the right page and rightward the left page. Shorter drags count as taps and
	 * are tested in view coordinates: the centre area first, then the previous-page areas, then
	 * the next-page areas. The method always returns false, so the WebView still receives every
	 * event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 手指按下
			beginX = (int) event.getRawX();
			break;

		case MotionEvent.ACTION_MOVE:
			break;

		case MotionEvent.ACTION_UP:
			afterX = (int) event.getRawX();

			if ((afterX - beginX) < -100) {
				mReadiumJSApi.openPageRight();
				setAllGone();
			} else if ((afterX - beginX) > 100) {
				mReadiumJSApi.openPageLeft();
				setAllGone();
			} else {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// A centre tap toggles the top bar and, when no sub-panel is open, the main panel.
				// Otherwise it closes whichever one sub-panel is open.
				if (mCallToolbarArea.contains(x, y)) {
					setTopState(!isTopVisible);
					showSetting();
					if(isSkVisible){
						setSkState(false);
					}else if(isMoreVisible){
						setMoreState(false);
					}else if(isFontSettingVisible){
						setFontSettingState(false);
					}
					return false;
				}

				for (Rect r : mPreviousPageArea) {
					if (r.contains(x, y)) {
						mReadiumJSApi.openPageLeft();
						setAllGone();
						return false;
					}
				}
				for (Rect r : mNextPageArea) {
					if (r.contains(x, y)) {
						mReadiumJSApi.openPageRight();
						setAllGone();
						return false;
					}
				}
			}
			break;
		}

		return false;
	}

	private boolean isTopVisible;

	private void setTopState(boolean show) {
		if (show) {
			mRlTop.setVisibility(View.VISIBLE);
			isTopVisible = true;
		} else {
			mRlTop.setVisibility(View.GONE);
			isTopVisible = false;
		}
	}

	/**
	 * Closes at most one panel, the first open one in the order main, brightness, more, font, and
	 * then hides the top bar.
	 */
	private void setAllGone() {
		if (isSettingVisible) {
			setSetingState(false);
		} else if (isSkVisible) {
			setSkState(false);
		} else if (isMoreVisible) {
			setMoreState(false);
		} else if (isFontSettingVisible){
			setFontSettingState(false);
		}
		if (isTopVisible) {
			setTopState(false);
		}
	}

	/**
	 * Indexes outside navigationElements are ignored, and so are entries that are not
	 * NavigationPoints. The page request is built from the entry's content URL relative to the
	 * table's source href and sent through the given API, so it reaches that API's WebView.
	 */
	private void openBook(int index, final ReadiumJSApi jsApi){
		if(index>=navigationElements.size()){
			return;
		}
		if(index<0){
			return;
		}
		NavigationElement navigationElement = navigationElements.get(index);
		if(navigationElement instanceof  NavigationPoint) {
			final OpenPageRequest openPageRequest = OpenPageRequest.fromContentUrl(
					((NavigationPoint) navigationElement).getContent(),
					navigationTable.getSourceHref());
			if(Thread.currentThread().getName().equals("main")) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						jsApi.openBook(mPackage, mViewerSettings, openPageRequest);
					}
				});
			}else {
				jsApi.openBook(mPackage, mViewerSettings, openPageRequest);
			}
		}
	}
	private MaterialBean materialBean;
	/**
	 * All three region fields are filled by initTouchAreas and tested against
	 * MotionEvent.getX/getY in onTouch.
	 */
	private Rect[] mNextPageArea = {
		new Rect(), new Rect()
	}; // in content view coordinate space
	private Rect[] mPreviousPageArea = {
		new Rect(), new Rect()
	}; // in content view coordinate space
	private Rect mCallToolbarArea = new Rect(); // in content view coordinate space

	/**
	 * Example for a 1080×1920 display: wPart 270 and hPart 480. The centre area is x 270–810, y
	 * 480–1440. The previous-page areas are the left column x 0–270 (full height) and the top
	 * strip x 0–810, y 0–480. The next-page areas are the right column x 810–1080 and the bottom
	 * strip x 270–1080, y 1440–1920. Since the centre is tested first in onTouch, it wins where
	 * the regions touch.
	 */
	private void initTouchAreas() {
		try {

			if (mCallToolbarArea == null) {
				mCallToolbarArea = new Rect();
			}
			mCallToolbarArea.setEmpty();
			if (mPreviousPageArea == null) {
				mPreviousPageArea = new Rect[2];
			}
			mPreviousPageArea[0].setEmpty();
			mPreviousPageArea[1].setEmpty();
			if (mNextPageArea == null) {
				mNextPageArea = new Rect[2];
			}
			mNextPageArea[0].setEmpty();
			mNextPageArea[1].setEmpty();
			int w = getResources().getDisplayMetrics().widthPixels;
			int h = getResources().getDisplayMetrics().heightPixels;
			int wPart = w / 4;
			int hPart = h / 4;

			// roughly center for menu call
			mCallToolbarArea.left = w / 2 - w / 4;
			mCallToolbarArea.right = w / 2 + w / 4;
			mCallToolbarArea.top = h / 2 - h / 4;
			mCallToolbarArea.bottom = h / 2 + h / 4;

			// left quater area
			mPreviousPageArea[0].left = 0;
			mPreviousPageArea[0].top = 0;
			mPreviousPageArea[0].right = mPreviousPageArea[0].left + wPart;
			mPreviousPageArea[0].bottom = h;
			// top quarter area
			mPreviousPageArea[1].left = 0;
			mPreviousPageArea[1].top = 0;
			mPreviousPageArea[1].right = w - wPart;
			mPreviousPageArea[1].bottom = hPart;
			// right quater area
			mNextPageArea[0].left = w - wPart;
			mNextPageArea[0].right = w;
			mNextPageArea[0].top = 0;
			mNextPageArea[0].bottom = h;
			// bottom quater area
			mNextPageArea[1].left = wPart;
			mNextPageArea[1].top = h - hPart;
			mNextPageArea[1].right = w;
			mNextPageArea[1].bottom = h;

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	private SeekBar sb_slide;
	/**
	 * Defines a one-shot window function that sets navigator.epubReadingSystem to its argument,
	 * deletes itself, and removes both injected script elements by id.
	 */
	private static final String INJECT_EPUB_RSO_SCRIPT_1 = "window.readium_set_epubReadingSystem = function (obj) {\n"
			+ "window.navigator.epubReadingSystem = obj;\n"
			+ "window.readium_set_epubReadingSystem = undefined;\n"
			+ "var el1 = document.getElementById(\"readium_epubReadingSystem_inject1\");\n"
			+ "if (el1 && el1.parentNode) { el1.parentNode.removeChild(el1); }\n"
			+ "var el2 = document.getElementById(\"readium_epubReadingSystem_inject2\");\n"
			+ "if (el2 && el2.parentNode) { el2.parentNode.removeChild(el2); }\n"
			+ "};";
	/**
	 * Walks the window's frames recursively and passes the host's navigator.epubReadingSystem to
	 * every frame that defines readium_set_epubReadingSystem. The trace string it builds is
	 * discarded by evaluateJavascript.
	 */
	private static final String INJECT_EPUB_RSO_SCRIPT_2 = "var epubRSInject =\n"
			+ "function(win) {\n"
			+ "var ret = '';\n"
			+ "ret += win.location.href;\n"
			+ "ret += ' ---- ';\n"
			+ "if (win.frames)\n"
			+ "{\n"
			+ "for (var i = 0; i < win.frames.length; i++)\n"
			+ "{\n"
			+ "var iframe = win.frames[i];\n"
			+ "ret += ' IFRAME ';\n"
			+ "if (iframe.readium_set_epubReadingSystem)\n"
			+ "{\n"
			+ "ret += ' EPBRS ';\n"
			+ "iframe.readium_set_epubReadingSystem(window.navigator.epubReadingSystem);\n"
			+ "}\n"
			+ "ret += epubRSInject(iframe);\n"
			+ "}\n"
			+ "}\n"
			+ "return ret;\n"
			+ "};\n" + "epubRSInject(window);";
	/**
	 * The inline script element carries the id readium_epubReadingSystem_inject1, so
	 * INJECT_EPUB_RSO_SCRIPT_1 can remove it after running.
	 */
	private static final String INJECT_HEAD_EPUB_RSO_1 = "<script id=\"readium_epubReadingSystem_inject1\" type=\"text/javascript\">\n"
			+ "//<![CDATA[\n"
			+ INJECT_EPUB_RSO_SCRIPT_1
			+ "\n//]]>\n" + "</script>";
	/**
	 * %d is filled with mEpubRsoInjectCounter; loading this src is what makes
	 * shouldInterceptRequest run INJECT_EPUB_RSO_SCRIPT_2.
	 */
	private static final String INJECT_HEAD_EPUB_RSO_2 = "<script id=\"readium_epubReadingSystem_inject2\" type=\"text/javascript\" src=\"/%d/readium_epubReadingSystem_inject.js\">"
			+ " </script>";
	private int mEpubRsoInjectCounter = 0;
	/**
	 * Added only to pages containing a math element; its request is served from
	 * PAYLOAD_MATHJAX_ASSET.
	 */
	private static final String INJECT_HEAD_MATHJAX = "<script type=\"text/javascript\" src=\"/readium_MathJax.js\"> </script>";

	/**
	 * Stripped by cleanResourceUrl so that requests from the reader page resolve against the
	 * package paths.
	 */
	private static final String ASSET_PREFIX = "file:///android_asset/readium-shared-js/";
	private static final String PAYLOAD_MATHJAX_ASSET = "reader-payloads/MathJax.js";
	private static final String PAYLOAD_ANNOTATIONS_CSS_ASSET = "reader-payloads/annotations.css";

	private NavigationTable navigationTable;
	private List<NavigationElement> navigationElements;

	private BatteryReceiver mReceiver;
	private ImageView iv_search;
	/**
	 * 底部栏底层的相对布局
	 */
	private RelativeLayout bottom_readerinfo;
	/**
	 * 底部栏左边的电池图标
	 */
	private ImageView iv_bottom_readerinfo_battery;
	/**
	 * 电池电量百分比
	 */
	private TextView tv_bottom_readerinfo_battery_precent;
	/**
	 * 底部时间
	 */
	private TextView tv_bottom_readerinfo_texttime;
	private static final String INTENT_ACTION_TIME_TICK = "android.intent.action.TIME_TICK";
	private static final String INTENT_ACTION_BATTERY_CHANGED = "android.intent.action.BATTERY_CHANGED";
	private TextView tv_bottom_readerinfo_pageindex;
}
