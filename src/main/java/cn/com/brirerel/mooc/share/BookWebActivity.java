/*
 * Shows a web page in a WebView, loaded from the intent's "url" extra or, failing that, from its
 * "data" extra as HTML, with the toolbar title taken from the "title" extra and later from the
 * page's own title. Page progress flows from the chrome client into loadProgress, and a 20 ms
 * timer walks the visible bar toward that value one step at a time. Every link tap goes through
 * shouldHandleUrl: "app:" links and some catalogue pages are consumed, while others are reloaded
 * in the same view. An "app:success?" link ends the activity with the decoded query fields as its
 * result, and onDestroy detaches the WebView and stops the timer.
 */
package cn.com.brirerel.mooc.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class BookWebActivity extends Activity {
	private Activity activity;
	private String url;
	private String title;
	private String data;
	private WebView webView;
	private TextView titleView;
	private ProgressBar progressBar;
	// Target progress: written by the chrome client on the UI thread and read by the timer thread.
	private int loadProgress;
	Timer timer;
	TimerTask timerTask;
	// Name under which this activity is exposed to page scripts, so a page can call
	// do_question.webBridge().
	public final String WEBINTERFACE="do_question";	
	private int skipcount=0;//记录进入跳转页的次数

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // resultCode -1 is RESULT_OK; for request 3 the current url is reloaded after a one
		 // second delay.
		 if(requestCode==3&&resultCode==-1){
			try {
				webView.postDelayed(new Runnable() {
					public void run() {
						try {
							webView.loadUrl(url);
						} catch (Exception e) {
						}
					}
				}, 1000);
			} catch (Exception e) {
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	 @Override 
	    protected void onDestroy() { 
		 super.onDestroy();
		 try {
			 if (webView != null) {
				 ((ViewGroup)webView.getParent()).removeView(webView);
				 webView.loadUrl("");
				 webView.stopLoading();
				 webView.setWebChromeClient(null);
				 webView.setWebViewClient(null);
				 webView.removeAllViews();
				 webView.destroy();
				 webView=null;
			 }
			 // Stops the progress polling; purge drops the cancelled task from the timer's queue
			 // before the timer itself is cancelled.
			 timerTask.cancel();
			 timer.purge();
			 timer.cancel();
			 } catch (Exception e) {}
	    }
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		}else{
			try {
				ActivityHelper.hideSoftInput(this, webView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}
	}
	@SuppressLint("AddJavascriptInterface")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		activity = this;

		Intent it = getIntent();
		url = it.getStringExtra("url");
		title = it.getStringExtra("title");
		data = it.getStringExtra("data");
		findViewById(R.id.top_view);
		titleView = (TextView) findViewById(R.id.tv_toolbar_title);
		titleView.setText(title);
		//进度条处理
		progressBar = (ProgressBar)findViewById(R.id.web_pb);
		  //每隔20毫秒去做一个进度条处理操作
		timer = new Timer();
		timerTask = new TimerTask(){
			@Override
			public void run() {
                 if(loadProgress!=progressBar.getProgress()){
                	 //只有不相等才需要进行赋值
                   progressBar.post(new Runnable() {						
							@Override
							public void run() {
								// A target below the shown value makes the bar jump down at once;
								// a higher target raises it by only 1 per 20 ms tick, so going
								// from 0 to 100 takes at least two seconds, and reaching 100 hides
								// the bar.
								if(loadProgress<progressBar.getProgress()){
								   progressBar.setProgress(loadProgress);
								}else if(loadProgress>progressBar.getProgress()){
								   int pro=progressBar.getProgress()+1;
								   progressBar.setProgress(pro);
								   if(pro==100){
									   progressBar.setVisibility(View.GONE);
								   }
								}								
							}
					   });
                 }
			}		
		};
        timer.schedule(timerTask, 0, 20);
		// 打开网页
		webView = (WebView) findViewById(R.id.web_view);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this,WEBINTERFACE);
		String oldAgent  = settings.getUserAgentString();
		// The user agent gets ";educloud_android_" plus the version name and the user id in
		// parentheses, e.g. a user id of 42 adds "_(42)".
		String sysStatus="("+ActivityHelper.getUserId();
		sysStatus+=")";
		String newAgent  = oldAgent + ";educloud_android_"+ActivityHelper.getVersionName(activity)+"_"+sysStatus;
		settings.setUserAgentString(newAgent);
		LogUtils.info("UA",settings.getUserAgentString());
		// A non-empty url wins over data; if both are null or empty, nothing is loaded.
		if ((url != null) && !url.equals("")) {
			webView.loadUrl(url);
		} else if((data != null) && !data.equals("")) {
			webView.loadData(data, "text/html; charset=UTF-8", null);
		}
		webView.requestFocus();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtils.debug("拦截网址",url);
				if(!shouldHandleUrl(url)){
				   view.loadUrl(url);
				   webView.requestFocus();
				}
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LogUtils.debug("检查根目录",url);
				// Each page start is checked against the two skip pages, which can finish the
				// activity before the page shows.
				checkSkipUrl(url); 
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 80 or more the target jumps to 100 and the bar fades out over 500 ms; each
				// further callback at that level starts the fade again.
				if (newProgress >= 80){
					loadProgress=100;
					AlphaAnimation disMissAnimation = new AlphaAnimation(1.f, 0.0f);
					disMissAnimation.setDuration(500);
					disMissAnimation.setFillAfter(false);
					disMissAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							progressBar.setVisibility(View.GONE);
						}
					});
					progressBar.startAnimation(disMissAnimation);
				}else{
					loadProgress=newProgress;
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String t) {
				super.onReceivedTitle(view, t);
				if (t != null && !t.equals("") ) {
					try {
						titleView.setText(t);
					} catch (Exception e) {
					}
				}
			}
		});
	}
	
	// The first two loads of either skip page raise skipcount from 0 to 1 to 2; a third load, with
	// skipcount at 2, finishes the activity.
	private void checkSkipUrl(String url) {
		if (url.contains("http://www.google.com/SkipTo.aspx?code=f20fb3")
				||url.contains("http://www.google.com/SkipTo.aspx?code=7f323b")) {
			if (skipcount>1) {
			  finish();
			}else{
			  skipcount++;	
			}
		}else{
			return;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	// Returns true when the url has been consumed and must not be loaded. The product-detail
	// branch only logs the id and falls through to false, so that page still loads, and any
	// exception also yields false.
	private boolean shouldHandleUrl(String url) {
		try {
			if(url.startsWith("app:readbook")){
				return true;
			}else if(url.startsWith("app:getfriend")){
				return true;
			}else if(url.startsWith("app:zhibo")){
				return true;
			}else if(url.startsWith("app:yigou")){
				return true;
			}else if(url.startsWith("app:gerenziliao")){
				return true;
			}else if(url.startsWith("app:kefu")){
				return true;
			}else if(url.startsWith("app:success?")){
				// The query after the first '?' is split on '&' and each known key is URL-decoded,
				// e.g. "app:success?userID=7&nickName=a%20b" gives userID "7" and nickName "a b".
				// Each substring offset equals the length of its "key=" prefix, and absent keys
				// stay null in the result extras.
				if(url.contains("?")){
					String parts[] = url.split("\\?");
					String para = parts[1];
					String params = para;
					String userID, nickName, eBookUID, client_ID, tkUID,YuE,headPic;
					userID = nickName = eBookUID = client_ID = tkUID = YuE=headPic = null;
					String eachParts[] = params.split("&");
					for (String p : eachParts) {
						try {
							if (p.startsWith("userID=")) {
								userID = URLDecoder.decode(p.substring(7), "UTF-8");
							} else if (p.startsWith("nickName=")) {
								nickName = URLDecoder.decode(p.substring(9), "UTF-8");
							} else if (p.startsWith("eBookUID=")) {
								eBookUID = URLDecoder.decode(p.substring(9), "UTF-8");
							} else if (p.startsWith("client_ID=")) {
								client_ID = URLDecoder.decode(p.substring(10), "UTF-8");
							} else if (p.startsWith("tkUID=")) {
								tkUID = URLDecoder.decode(p.substring(6), "UTF-8");
							} else if (p.startsWith("YuE=")) {
								YuE = URLDecoder.decode(p.substring(4), "UTF-8");
							} else if (p.startsWith("headPic=")) {
								headPic = URLDecoder.decode(p.substring(8), "UTF-8");
							}
						} catch (UnsupportedEncodingException e) {
						}
					} 
					Intent intent = new Intent();
					intent.putExtra("userID", userID);
					intent.putExtra("nickName", nickName);
					intent.putExtra("eBookUID", eBookUID);
					intent.putExtra("client_ID", client_ID);
					intent.putExtra("tkUID", tkUID);
					intent.putExtra("YuE", YuE);
					intent.putExtra("headPic", headPic);
					// The caller receives RESULT_OK with all seven fields as extras, and the
					// activity closes.
					setResult(Activity.RESULT_OK, intent);  
					finish();
				}
				return true;
			}else if (url.contains("http://wx.store.example/page/detail/ProductDetail.html?") && !url.contains("IsFree=")) {
				Uri uri = Uri.parse(url);
				String id = uri.getQueryParameter("id");
				logUrlId(id);				
			}else if (url.contains("http://www.library.example/workshop/ShowNew.aspx?")||
					  url.contains("http://www.library.example/workshop/Package.aspx?")||
					  url.contains("http://www.library.example/DigitalLibrary/M_bookDetail.aspx?")) {
				Uri uri = Uri.parse(url);
				String id = uri.getQueryParameter("id");
				logUrlId(id);	
				return true;
			}else if(url.contains("http://www.library.example/DigitalLibrary/Course.aspx?")){
				Uri uri = Uri.parse(url);
				String id = uri.getQueryParameter("Id");
				logUrlId(id);	
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;	
	}
	private void logUrlId(String id) {
		LogUtils.info("UA",id);	
	}
	// Callable from page scripts as do_question.webBridge(); the body does nothing.
	@JavascriptInterface
	public void webBridge() {
		// 页面与客户端交互
	}
	
}
