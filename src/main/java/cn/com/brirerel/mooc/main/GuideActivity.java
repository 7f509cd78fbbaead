/*
 * Shows a full-screen onboarding pager. onCreate queues MSG_GUIDE_INFO, and the handler then
 * builds the pages from the "_guide_data_" cache entry or, if that has no params, from the three
 * bundled drawables. Both paths then send MSG_GUIDE_LOADED, which sets up the pager, the indicator
 * and the bottom layout. That layout is shown only on the last page, and tapping it opens the
 * start screen. onResume records in the cache that the guide has been seen.
 */
package cn.com.brirerel.mooc.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.imageloader.ImageLoader;
import cn.com.brirerel.mooc.start.GuideInfo;
import cn.com.brirerel.mooc.start.StartActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.openlibrary.cache.CacheManager;
import cn.com.brirerel.openlibrary.loopviewpager.CircleIndicator;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements android.view.View.OnClickListener {

	private ViewPager viewPager;
	private CircleIndicator indicator;
	private List<ImageView> pages;
	private LinearLayout guideLayout;
	
	private int guideImages[] = new int[] {R.drawable.guide01, R.drawable.guide02, R.drawable.guide03};
	private Context context;
	/**
	 * Posted to guideLayout in initViews and removed in onDestroy; its weak reference keeps a
	 * pending post from holding the activity.
	 */
	private GuideLayoutTask layoutTask = new GuideLayoutTask(this);
	
	private GuideHandler handler = new GuideHandler(this);
	private static final int MSG_GUIDE_LOADED = 200;
	private static final int MSG_GUIDE_DEFAULT = 201;
	private static final int MSG_GUIDE_INFO = 202;
	
	/**
	 * Sizes the bottom layout from the screen size with integer math. On a 1080x1920 screen:
	 * height 1920*80/1334 = 115, width 1080*250/750 = 360, bottom margin 1920*100/1334 = 143.
	 */
	private void adjustLayoutSize(){
		int[] size = ActivityHelper.getScreenSize(this);
		int width = size[0];
		int height = size[1];
		int bottomHeight = height * 80/ 1334;
		int bottomWidth = width * 250 / 750;
		ViewGroup.LayoutParams lp = this.guideLayout.getLayoutParams();
		ViewGroup.MarginLayoutParams mlp = null;
		// Layout params without margins are wrapped so that bottomMargin can be set.
		if (lp instanceof ViewGroup.MarginLayoutParams){
			mlp = (ViewGroup.MarginLayoutParams)lp;
		}else{
			mlp = new ViewGroup.MarginLayoutParams(lp);
		}
		mlp.height = bottomHeight;
		mlp.width = bottomWidth;
		mlp.bottomMargin = height * 100 / 1334;
		this.guideLayout.setLayoutParams(mlp);
	}
	
	private void onPagesLoaded(){
		initViews();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = GuideActivity.this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);
		requestGuideData();
	}

	private void requestGuideData(){
		// Queuing the message instead of calling loadGuideInfo directly defers page building until
		// after onCreate returns.
		handler.obtainMessage(MSG_GUIDE_INFO).sendToTarget();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		String versionName = ActivityHelper.getChannelId(context);
		// The key is "_guide_" followed by the channel id from ActivityHelper, with the value
		// "true".
		CacheManager.getInstance(HJApplication.getAppContext()).put("_guide_" + versionName, "true");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		RefWatcher refWatcher  = HJApplication.getRefWatcher(context);
    	if (refWatcher != null){
    		refWatcher.watch(this);
    	}
		try {
			if (this.guideLayout != null) {
				// Removes a layout task that has not yet run, in addition to all handler messages.
				this.guideLayout.removeCallbacks(layoutTask);
			}
			handler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void goToStart(){
		Intent intent = StartActivity.newInstance(this);
		ActivityHelper.openActivity(context, intent);
		finish();
	}
	
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		indicator = (CircleIndicator) findViewById(R.id.indicator_guide);
		guideLayout = (LinearLayout) findViewById(R.id.ll_guide);
		guideLayout.setOnClickListener(this);
		viewPager.setAdapter(new GuidePagerAdapter());
		indicator.setViewPager(viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Only the last page shows the button layout; every other selected page hides it.
				if (position == (pages.size() - 1)) {
					guideLayout.setVisibility(View.VISIBLE);
				} else {
					guideLayout.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		guideLayout.post(layoutTask);
	}
	
	private void loadGuideInfo(){
		GuideInfo guideInfo = (GuideInfo)CacheManager.getInstance(HJApplication.getAppContext()).get("_guide_data_");
		// Cached guide data is used only when it has at least one param; otherwise the bundled
		// images are used.
		if (guideInfo != null && guideInfo.params != null && guideInfo.params.size() > 0){
			pages = new ArrayList<ImageView>();
			ImageView iv = null;
			for(int i = 0; i < guideInfo.params.size(); ++i){
				iv = new ImageView(this);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().load(iv, guideInfo.params.get(i).url);
				pages.add(iv);
			}
			handler.obtainMessage(MSG_GUIDE_LOADED).sendToTarget();
		}else{
			loadDefaultGuide();
		}
	}
	
	private void loadDefaultGuide(){
		pages = new ArrayList<ImageView>();
		ImageView iv = null;
		for (int i = 0; i < guideImages.length; ++i) {
			iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().load(iv, guideImages[i]);
			pages.add(iv);
		}
		handler.obtainMessage(MSG_GUIDE_LOADED).sendToTarget();
	}
	
	/**
	 * Each position reuses the same ImageView from pages, so destroyItem has to detach it before
	 * instantiateItem can add it again.
	 */
	class GuidePagerAdapter extends PagerAdapter {
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = pages.get(position);
			container.addView(v);
			return v;
		}
		
		@Override
		public int getCount() {
			return pages.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity comparison is enough.
			return arg0 == arg1;
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_guide) {//goto start activity
			goToStart();
		}	
	}

	public static Intent newInstance(Context context) {
		return new Intent(context, GuideActivity.class);
	}
	
	public static class GuideLayoutTask implements Runnable{
		private WeakReference<GuideActivity> activityRef;
		public GuideLayoutTask(GuideActivity activity) {
			activityRef = new WeakReference<GuideActivity>(activity);
		}
	
		@Override
		public void run() {
			GuideActivity activity = activityRef.get();
			if (activity != null){
				activity.adjustLayoutSize();
			}
		}
	}

	/**
	 * Maps each message code to a page-loading step; messages that arrive after the activity has
	 * been collected are dropped.
	 */
	private static class GuideHandler extends Handler {
			private final WeakReference<GuideActivity> activityRef;
			
			private GuideHandler(GuideActivity activity) {
				activityRef = new WeakReference<GuideActivity>(activity);
			}
	
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				GuideActivity activity = activityRef.get();
				if (activity == null) {
					return;
				}
				if(msg.what == MSG_GUIDE_LOADED){
					activity.onPagesLoaded();
				}else if(msg.what == MSG_GUIDE_DEFAULT){
					activity.loadDefaultGuide();
				}else if(msg.what == MSG_GUIDE_INFO){
					activity.loadGuideInfo();
				}
			}
	};
}
