/*
 * Presents a test screen of buttons, each of which runs one app feature on its own. onCreate sets
 * up the toolbar, looks up every button and registers this activity as the shared click listener.
 * onClick dispatches on the view id to open activities (recording, pattern lock, share panel, bind
 * and third-party login screens, music, rating, exam, cart, PDF), or to run calls in place (night
 * mode, sync, file encryption, search-history database writes and reads, pickers). Several
 * launches first check ActivityHelper.canStart and show a toast when the intent cannot be started.
 * getTags fetches tags on a shared thread pool and then logs what TagDao holds locally.
 */
package cn.com.brirerel.mooc.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.DateCallback;
import cn.com.brirerel.mooc.StringCallback2;
import cn.com.brirerel.mooc.audio.activity.MusicActivity;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.cart.CourseCartActivity;
import cn.com.brirerel.mooc.exam.ExamineDetailActivity;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.message.RatingStarActivity;
import cn.com.brirerel.mooc.pattern.app.PatternLockActivity;
import cn.com.brirerel.mooc.pdfdreader.PDFViewActivity;
import cn.com.brirerel.mooc.record.RecordScreenActivity;
import cn.com.brirerel.mooc.searchhistory.SearchHistoryDao;
import cn.com.brirerel.mooc.sqlite.beans.SearchBean;
import cn.com.brirerel.mooc.sqlite.beans.TagBean;
import cn.com.brirerel.mooc.tags.TagDao;
import cn.com.brirerel.mooc.synchronize.SyncManager;
import cn.com.brirerel.mooc.teacher.PickerDialogs;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.CryptoUtils;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ShareUtils;
import cn.com.brirerel.mooc.util.ToastUtil;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executor;

