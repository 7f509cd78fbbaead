/*
 * WebView subclass that shows book content. Its constructor turns off scrollbars and zoom, enables
 * JavaScript, opts into whole-document drawing and turns on remote debugging in debuggable builds.
 * runJavascript sends script to the page by whichever route the platform level supports, and
 * onResume uses it to call a page function. The remaining fields hold reader state set by callers
 * through setters: the function mode, the page index, flags, listeners, the owning activity and
 * the WebReader.
 */
package cn.com.brirerel.mooc.reader.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.com.brirerel.mooc.util.ApiLevel;
import cn.com.brirerel.mooc.reader.listener.ReaderListener;
import cn.com.brirerel.mooc.reader.listener.ChapterLoadingListener;
import cn.com.brirerel.mooc.reader.selection.TextSelectionSupport;

import java.lang.reflect.Method;

/**
 * reader核心,网页阅读窗口
 * 
 */

public class WebReaderView extends WebView {
	
	/**
	 * Starts in rendering mode until a caller switches it with setmFuncMode.
	 */
	private FunctionMode functionMode = FunctionMode.RenderingMode;
	
	/**
	 * 显示模式 渲染模式,分页模式;
	 */
	public enum FunctionMode {
		//渲染模式
		RenderingMode, 
		//分页模式
		PaginatingMode;
	}
	public FunctionMode getmFuncMode() {
		return functionMode;
	}
	public void setmFuncMode(FunctionMode functionMode) {
		this.functionMode = functionMode;
	}
	/**
	 * Read once during construction, after the WebView superclass has set the context. Density is
	 * dpi divided by 160, so a 320 dpi screen gives 2.0.
	 */
	public float density = getContext().getResources().getDisplayMetrics().density; //密度
	public boolean inputEnabled = false;//输入允许
	private int currentPageIndex = 0; 
	
	//是否允许滚动;
	public boolean scrollEnabled = false;
	
	/**
	 * 网页窗口动作是否有效
	 */
	boolean validWebViewAction = false;

	public ChapterLoadingListener chapterLoadingListener;   
	private ReaderListener pageListener;
	
	private Activity activity;  //所属Activity
	private WebReader webReader;  
	private TextSelectionSupport textSelectionSupport;
	private String xhtmlContent;
	public void setTextSelectionSupport(
			TextSelectionSupport textSelectionSupport) {
		this.textSelectionSupport = textSelectionSupport;
	}
	
	
	public Activity getmActivity() {
		return activity;
	}
	
	public void setmActivity(Activity activity) {
		this.activity = activity;
	}
	public WebReader getmWebReader() {
		return webReader;
	}
	public void setmWebReader(WebReader webReader) {
		this.webReader = webReader;
	}

	public void setChapterLoadingListener(
			ChapterLoadingListener mChapterLoadingListener) {
		this.chapterLoadingListener = mChapterLoadingListener;
	}
	
	public BookmarkView bookmarkView ; //弹出bookmarkView;
	
	public BookmarkView getBookmarkView() {
		return bookmarkView;
	}


	public void initPageListener() {
		// The empty anonymous body compiles only because ReaderListener leaves nothing abstract,
		// and it makes pageListener non-null from construction on.
		pageListener = new ReaderListener() {};
		
	}
	
	public void getAllBookmarksOfThisChapter(){
		
	}

	@SuppressWarnings("deprecation")
	public WebReaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		enableSlowDocumentDraw(true);
		// Remote debugging follows the app's debuggable flag, so builds without that flag leave it
		// off.
		enableWebContentsDebugging((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
		this.getSettings().setSupportZoom(false);
		this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.getSettings().setJavaScriptEnabled(true);
		
		initPageListener();
	}

	
	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param attrs 属性
	 */
	public WebReaderView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.webViewStyle);
	}
    
	// 通过反射调用,方法不存在时忽略
	private void enableSlowDocumentDraw(boolean enable) {
		// enableSlowWholeDocumentDraw is a static WebView method, so invoke takes null as its
		// target. On platform levels that lack the method, getMethod throws and the catch turns
		// the call into a no-op.
		try {
			Class<?> cls = Class.forName("android.webkit.WebView");
			Method mthd = cls.getMethod("enableSlowWholeDocumentDraw", new Class[] {boolean.class });
			mthd.invoke(null, enable);

		} catch (Exception e) {
			return;	
		}
	}

	private void enableWebContentsDebugging(boolean enable) {
		// Uses the same reflective pattern for the static debugging switch, and any failure to
		// find or invoke it is ignored.
		try {
			Class<?> cls = Class.forName("android.webkit.WebView");
			Method mthd = cls.getMethod("setWebContentsDebuggingEnabled",new Class[] { boolean.class });
			mthd.invoke(null, enable);
		} catch (Exception e) {
			return;
		}
	}
	
	/**
	 * Returning null starts no action mode, so the system text-selection toolbar never appears
	 * over the page.
	 */
	@Override
	public ActionMode startActionMode(android.view.ActionMode.Callback callback) {//webview 无android默认的弹出菜单；
		return null;
	}
	
	
	@Override
	public void destroy() {
		super.destroy();
		destroyed = true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// On every resume, after the WebView itself has resumed, this runs the page's
		// pauseAllVideoCallback function.
		runJavascript("javascript: pauseAllVideoCallback()", null);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	private boolean loading = false;
	private boolean destroyed = false;
	
	
	public void setXhtmlContent(String html) {
		xhtmlContent = html;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void runJavascript(String js, ValueCallback<String> callback) {		
		// Below KitKat the script goes through loadUrl as a javascript: URL and the callback is
		// never called. From KitKat on, evaluateJavascript passes the result to the callback,
		// which may be null.
		if (ApiLevel.getSdkVersion() < Build.VERSION_CODES.KITKAT)			
			loadUrl(js);
		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			evaluateJavascript(js, callback);
	}
	
	/**
	 * 网页窗口动作是否有效
	 */
	public boolean getValidWebViewAction() {
		return validWebViewAction;
	}
	
	/**
	 * 设置网页窗口动作是否有效
	 * @param validAction
	 */
	public void setValidWebViewAction(boolean validAction) {
		this.validWebViewAction = validAction;
	}

}
