/*
 * Shows a bottom share panel that offers WeChat and QQ targets, depending on which of those apps
 * are installed, and hands the ShareBean from the launching intent to ShareUtils.share when a grid
 * cell is tapped. Half a second after creation, an AnimationTask run by TaskScheduler fades in the
 * root background through its progress callbacks. Tapping the root layout or the cancel text does
 * not close the panel at once: it registers an ActionDispatcher listener that later injects a Back
 * key. The Back key ends in exitWithAnimation, which recolours the layouts and then finishes with
 * a slide-out transition.
 */
package cn.com.brirerel.mooc.share;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.ShareBean;
import cn.com.brirerel.mooc.bean.TargetBean;
import cn.com.brirerel.mooc.listener.ActionDispatcher;
import cn.com.brirerel.mooc.listener.ProgressListener;
import cn.com.brirerel.mooc.task.AnimationTask;
import cn.com.brirerel.mooc.task.TaskScheduler;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomShareActivity extends Activity {
    /**
     * 界面
     */
    private RelativeLayout rootLayout;
    /**
     * Panel that holds the grid; exitWithAnimation gives it a solid background colour just before
     * the activity finishes.
     */
    private LinearLayout moreLayout;
    private GridView shareGrid;
    private ShareAdapter shareAdapter;
    /**
     * Always set to this activity; it serves as the context for sharing, resource lookups and
     * transitions.
     */
    private Activity hostActivity;
    private ShareBean shareBean;
    /**
     * Backs the grid: the adapter count and the click position both index this list, so its order
     * is the display order.
     */
    private List<TargetBean> targets;
    private TextView cancelText;

    /**
     * 初始化数据和UI
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.initActivity(this);
        setContentView(R.layout.activity_bottomshare);
        hostActivity = this;
        // The key must match the one used in newInstance; the value is null when the extra is
        // missing, and the click handler then shares nothing.
        shareBean=(ShareBean) getIntent().getSerializableExtra("ShareBean_");
        rootLayout = (RelativeLayout) findViewById(R.id.root_View);
        moreLayout = (LinearLayout) findViewById(R.id.ll_share_more);

        // Tapping the root layout and tapping cancel both go through sendBackKey, so closing
        // follows the same path as a hardware Back press.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendBackKey();
            }
        });
        cancelText = (TextView) findViewById(R.id.tv_share_cancer);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendBackKey();
            }
        });
        //加载分享数据
        targets = new ArrayList<TargetBean>();
        // Each installed app adds two entries. For example, with only QQ installed the list is
        // [qq, zone], so position 0 shares to "qq" and position 1 to "zone"; with neither app
        // installed the grid is empty.
        boolean weixinInstalled = ActivityHelper.isPackageInstalled(this, "com.tencent.mm");
        if(weixinInstalled){
            targets.add(new TargetBean("weixin", R.drawable.icon_wechat_selector));
            targets.add(new TargetBean("circle", R.drawable.icon_circlefriends_selector));
        }
        boolean qqInstalled = ActivityHelper.isPackageInstalled(this, "com.tencent.mobileqq");
        if(qqInstalled){
            targets.add(new TargetBean("qq", R.drawable.icon_qq_selector));
            targets.add(new TargetBean("zone", R.drawable.icon_qqspace_selector));
        }
        shareGrid = (GridView) findViewById(R.id.gv_share);
        // A colour of 0 is fully transparent, so the grid draws no selection highlight of its own;
        // the icon selector drawables give the pressed feedback.
        shareGrid.setSelector(new ColorDrawable(0));
        shareAdapter = new ShareAdapter(BottomShareActivity.this);
        shareGrid.setAdapter(shareAdapter);
        shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The position can index targets directly because getCount returns targets.size().
                TargetBean temp = targets.get(position);
                if (TextUtils.isEmpty(temp.tv_share)) {
                    return;
                }
                // Each branch passes its matching key string to ShareUtils.share and returns; when
                // shareBean is null the tap does nothing.
                if (temp.tv_share.equalsIgnoreCase("weixin")) {
                    if(shareBean!=null){
                        ShareUtils.share(hostActivity, "weixin", shareBean);
                    }
                    return;
                } else if (temp.tv_share.equalsIgnoreCase("circle")) {
                    if(shareBean!=null){
                        ShareUtils.share(hostActivity, "circle", shareBean);
                    }
                    return;
                }else if (temp.tv_share.equalsIgnoreCase("zone")) {
                    if(shareBean!=null){
                        ShareUtils.share(hostActivity, "zone", shareBean);
                    }
                    return;
                } else if (temp.tv_share.equalsIgnoreCase("qq")) {
                    if(shareBean!=null){
                        ShareUtils.share(hostActivity, "qq", shareBean);
                    }
                    return;
                } else if (temp.tv_share.equalsIgnoreCase("sina")) {
                    if(shareBean!=null){
                        ShareUtils.share(hostActivity, "sina", shareBean);
                    }
                    return;
                } else if (temp.tv_share.equalsIgnoreCase("message")) {
                    if(shareBean!=null){
                        ShareUtils.share(hostActivity, "message", shareBean);
                    }
                    return;
                }
            }
        });


        //加载背景动画
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationTask animationTask = new AnimationTask(new ProgressListener() {
                    @Override
                    public void onProgress(final int progress) {
                        // runOnUiThread runs the alpha change on the UI thread, at once if the
                        // callback is already there, because views may only be changed from that
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Alpha grows in steps of 30 with each progress value; for example
                                // progress 3 gives 90 out of the 0–255 range.
                                rootLayout.getBackground().setAlpha(progress * 30);
                            }
                        });
                    }

                    @Override
                    public void onFinish(int finishedCount) {
                    }
                }, 5);
                TaskScheduler.getInstance().schedule(animationTask, 0, 100);
            }
        }, 500);
    }

    /**
     * Builds the launch intent; the "ShareBean_" key is the one onCreate reads back.
     */
    public static Intent newInstance(final Context context, ShareBean shareBean) {
        Intent intent = new Intent();
        intent.setClass(context, BottomShareActivity.class);
        intent.putExtra("ShareBean_", shareBean);
        return intent;
    }

    /**
     * 发送返回键事件
     */
    private void sendBackKey(){
        // No key is sent here: the listener is handed to ActionDispatcher, and the Back key is
        // injected only when that dispatcher calls onProgress. onFinish is ignored.
        ActionDispatcher.getInstance().addListener(new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                try {
                    Instrumentation inst = new Instrumentation();
                    // Injects a Back key down and up pair, which leads to onBackPressed; any
                    // exception is only printed.
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);//模拟一个Back按下
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(int finishedCount) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back handling, so the activity is closed only through
        // exitWithAnimation.
        exitWithAnimation();
    }

    /**
     * 退出动画
     */
    private void exitWithAnimation() {
        // Gives the panel a solid colour and makes the root transparent, which clears the faded
        // backdrop before the slide-out.
        moreLayout.setBackgroundColor(hostActivity.getResources().getColor(R.color.background));
        rootLayout.setBackgroundColor(hostActivity.getResources().getColor(R.color.transparent));
        // Posting the finish makes it run after the current event returns, once the colour changes
        // above have been applied.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                finish();
                // Called right after finish, so it picks the enter and exit animations for this
                // close.
                hostActivity.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
            }
        });
    }

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @
            Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. It closes the panel with the same transition as
        // exitWithAnimation but skips the colour changes.
        if (requestCode == 1) {
            LogUtils.log("ming007", "BottomShareActivity.java  onActivityResult  finish ");
            finish();
            hostActivity.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        }
    }

    /**
     * 数据适配器
     *
     */
    class ShareAdapter extends BaseAdapter {
        /**
         * Reads the enclosing activity's targets list directly, so it shows whatever that list
         * holds when the grid asks.
         */
        private LayoutInflater inflater;
        private Context context;

        ShareAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself, not the TargetBean; callers look beans up in targets.
            return arg0;
        }

        @Override
        public int getCount() {
            return targets.size();
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View contentView, ViewGroup arg2) {
            ViewHolder holder;
            View view = null;
            // A new cell is inflated only when no recycled view is given; its looked-up children
            // are kept in a ViewHolder tag so recycled cells skip findViewById.
            if (contentView == null) {
                holder = new ViewHolder();
                contentView = inflater.inflate(R.layout.item_share, null);
                holder.label = ((TextView) contentView
                        .findViewById(R.id.tv_item_share));
                holder.icon = ((ImageView) contentView
                        .findViewById(R.id.iv_item_share));
                contentView.setTag(holder);
                view = contentView;
            } else {
                view = contentView;
                holder = (ViewHolder) contentView.getTag();
            }
            TargetBean temp = targets.get(position);
            // Each key's label is taken from a string resource; the icon below comes from the
            // bean's resID.
            if (temp.tv_share.equalsIgnoreCase("weixin")) {
                holder.label.setText(R.string.str_weixin_friends);
            } else if (temp.tv_share.equalsIgnoreCase("circle")) {
                holder.label.setText(R.string.str_friends);
            } else if (temp.tv_share.equalsIgnoreCase("qq")) {
                holder.label.setText(R.string.str_qq);
            } else if (temp.tv_share.equalsIgnoreCase("zone")) {
                holder.label.setText(R.string.str_qq_space);
            } else if (temp.tv_share.equalsIgnoreCase("sina")) {
                holder.label.setText(R.string.str_weibo);
            }
            holder.icon.setImageResource(temp.resID);
            return view;
        }

        /**
         * 数据存储
         *
         */
        class ViewHolder {
            TextView label;
            ImageView icon;

            ViewHolder() {
            }
        }
    }

}
