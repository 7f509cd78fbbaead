/*
 * Shows the launch screen and decides where the app goes next. onCreate finishes early when the
 * launcher re-enters an existing task, starts NotificationService, and sends first-run users (no
 * stored guide flag, or one equal to "false") to GuideActivity. Everyone else sees a local image,
 * a crossfade posted after 100 ms, and StartActivity opened after a delay. Both steps are
 * Runnables that hold the activity weakly and are posted through a handler whose callbacks
 * onDestroy removes.
 */
package cn.com.brirerel.mooc.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.imageloader.ImageLoader;
import cn.com.brirerel.mooc.main.GuideActivity;
import cn.com.brirerel.mooc.service.NotificationService;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;

/**
 * 启动界面
 */
public class SplashActivity extends Activity{

    //静态内部类+弱引用

    /**
     * 上下文对象引用
     */
    private Context context;

    /**
     * splashImage1 is the first picture and fades out; splashImage2 starts GONE and fades in with
     * the local or network picture.
     */
    private ImageView splashImage1;
    private ImageView splashImage2;

    /**
     * 启动相关信息
     */
    private BootInfo bootInfo;


    /**
     * 延迟执行的启动任务：instance1播放渐变动画，instance2打开start界面
     */
    public static class DelayedSplashTask implements Runnable {

        /**
         * A weak reference lets a pending task run without keeping a finished activity alive; if
         * the activity has been collected, the task does nothing.
         */
        private WeakReference<SplashActivity> activityRef;
        private String instanceName;

        public DelayedSplashTask(SplashActivity activity, String instanceName) {
            this.activityRef = new WeakReference<SplashActivity>(activity);
            this.instanceName = instanceName;
        }

        @Override
        public void run() {
            SplashActivity activity = activityRef.get();
            if (activity != null) {

                // "instance1" plays the crossfade and "instance2" opens the start screen, matched
                // without regard to case; any other name does nothing.
                if (this.instanceName.equalsIgnoreCase("instance1")) {
                    activity.playSplashAnimation();
                }
                else if (this.instanceName.equalsIgnoreCase("instance2")) {
                    activity.openStartActivity();
                }

            }
        }
    }

    /**
     * Kept as fields so onDestroy can remove exactly these Runnables from the handler.
     */
    private DelayedSplashTask instanceOneTask = new DelayedSplashTask(this, "instance1");
    private DelayedSplashTask instanceTwoTask = new DelayedSplashTask(this, "instance2");


    /**
     * 用于延迟投递启动任务的handler
     */
    private static class SplashHandler extends Handler {

        private final WeakReference<SplashActivity> activityRef;

        private SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            SplashActivity activity = activityRef.get();

        }


    }

    /**
     * Posts the two delayed tasks on the main thread; it is built with this activity when the
     * instance is constructed.
     */
    private SplashHandler handler = new SplashHandler(this);


    /**
     * 开启start界面
     */
    private void openStartActivity() {

        // Starts StartActivity and finishes the splash, so it leaves the back stack.
        Intent intent = StartActivity.newInstance(context);

        ActivityHelper.startActivity(this, intent);

        finish();
    }



    /**
     * 播放启动界面的渐变动画效果
     */
    private void playSplashAnimation() {

        // 有启动信息时加载网络底图
        if ((bootInfo != null) && (bootInfo.params != null) && (bootInfo.params.size() > 0)) {
            // The network picture is loaded only when bootInfo holds at least one param, and then
            // from the first param's url; otherwise splashImage2 keeps the local image set in
            // onCreate.
            ImageLoader.getInstance().loadUrl(context, splashImage2, bootInfo.params.get(0).url);
        }


        //透明度动画
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        // Stage one fades splashImage1 from fully opaque to transparent over 400 ms, and its end
        // listener starts stage two.
        alphaAnim.setDuration(400);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                splashImage1.setVisibility(View.GONE);

                // Stage two hides splashImage1, makes splashImage2 visible as it starts, and fades
                // it from 0.2 to full opacity over 500 ms. setFillAfter keeps it opaque
                // afterwards, so the whole crossfade takes about 900 ms after the 100 ms delay.
                AlphaAnimation alphaAnim = new AlphaAnimation(0.2f, 1);
                alphaAnim.setDuration(500);
                alphaAnim.setFillAfter(true);

                alphaAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        splashImage2.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                });
                splashImage2.startAnimation(alphaAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        // 启动透明度动画效果
        splashImage1.startAnimation(alphaAnim);
    }
    

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // A window feature has to be requested before any content is set, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题

        super.onCreate(savedInstanceState);

        context = this;

        // 设置窗口样式为全屏模式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 不是任务栈根界面且由桌面图标启动时，直接结束
        if (!isTaskRoot()) {
            // Reached when this activity is not the root of its task. A launcher MAIN intent then
            // finishes this instance, so the screens already in the task are not started over.
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        // 设置内容视图（启动时首先显示的原始底图）
        setContentView(R.layout.activity_splash);

        // 开启通知后台服务
        startService(new Intent(this, NotificationService.class));

        // 注册
        ActivityRegistry.getInstance().add(this);



        splashImage1 = (ImageView)findViewById(R.id.iv_splash1);
        splashImage1.setVisibility(View.VISIBLE);



        splashImage2 = (ImageView)findViewById(R.id.iv_splash2);
        splashImage2.setVisibility(View.GONE);



        String channelId = ActivityHelper.getChannelId(context);
        String guideKey = "_guide_" + channelId;
        // The guide flag is kept per channel; for a channel id "abc" the key would be
        // "_guide_abc".
        String lastVersion = CacheManager.getInstance(HJApplication.getAppContext()).getString(guideKey);


        // An empty value or "false", in any case, sends the user to the guide and ends the splash;
        // any other stored value, such as "true", takes the splash path.
        if (TextUtils.isEmpty(lastVersion) || (! TextUtils.isEmpty(lastVersion) && lastVersion.equalsIgnoreCase("false"))) {

            Intent intent = GuideActivity.newInstance(this);
            ActivityHelper.startActivity(this, intent);

            finish();
        }
        else {

            // 本地底图
            ImageLoader.getInstance().loadResource(splashImage2, R.drawable.home_log_big);

            // 延迟播放渐变动画
            handler.postDelayed(instanceOneTask, 100);


            // 设置跳转到start界面的时间间隔
            int delayTime = 2500;
            // The start-screen delay is 2500 ms by default; with boot info it is the first param's
            // timeout plus 1000, so a timeout of 3000 gives 4000 ms.
            if (bootInfo != null && bootInfo.params != null && bootInfo.params.size() > 0) {
                delayTime = bootInfo.params.get(0).timeout + 1000;
            }

            handler.postDelayed(instanceTwoTask, delayTime);

        }

    }


    /**
     * 移除延迟任务，并用leakcanary监测内存泄漏
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Clearing all callbacks and messages means neither task can run once the activity is
        // destroyed. Any exception in this cleanup is printed and swallowed, so a failure does not
        // reach the framework.
        try {

            handler.removeCallbacks(instanceOneTask);
            handler.removeCallbacks(instanceTwoTask);

            handler.removeCallbacksAndMessages(null);

            instanceOneTask = null;
            instanceTwoTask = null;

            // 取消注册
            ActivityRegistry.getInstance().remove(this);

            // leakcanary监测内存泄漏
            RefWatcher refWatcher = HJApplication.getRefWatcher(context);
            if (refWatcher != null) {
                refWatcher.watch(this);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
}