public class LabsCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 常量
     */
    private static final String TAG = LabsCenterActivity.class.getSimpleName();

    /**
     * 实体
     */
    private Activity activity;

    private Button compareButton;

    /**
     * pdf
     */
    private Button pdfButton;
    /**
     * 同步
     */
    private Button syncUpButton;
    /**
     * 提交
     */
    private Button submitButton;
    /**
     * 登录
     */
    private Button loginButton;
    /**
     * 获取标签信息
     */
    private Button tagsButton;
    /**
     * 设置日间模式
     */
    private Button dayButton;
    /**
     * 设置夜间模式
     */
    private Button nightButton;
    /**
     * 录屏
     */
    private Button recordButton;
    /**
     * 登录手势密码
     */
    private RelativeLayout patternLayout;
    /**
     * 分享
     */
    private Button shareButton;

    /**
     * 绑定login
     */
    private Button bindQqButton;
    private Button bindSinaButton;
    private Button bindWeixinButton;
    /**
     * 第三方登录
     */
    private Button loginQqButton;
    private Button loginSinaButton;
    private Button loginWeixinButton;

    /**
     * 后台音频测试
     */
    private Button serviceMp3Button;
    /**
     * qq聊天
     */
    private Button callQqButton;
    /**
     * music ui
     */
    private Button musicUiButton;
    /**
     * 加密
     */
    private Button encryptButton;
    /**
     * 解密
     */
    private Button decryptButton;
    /**
     * searchhistory sqlite
     */
    private Button searchSqliteButton;
    private Button searchQueryButton;

    /**
     * 选择器
     */
    private Button pickerButton;
    private Button workYearsButton;


    /**
     * star
     */
    private Button starButton;

    /**
     * 消息
     */
    private Button messageButton;

    /**
     * 已经购买
     */
    private Button broughtButton;

    /**
     * 领域
     */
    private Button realmButton;

    @
            Override
    protected void onCreate(@
                                    Nullable
                                    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_my_labs);
        //标题栏
        setViewBgColor(((RelativeLayout) findViewById(R.id.layout_message_top_view)), colorBlue);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(R.string.str_labs);
        TextView clearView = (TextView) findViewById(R.id.tv_toolbar_clear);
        clearView.setText(R.string.str_action_clear);
        clearView.setVisibility(View.GONE);
        ImageView backView = (ImageView) findViewById(R.id.iv_toolbar_back);
        backView.setImageResource(R.drawable.icon_return_selector);
        backView.setOnClickListener(new View.OnClickListener() {
            @
                    Override
            public void onClick(View view) {
                // The toolbar back icon closes the screen directly, with no result set.
                finish();
            }
        });


        pdfButton = (Button) findViewById(R.id.btn_pdf);
        syncUpButton = ((Button) findViewById(R.id.btn_sync_up));
        submitButton = ((Button) findViewById(R.id.btn_submit));
        loginButton = (Button) findViewById(R.id.app_login);
        compareButton = (Button) findViewById(R.id.app_compare);
        tagsButton = (Button) findViewById(R.id.btn_tags);
        dayButton = (Button) findViewById(R.id.btn_day);
        nightButton = (Button) findViewById(R.id.btn_night);
        recordButton = (Button) findViewById(R.id.btn_record);
        patternLayout = (RelativeLayout) findViewById(R.id.rl_pattern);
        shareButton = (Button) findViewById(R.id.btn_share);

        bindQqButton = (Button) findViewById(R.id.btn_bind_qq);
        bindSinaButton = (Button) findViewById(R.id.btn_bind_sina);
        bindWeixinButton = (Button) findViewById(R.id.btn_bind_weixin);

        loginQqButton = (Button) findViewById(R.id.btn_login_qq);
        loginSinaButton = (Button) findViewById(R.id.btn_login_sina);
        loginWeixinButton = (Button) findViewById(R.id.btn_login_weixin);
        serviceMp3Button = (Button) findViewById(R.id.btn_servic_mp3);
        callQqButton = (Button) findViewById(R.id.btn_call_qq);
        musicUiButton = (Button) findViewById(R.id.btn_music_ui);
        encryptButton = (Button) findViewById(R.id.btn_encrypt);
        decryptButton = (Button) findViewById(R.id.btn_denrypt);
        searchSqliteButton = (Button) findViewById(R.id.btn_search_sqlite);
        searchQueryButton = (Button) findViewById(R.id.btn_search_sqlite_query);
        pickerButton = (Button) findViewById(R.id.btn_picker);
        workYearsButton = (Button) findViewById(R.id.btn_workyears);
        starButton = (Button) findViewById(R.id.btn_star);
        messageButton = (Button) findViewById(R.id.btn_message);
        broughtButton = (Button) findViewById(R.id.btn_brought);
        realmButton = (Button) findViewById(R.id.btn_realm);


        // Every button, and the pattern row, shares this one listener, so adding a button means
        // registering it here and adding a matching case to onClick.
        pdfButton.setOnClickListener(this);
        syncUpButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        compareButton.setOnClickListener(this);
        tagsButton.setOnClickListener(this);
        dayButton.setOnClickListener(this);
        nightButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);

        patternLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        bindQqButton.setOnClickListener(this);
        bindSinaButton.setOnClickListener(this);
        bindWeixinButton.setOnClickListener(this);
        loginQqButton.setOnClickListener(this);
        loginSinaButton.setOnClickListener(this);
        loginWeixinButton.setOnClickListener(this);
        serviceMp3Button.setOnClickListener(this);
        callQqButton.setOnClickListener(this);
        musicUiButton.setOnClickListener(this);
        encryptButton.setOnClickListener(this);
        decryptButton.setOnClickListener(this);
        searchSqliteButton.setOnClickListener(this);
        searchQueryButton.setOnClickListener(this);
        pickerButton.setOnClickListener(this);
        workYearsButton.setOnClickListener(this);
        starButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        broughtButton.setOnClickListener(this);
        realmButton.setOnClickListener(this);



        // On devices below API level 21 the record button is hidden, so it cannot be tapped there.
        if (Build.VERSION.SDK_INT < 21) {
            recordButton.setVisibility(View.GONE);
        }
    }

    public static Intent newInstance(final Context context) {
        return new Intent(context, LabsCenterActivity.class);
    }

    @
            Override
    @SuppressWarnings("deprecation")
    public void onClick(View view) {
        // Dispatches on the clicked view's id; an id with no case falls through and does nothing.
        switch (view.getId()) {
            case R.id.btn_day:
                // Day and night mode are switched through a static BaseActivity method, so the
                // effect is not limited to this screen.
                BaseActivity.setNightMode(false);
                break;
            case R.id.btn_night:
                BaseActivity.setNightMode(true);
                break;
            case R.id.btn_record:
                Intent intentRecord = RecordScreenActivity.newInstance(LabsCenterActivity.this);
                // The intent is checked with ActivityHelper.canStart before launching; if the
                // check fails, a "can't start" toast is shown instead.
                if (ActivityHelper.canStart(this, intentRecord, false)) {
                    ActivityHelper.launch(activity, intentRecord);
                } else {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), activity.getString(R.string.str_cant_start_activity));
                }
                break;
            case R.id.app_compare:
                CourseApi.compare(LabsCenterActivity.this, null);
                break;
            case R.id.btn_getstudyplanlist:
                noOp();
                break;
            case R.id.btn_submit:
                SyncManager.sync();
                break;
            case R.id.rl_pattern:
                Intent pattern = new Intent(this, PatternLockActivity.class);
                ActivityHelper.launch(activity, pattern);
                break;
            case R.id.btn_tags:
                //测试sql
                getTags();
                break;
            case R.id.btn_share:
                // The share bean is built from an empty string, and the slide-in-from-bottom
                // transition pairs with the slide-out-to-bottom that BottomShareActivity uses when
                // it closes.
                Intent intentShare = BottomShareActivity.newInstance(LabsCenterActivity.this, ShareUtils.buildShareBean(LabsCenterActivity.this, ""));
                if (ActivityHelper.canStart(this, intentShare, false)) {
                    ActivityHelper.launch(activity, intentShare);
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                } else {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), activity.getString(R.string.str_cant_start_activity));
                }
                break;
            case R.id.btn_bind_qq:
                // The three bind buttons open OtherBindActivity with the same title and isbind
                // extras; they differ only in count, which is 10, 20 or 30.
                Intent intentBindQQ = new Intent(activity, OtherBindActivity.class);
                intentBindQQ.putExtra("title", "");
                intentBindQQ.putExtra("isbind", false);
                intentBindQQ.putExtra("count", 10);
                ActivityHelper.launch(activity, intentBindQQ);
                break;
            case R.id.btn_bind_sina:
                Intent intentBindSina = new Intent(activity, OtherBindActivity.class);
                intentBindSina.putExtra("title", "");
                intentBindSina.putExtra("count", 20);
                intentBindSina.putExtra("isbind", false);
                ActivityHelper.launch(activity, intentBindSina);
                break;
            case R.id.btn_bind_weixin:
                Intent intentBindWeixin = new Intent(activity, OtherBindActivity.class);
                intentBindWeixin.putExtra("title", "");
                intentBindWeixin.putExtra("isbind", false);
                intentBindWeixin.putExtra("count", 30);
                ActivityHelper.launch(activity, intentBindWeixin);
                break;
            case R.id.btn_login_qq:
                // Each third-party login button passes its own type string ("qq", "sina" or
                // "weixin") to createAssetManager.
                createAssetManager("qq");
                break;
            case R.id.btn_login_sina:
                createAssetManager("sina");
                break;
            case R.id.btn_login_weixin: {
                createAssetManager("weixin");
                break;
            }
            case R.id.btn_servic_mp3:
                LogUtils.log("", "后台音频测试");
                break;
            case R.id.btn_call_qq:
                String host = "";
                boolean qqInstalled = ActivityHelper.isPackageInstalled(this, "com.tencent.mobileqq");
                if (qqInstalled) {
                    host = "";
                }
                Intent qqIntent = new Intent("android.intent.action.VIEW", Uri.parse(host));
                startActivity(qqIntent);
                break;
            case R.id.btn_music_ui:
                Intent intentMusic = new Intent(this, MusicActivity.class);
                ActivityHelper.launch(activity, intentMusic);
                break;
            case R.id.btn_encrypt:
                // The source file is test.mp4 at the root of external storage. Checking
                // isEncrypted first means that repeated taps do not encrypt the file again, and
                // any exception is only printed.
                String file1_path = Environment.getExternalStorageDirectory() + File.separator + "test.mp4";
                try {
                    if (!CryptoUtils.isEncrypted(file1_path)) {
                        CryptoUtils.encrypt(file1_path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_denrypt:
                String e_file1_path = Environment.getExternalStorageDirectory() + File.separator + "test.mp4";
                // Decryption runs only when the source is marked as encrypted, and the output goes
                // to test2.mp4 in the same directory.
                String e_file1_path_result = Environment.getExternalStorageDirectory() + File.separator + "test2.mp4";
                try {
                    if (CryptoUtils.isEncrypted(e_file1_path)) {
                        CryptoUtils.decrypt(e_file1_path, e_file1_path_result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_search_sqlite:
                Random random = new Random();
                // nextInt(100) yields 0 to 99, stored as a decimal string; for example 42 is
                // inserted as "42", so repeated taps can insert the same value.
                int randLoc = random.nextInt(100);
                SearchHistoryDao.insert(HJApplication.getAppContext(), "" + randLoc);
                break;
            case R.id.btn_search_sqlite_query:
                // Reads the stored search history and logs each entry's toString.
                List<SearchBean> searchBeanList = SearchHistoryDao.query(HJApplication.getAppContext());
                for (SearchBean temp : searchBeanList) {
                    LogUtils.log("", temp.toString());
                }
                break;
            case R.id.btn_picker:
                // Opens a date picker that starts at the current time and logs the picked
                // timestamp through DateUtil.format.
                PickerDialogs.showDatePicker(this, System.currentTimeMillis(), null, null, new DateCallback() {
                    @
                            Override
                    public void onDateSelected(long when) {
                        LogUtils.log("", DateUtil.format(when));
                    }
                });
                break;
            case R.id.btn_workyears:
                // Opens a string picker with an empty choice array and a callback that does
                // nothing.
                PickerDialogs.showStringPicker(this, new String[]{}, "",
                        new StringCallback2() {
                            @Override
                            public void onStringSelected(String str) {
                            }
                        });
                break;
            case R.id.btn_star:
                Intent intentStar = RatingStarActivity.newInstance(activity);
                ActivityHelper.launch(activity, intentStar);
                break;

            case R.id.btn_realm:
                // Each tap creates a fresh ExamineBean with a random UUID as its examineID, so the
                // detail screen never receives a stored exam id.
                ExamineBean examineBean = new ExamineBean();
                examineBean.examineID= UUID.randomUUID().toString();
                Intent intentExamine=ExamineDetailActivity.newInstance(activity,null,examineBean);
                ActivityHelper.launch(activity, intentExamine);
                break;

            case R.id.btn_brought:
                Intent intentCart = CourseCartActivity.newInstance(activity);
                if (ActivityHelper.canStart(activity, intentCart, false)) {
                    ActivityHelper.launch(activity, intentCart);
                } else {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), activity.getString(R.string.str_cant_start_activity));
                }
                break;
            case R.id.btn_pdf:
                // Goes through the static openPdf with no MaterialBean and an empty URL.
                openPdf(this, null, "");
                break;
        }
    }

    /**
     * Static so that other screens can open the PDF viewer with a material and URL without holding
     * this activity.
     */
    public static void openPdf(final Context context, MaterialBean materialBean, final String mPdfUrl){
        Intent intent = PDFViewActivity.newInstance(context,materialBean, mPdfUrl);
        ActivityHelper.launch(context, intent);
    }

    /**
     * Starts OtherLoginActivity by its class-name string with request code 1 and passes the login
     * type as the "logintype" extra. The string is not checked at compile time, so renaming or
     * moving that class breaks this launch only at runtime.
     */
    private void createAssetManager(String logintype) {
        LogUtils.log(TAG, "otherLogin ::::: " + logintype);
        Intent intent = new Intent();
        intent.setClassName(HJApplication.getAppContext(), "cn.com.brirerel.mooc.share.OtherLoginActivity");
        intent.putExtra("logintype", logintype);
        startActivityForResult(intent, 1);
    }

    /**
     * 测试抽取tag
     */
    public void getTags() {
        // The fetch runs on the thread pool that HjMainActivity exposes, not on the UI thread.
        Executor fixedThreadPool = HjMainActivity.getFixedThreadPool();
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                CourseApi.fetchTags(null, new RequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // The success callback ignores its argument and reads every tag from the
                        // local TagDao instead, then logs each one.
                        List<TagBean> tagBeanList = TagDao.loadAll(HJApplication.getAppContext());
                        for (TagBean tagBean : tagBeanList) {
                            LogUtils.log(TAG, tagBean.toString());
                        }
                    }

                    @Override
                    public void onFailure() {
                        // The toast is shown with the application context; only the message text
                        // is read through this activity's resources.
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), LabsCenterActivity.this.activity.getResources().getString(R.string.str_net_exception));
                    }

                    // onResult, onException and onStatus are left empty, so only success and
                    // failure produce output.
                    @Override
                    public void onResult(Object object) {

                    }

                    @Override
                    public void onException(Exception exception) {

                    }

                    @Override
                    public void onStatus(int status) {

                    }
                });
            }
        });
    }

    /**
     * Target of the btn_getstudyplanlist case; it performs no action.
     */
    private void noOp() {

    }
}
