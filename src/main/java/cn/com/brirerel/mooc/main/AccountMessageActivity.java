/*
 * Shows the cached account's profile (avatar, user name, phone, sex, email, QQ, birthday, area)
 * and lets the user edit most of it. The account is read from CacheManager under "account". Each
 * editor changes the field in memory, updates its label, writes the object back to the cache,
 * calls ActivityHelper.onAccountChanged and then saveAccountToServer, which reads the cache again
 * before sending. A new avatar goes through the action sheet, then the gallery (120) or the camera
 * (121), then the system crop (122), then compression and upload, and the upload ends with a
 * refresh that repaints every view. Leaving the screen is refused while the user name is empty,
 * and province and city names are parsed from an asset file during creation.
 */
package cn.com.brirerel.mooc.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.AccountBean;
import cn.com.brirerel.mooc.imageloader.ImageCompressor;
import cn.com.brirerel.mooc.imageloader.ImageLoader;
import cn.com.brirerel.mooc.share.LoadingDialog;
import cn.com.brirerel.mooc.util.ActionSheet;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.FileUtil;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.UserApi;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import com.bigkoo.pickerview.TimePickerView;
import com.squareup.leakcanary.RefWatcher;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 个人信息界面
 *
 */
public class AccountMessageActivity extends BaseActivity implements OnClickListener{

	private RelativeLayout toolbarLayout;
	private RelativeLayout headerLayout;
	private ImageView backButton;
	private TextView titleText;
	private CircleImageView headerImage;
	private RelativeLayout usernameLayout;
	private TextView usernameText;
	private RelativeLayout phoneLayout;
	private TextView phoneText;
	private RelativeLayout sexLayout;
	private TextView sexText;
	private RelativeLayout emailLayout;
	private TextView emailText;
	private RelativeLayout qqLayout;
	private TextView qqText;
	private Activity activityContext;
	private RelativeLayout rootLayout;
	private RelativeLayout birthdayLayout;
	private TextView birthdayText;
	private AccountBean account;
	private RelativeLayout areaLayout;
	private TextView areaText;

	/**
	 * 选择或拍摄头像进行中的标记，裁剪完成后上传头像时复位
	 */
	public static boolean flag = false;
	

	/**
	 * Full-size camera JPEG written before cropping; it is handed to the crop intent and set back
	 * to null right after.
	 */
	private File photoFile = null;
	/**
	 * Destination the crop activity writes to. It is set just before a crop starts and read back
	 * when result 122 arrives, so it must survive between the two onActivityResult calls.
	 */
	private Uri cropOutputUri = null;
	/**
	 * Choice held while the sex dialog is open; it is copied into the account only when the
	 * confirm button is pressed.
	 */
	private String pendingSex;
    /**
     * Most recently shown custom dialog. Every cancel button calls cancel() on whatever this field
     * holds at click time.
     */
    Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_message);
		// Registers this screen with the shared activity registry; onDestroy removes it again.
		ActivityRegistry.getInstance().addActivity(this);
		toolbarLayout=(RelativeLayout) findViewById(R.id.rl_layout_top_toolbar_message);
		setViewBgColor(toolbarLayout, BaseActivity.colorBlue);
		rootLayout=(RelativeLayout) findViewById(R.id.activity_account_message);
		activityContext=this;
		shareHelper=new LoadingDialog(activityContext);
		// Must be loaded before initViews, which reads every label from it. A null result leaves
		// labels at their layout defaults or "未设置".
		this.account = (AccountBean) CacheManager.get(
				HJApplication.getAppContext()).getAsObject("account");
		loadProvinceData();
		initViews();
		// Runs after setContentView because it takes the first child of the content view as the
		// sheet's parent.
		initPhotoPopup(this);
		// One second after creation, a toast reminds the user to set a name if the cached name is
		// empty; a null account shows nothing.
		this.toolbarLayout.postDelayed(new Runnable(){
			@Override
			public void run() {
				if(account!=null && TextUtils.isEmpty(account.user_name))
        		{
        			ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_user_name_cant_empty));
        		}
			}}, 1000);
	}
	

	private LoadingDialog shareHelper;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityRegistry.getInstance().removeActivity(this);
		// LeakCanary's watcher is asked to report if this destroyed activity stays reachable;
		// without a watcher nothing is watched.
		RefWatcher refWatcher = HJApplication.getRefWatcher(this.activityContext);
		if(refWatcher != null){
			refWatcher.watch(this);
		}
	}
	
	/**
	 * 界面恢复
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Closes the photo sheet when the screen returns, for example after the gallery,
			// camera or crop activity. Any exception from dismiss is only logged.
			if (photoPopup != null) {
				photoPopup.dismiss();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	};

	ActionSheet photoPopup = null;
	/**
	 * Labels on the sheet buttons; the sheet's click handler matches the tapped text against these
	 * two entries.
	 */
	private String[] photoOptions = new String[] { "选择照片", "拍照" };

	private Activity hostActivity;

    private void initPhotoPopup(Activity activity) {
		// The cast below requires the layout's root view to be a RelativeLayout, or a
		// ClassCastException is thrown.
		final Activity initActivity = this.hostActivity = activity;
		ViewGroup viewParent = (ViewGroup) initActivity
				.findViewById(android.R.id.content);
		View mPanelRoot = (RelativeLayout) viewParent.getChildAt(0);
		photoPopup = new ActionSheet(initActivity,
				(RelativeLayout) mPanelRoot, photoOptions,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						 // The tapped view is taken to be a TextView. Its trimmed text is compared
						 // case-insensitively, so a button whose label differs from both entries
						 // does nothing.
						 String option= ((TextView)v).getText().toString().trim();

						 if (option.equalsIgnoreCase(photoOptions[0])) {
							 pickPhotoFromGallery(); // 选择照片
						 } else if (option.equalsIgnoreCase(photoOptions[1])) {// 拍照
							 takePhoto();
						 }
					}
				});
	}

	private void pickPhotoFromGallery() {
		Intent intent;
		// Below API 19 a generic image chooser is used; from 19 on the picker opens the external
		// image store directly. Either result arrives with request code 120.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*"); //选择图片
		} else {
			intent = new Intent(Intent.ACTION_PICK,	MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		activityContext.startActivityForResult(intent, 120);
		// Marks an avatar change as in progress. This static flag must be true when the crop
		// result arrives, or the compressed image is not uploaded.
		flag = true;
	}

	private void takePhoto() {
		// Without a camera only a toast appears and the flag stays unchanged. Otherwise
		// CameraActivity is started with request 121 and is expected to return a "pic" path and a
		// "degree" extra.
		if(!ActivityHelper.isCameraAvailable()) {
			ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_cant_use_takephoto));
		} else {
			flag = true;
			Intent takePictureIntent = new Intent(activityContext,CameraActivity.class);
			takePictureIntent.putExtra("CAMERA_SELECT", 1);
			activityContext.startActivityForResult(takePictureIntent, 121);
		}
	}

	private TimePickerView birthdayPicker;

	/**
	 * 显示出生日期
	 */
	private void showBirthdayPicker() {
		try {
			// A fresh picker is built on every call, and onClick shows it immediately afterwards.
			birthdayPicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
			birthdayPicker.setTitle(getString(R.string.str_birthday_set));
			//控制时间范围
			Calendar calendar = Calendar.getInstance();
			// With current year Y, the selectable years run from Y-60 to Y.
			birthdayPicker.setRange(calendar.get(Calendar.YEAR)-60, calendar.get(Calendar.YEAR));
			long time = System.currentTimeMillis();
			try{
				// If the account is null or its birthday text cannot be parsed, the exception is
				// logged and the picker starts at the current time.
				time = DateUtil.parseDate(account.user_birthday);
			}catch (Exception e) {
				e.printStackTrace();
				time = System.currentTimeMillis();
			}
			birthdayPicker.setTime(new Date(time));
			birthdayPicker.setCyclic(false);
			birthdayPicker.setCancelable(true);

			birthdayPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date) {
					// Stored as yyyy-MM-dd text. It is cached before saveAccountToServer because
					// that method reloads the account from the cache, so skipping the put would
					// send the old value.
					account.user_birthday=String.valueOf(DateFormat.format("yyyy-MM-dd", date));
					CacheManager.get(AccountMessageActivity.this).put("account", account);
					ActivityHelper.onAccountChanged();
					/*更新UI、服务器数据*/
					birthdayText.setText(account.user_birthday);
					saveAccountToServer();
				}});
        }catch(Exception ex) {
        	ex.printStackTrace();

        }
	}

	private void initViews() {
		this.headerLayout = (RelativeLayout) findViewById(R.id.rl_account_header_picture);
		this.headerLayout.setOnClickListener(this);
		this.headerImage = (CircleImageView) findViewById(R.id.iv_account_header_picture);
        // The avatar is loaded only when a picture URL is present; otherwise the layout's default
        // image stays.
        if(account!=null&&!TextUtils.isEmpty(account.user_picture))
		{
			ImageLoader.getInstance().displayImage(activityContext,headerImage, account.user_picture);
		}
		this.backButton=(ImageView) findViewById(R.id.iv_toolbar_back);
		this.titleText=(TextView) findViewById(R.id.tv_toolbar_title);
		this.backButton.setImageResource(R.drawable.icon_return_normal);
		this.backButton.setOnClickListener(new  OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloads the account from the cache so the check sees what was saved last, not a
				// stale copy. An empty name reopens the name dialog instead of finishing.
				AccountMessageActivity.this.account = (AccountBean)CacheManager.get(HJApplication.getAppContext()).getAsObject("account");
				if(account!=null && TextUtils.isEmpty(account.user_name))
				{
					ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_user_name_cant_empty));
					AccountMessageActivity.this.usernameLayout.performClick();
				}
				else {
					AccountMessageActivity.this.finish();
				}
			}
		});
		this.titleText.setText(R.string.str_my_information);
			this.usernameLayout=(RelativeLayout) findViewById(R.id.rl_username);
		this.usernameLayout.setOnClickListener(this);
		this.usernameText=(TextView) findViewById(R.id.tv_username);
		if (account!=null&&!TextUtils.isEmpty(account.user_name)) {
				this.usernameText.setText(account.user_name);
		} else {
				this.usernameText.setText("");
		}
		
		this.phoneLayout=(RelativeLayout) findViewById(R.id.rl_phone);
		this.phoneLayout.setOnClickListener(this);
		this.phoneText=(TextView) findViewById(R.id.tv_phone);
		if (account!=null&&!TextUtils.isEmpty(account.user_phone) &&
                account.user_phone.matches("^((1[3-8][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$")) {
				this.phoneText.setText(account.user_phone);
		}


		this.sexLayout=(RelativeLayout) findViewById(R.id.rl_sex);
		this.sexLayout.setOnClickListener(this);
		this.sexText=(TextView) findViewById(R.id.tv_sex);
		if(account!=null&&!TextUtils.isEmpty(account.user_sex))
		{
			// Only the three recognised values are shown; any other stored value is displayed as
			// "未设置".
			if (!account.user_sex.equalsIgnoreCase("男") && !account.user_sex.equalsIgnoreCase("女")&&!account.user_sex.equalsIgnoreCase("保密")) {
				sexText.setText("未设置");
			}else {
					this.sexText.setText(account.user_sex);
			}
		}else {
			this.sexText.setText("未设置");
		}
		
		this.emailLayout=(RelativeLayout) findViewById(R.id.rl_email);
		this.emailLayout.setOnClickListener(this);
		this.emailText=(TextView) findViewById(R.id.tv_email);
		if(account!=null&&!TextUtils.isEmpty(account.user_email))
		{
			this.emailText.setText(account.user_email);
		}
		else {
			this.emailText.setText("未设置");
		}
        
        this.qqLayout=(RelativeLayout) findViewById(R.id.rl_qq);
		this.qqLayout.setOnClickListener(this);
		this.qqText=(TextView) findViewById(R.id.tv_qq);
		if(account!=null&&!TextUtils.isEmpty(account.user_qq))
      	{
				this.qqText.setText(account.user_qq);
      	}
		else {
			this.qqText.setText("未设置");
		}
		
		this.birthdayLayout = (RelativeLayout) findViewById(R.id.rl_birthday);
		this.birthdayLayout.setOnClickListener(this);
		this.birthdayText = (TextView) findViewById(R.id.tv_birthday);
		// With a null account the birthday label is left as the layout defines it.
		if (account!=null) {
			if (!TextUtils.isEmpty(account.user_birthday)) {
				this.birthdayText.setText(account.user_birthday);
			} else {
				this.birthdayText.setText("未设置");
			}
			
		}
		
		this.areaLayout = (RelativeLayout) findViewById(R.id.rl_area);
		this.areaLayout.setOnClickListener(this);
		this.areaText = (TextView) findViewById(R.id.tv_area);
		if (account != null && !TextUtils.isEmpty(account.area)) {
			this.areaText.setText(account.area);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open photo sheet. Otherwise, as with the toolbar button, an empty
		// cached name keeps the user here and opens the name dialog.
		if(photoPopup!=null && photoPopup.isShowing()){
			photoPopup.dismiss();
			return;
		}
		else {
			this.account = (AccountBean)CacheManager.get(HJApplication.getAppContext()).getAsObject("account");
			if(account!=null && TextUtils.isEmpty(account.user_name))
			{
				ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_user_name_cant_empty));
				this.usernameLayout.performClick();
				return;
			}
		}
		super.onBackPressed();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.rl_username:
			{
				try {
					// A null account throws here, and the exception is caught and logged. The QQ
					// case below relies on the same catch, while sex and email check for null
					// first.
					showUsernameDialog(account.user_name);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case R.id.rl_phone:{
				// The phone number is read-only on this screen; tapping it only shows a toast.
				ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_account_cant_modi));
					break;
			}
			case R.id.rl_sex:{
				if (account != null) {
					showSexDialog(account.user_sex);
				}
				break;
			}
			case R.id.rl_email:{
				if (account != null) {
					showEmailDialog(account.user_email);
				}
				break;
			}
	        case R.id.rl_qq:{
	        	
		        try {
		        	modiQQDlg(account.user_qq);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
	        }
			case R.id.rl_birthday:
				// The picker is rebuilt from the current birthday and then shown.
				showBirthdayPicker();
				birthdayPicker.show();
					break;
			
	        case R.id.rl_account_header_picture:{
	        	photoPopup.show();
	        	break;
	        }
		}
	}

	private void showSexDialog(String isSex) {
	    View sexView = LayoutInflater.from(this).inflate(R.layout.layout_edit_sex_new, rootLayout, false);

        final ImageView baoMiImage  = (ImageView) sexView.findViewById(R.id.iv_sex_baomi_updateprop);
		final  ImageView manImage = (ImageView) sexView.findViewById(R.id.iv_sex_man_updateprop);
		final  ImageView womanImage = (ImageView) sexView.findViewById(R.id.iv_sex_woman_updateprop);
		// An empty value or "未设置" hides all three check marks but still preselects "保密". Any
		// unrecognised value does the same, so pendingSex is never empty while this dialog is
		// open.
		if(TextUtils.isEmpty(isSex) || isSex.equalsIgnoreCase("未设置")){
			manImage.setVisibility(View.GONE);
			womanImage.setVisibility(View.GONE);
			baoMiImage.setVisibility(View.GONE);
			pendingSex = "保密";
		} else {
			pendingSex = isSex;
			if (isSex.equalsIgnoreCase("男")) {
				manImage.setVisibility(View.VISIBLE);
				womanImage.setVisibility(View.GONE);
				baoMiImage.setVisibility(View.GONE);
			} else if (isSex.equalsIgnoreCase("女")) {
				manImage.setVisibility(View.GONE);
				womanImage.setVisibility(View.VISIBLE);
				baoMiImage.setVisibility(View.GONE);
			} else if (isSex.equalsIgnoreCase("保密")) {
				baoMiImage.setVisibility(View.VISIBLE);
				manImage.setVisibility(View.GONE);
				womanImage.setVisibility(View.GONE);
			} else {
				baoMiImage.setVisibility(View.GONE);
				manImage.setVisibility(View.GONE);
				womanImage.setVisibility(View.GONE);
				pendingSex = "保密";
			}
		}


        RelativeLayout baoMiLayout = (RelativeLayout) sexView.findViewById(R.id.rl_sex_baomi_updateprop);
		sexView.findViewById(R.id.rl_sex_baomi_mid_updateprop);
		RelativeLayout manLayout = (RelativeLayout) sexView.findViewById(R.id.rl_sex_man_updateprop);
		RelativeLayout womanLayout = (RelativeLayout) sexView.findViewById(R.id.rl_sex_woman_updateprop);


        // Each row click moves the single visible check mark and records the choice. Nothing is
        // saved until confirm is pressed.
        manLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingSex = "男";
                manImage.setVisibility(View.VISIBLE);
                womanImage.setVisibility(View.GONE);
                baoMiImage.setVisibility(View.GONE);
            }
        });
		womanLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pendingSex = "女";
				manImage.setVisibility(View.GONE);
				womanImage.setVisibility(View.VISIBLE);
				baoMiImage.setVisibility(View.GONE);
			}
		});
		baoMiLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pendingSex = "保密";
				manImage.setVisibility(View.GONE);
				womanImage.setVisibility(View.GONE);
				baoMiImage.setVisibility(View.VISIBLE);
			}
		});
        dialog = DialogUtil.showDialog(activityContext, "请选择性别", -1, sexView, null, getString(R.string.str_sure),getString(R.string.str_cancel),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cached before saveAccountToServer, because that method sends whatever is
                        // stored under "account".
                        if (!TextUtils.isEmpty(pendingSex)) {
                            account.user_sex = pendingSex;
                            sexText.setText(account.user_sex);
                            CacheManager.get(activityContext).put("account", account);
                            ActivityHelper.onAccountChanged();
                            /**保存到服务器*/
                            saveAccountToServer();
                        }
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                }, true);
	}

	private void showEmailDialog(String emailString) {
        View emailView = LayoutInflater.from(this).inflate(R.layout.layout_edit_email_new, rootLayout, false);
        final EditText emailInput = (EditText) emailView.findViewById(R.id.editTextDialogEmailInput);
		// "未设置" is treated as no value, so the input starts empty rather than holding the
		// placeholder.
		if (!TextUtils.isEmpty(emailString) && !emailString.equalsIgnoreCase("未设置")) {
			emailInput.setText(emailString);
		}
        dialog = DialogUtil.showDialog(activityContext, "请设置邮箱地址", -1, emailView, null, getString(R.string.str_sure),getString(R.string.str_cancel),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String  email = emailInput.getText().toString().trim();

						boolean isEmailTrue = false;
						// The local part needs at least two letters or digits, each one after the
						// first optionally preceded by a single '-', '.' or '|'. After the '@'
						// come one or more dot-terminated labels, which may contain hyphens
						// inside, and a final part of at least two letters. Empty or failing input
						// only shows a toast and changes nothing.
						isEmailTrue = email.matches("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");

						if (!TextUtils.isEmpty(email) && isEmailTrue) {
							account.user_email = email;
							emailText.setText(account.user_email);//更新当前界面邮箱地址
							CacheManager.get(activityContext).put("account", account);
							ActivityHelper.onAccountChanged();
							/**保存到服务器*/
							saveAccountToServer();
						} else {
							ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_email_must_be_right));
						}

                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                }, true);
		emailInput.requestFocus();
        /*delayed show*/
		final Timer timer = new Timer();
		// The keyboard request runs on the Timer's own thread 200 ms after the dialog is shown.
		// Cancelling the timer inside the task ends that thread after this single run.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				ActivityHelper.showSoftInput(AccountMessageActivity.this, emailInput);
				timer.cancel();
			}
		}, 200);
	}

	public void modiQQDlg(String qqNumString) {
        View qqView = LayoutInflater.from(this).inflate(R.layout.layout_edit_qq_new, rootLayout, false);
		final EditText qqInput = (EditText) qqView.findViewById(R.id.editTextDialogQQInput);
		if (!TextUtils.isEmpty(qqNumString) && !qqNumString.equalsIgnoreCase("未设置")) {
			qqInput.setText(qqNumString);
		}
        dialog = DialogUtil.showDialog(activityContext, "请设置QQ号", -1, qqView, null, getString(R.string.str_sure),getString(R.string.str_cancel),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String qqString = qqInput.getText().toString().trim();
						// Any non-empty trimmed text is accepted as a QQ number; no digit check is
						// made.
						if (!TextUtils.isEmpty(qqString)) {
							account.user_qq = qqString;
							qqText.setText(account.user_qq);//更新当前界面QQ号
							CacheManager.get(activityContext).put("account", account);
							ActivityHelper.onAccountChanged();
							/**保存到服务器*/
							saveAccountToServer();
						} else {
							ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_qq_must_be_right));
						}
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                }, true);
		qqInput.requestFocus();
        /*delayed show*/
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				ActivityHelper.showSoftInput(AccountMessageActivity.this, qqInput);
				timer.cancel();
			}
		}, 200);
	}
	/**
	 * AlertDialog-based version of the QQ editor. It uses the older layout and the same save
	 * sequence; here the dialog is shown only after the keyboard timer has been scheduled.
	 */
	public void modiQQDlg2(String qqNumString) {
		View qqView  = LayoutInflater.from(this).inflate(R.layout.layout_edit_qq, rootLayout, false);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(qqView);
		final EditText qqInput = (EditText) qqView.findViewById(R.id.editTextDialogQQInput);
		if (!TextUtils.isEmpty(qqNumString) && !qqNumString.equalsIgnoreCase("未设置")) {
			qqInput.setText(qqNumString);
		}
		builder.setCancelable(true).setPositiveButton(R.string.str_sure,
				new DialogInterface.OnClickListener() {
					// The parameter named dialog shadows the field, so the negative button cancels
					// this AlertDialog, not the field's dialog.
					public void onClick(DialogInterface dialog, int which) {
						String qqString=qqInput.getText().toString().trim();
						if(!TextUtils.isEmpty(qqString)) 
						{
							account.user_qq=qqString;
							qqText.setText(account.user_qq);//更新当前界面QQ号
							CacheManager.get(activityContext).put("account", account);
							ActivityHelper.onAccountChanged();
							/**保存到服务器*/
							saveAccountToServer();
						}
						else  {
							ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_qq_must_be_right));
						}
					}
				}).setNegativeButton(activityContext.getResources().getString(R.string.str_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
		AlertDialog emailDlg = builder.create();
		qqInput.setFocusable(true);
		qqInput.setFocusableInTouchMode(true);
		qqInput.requestFocus();
		/*delayed show*/
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				ActivityHelper.showSoftInput(AccountMessageActivity.this, qqInput);
			}
		}, 200);
		emailDlg.show();
	}

	private void showUsernameDialog(String usernameString) {
        View usernameView = LayoutInflater.from(this).inflate(R.layout.layout_edit_username_new, rootLayout, false);
        final EditText usernameInput = (EditText) usernameView.findViewById(R.id.editTextDialogUserInput);
		if(!TextUtils.isEmpty(usernameString)&&!usernameString.equalsIgnoreCase("未设置")) {
			usernameInput.setText(usernameString);
		}
        dialog = DialogUtil.showDialog(activityContext, "请设置用户名", -1, usernameView, null, getString(R.string.str_sure),getString(R.string.str_cancel),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String usernameString = usernameInput.getText().toString().trim();
                        // An empty name is ignored without a message and the dialog's button
                        // handler returns with nothing saved.
                        if (!TextUtils.isEmpty(usernameString)) {
                            account.user_name =usernameString;
                            usernameText.setText(account.user_name);//更新当前界面用户名
                            CacheManager.get(activityContext).put("account", account);
                            ActivityHelper.onAccountChanged();
                            /**保存到服务器*/
                            saveAccountToServer();
                        }
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                }, true);
		usernameInput.requestFocus();
        /*delayed show*/
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				ActivityHelper.showSoftInput(AccountMessageActivity.this, usernameInput);
				timer.cancel();
			}
		}, 200);
	}

    /**
     * Builds the explicit intent callers use to open this screen; it carries no extras.
     */
    public static Intent newInstance(Context context){
		Intent intent = new Intent(context, AccountMessageActivity.class);
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The rotation is reset on every result, so a value left from an earlier camera return is
		// never reused.
		this.photoDegree = 0;
		try {
			//拍照返回
			if (requestCode == 121) {
				if (resultCode == Activity.RESULT_OK) {
					// A missing "pic" extra makes the File constructor throw NullPointerException,
					// which the outer catch only logs.
					File file = new File(data.getStringExtra("pic"));
					photoDegree = data.getIntExtra("degree", 0);
					if (file != null && file.exists()) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = false;
						Bitmap cropBmp = BitmapFactory.decodeFile(file.getPath(), options);
						if (photoDegree != 0) {
							//对图片进行旋转一定角度
							Matrix matrix = new Matrix();
							// Rotates by the complement of the reported angle. For degree 90 the
							// matrix turns the image 270 degrees, which equals 90 degrees the
							// other way, and the new bitmap is filtered.
							matrix.setRotate(360 - photoDegree);
							cropBmp = Bitmap.createBitmap(cropBmp, 0, 0, cropBmp.getWidth(), cropBmp.getHeight(), matrix, true);
						}

						/** 保存 到本地 */
						photoFile = new File(Environment.getExternalStorageDirectory() + File.separator + "cn.com.brirerel.mooc" + File.separator + System.currentTimeMillis() + ".jpg");
						photoFile.getParentFile().mkdirs();
						FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
						try {
							// Writes the bitmap as JPEG at quality 60 under a folder named after
							// the package, with the current millisecond time as the file name. The
							// finally block closes the stream even if compress or flush throws.
							cropBmp.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
							fileOutputStream.flush();
						} finally {
							fileOutputStream.close();
						}

						/** crop action */
						Intent cropIntent = new Intent("com.android.camera.action.CROP");
						// Requests a square 512 x 512 crop written as JPEG to cropOutputUri. The
						// result comes back as code 122 only if some activity handles the crop
						// action; otherwise a toast is shown.
						cropIntent.setDataAndType(Uri.fromFile(photoFile), "image/*");
						cropIntent.putExtra("crop", "true");
						cropIntent.putExtra("aspectX", 1); // 1:1
						cropIntent.putExtra("aspectY", 1);
						cropIntent.putExtra("outputX", 512);
						cropIntent.putExtra("outputY", 512);
						cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/cn.com.brirerel.mooc/" + System.currentTimeMillis() + "small.jpg");
						cropIntent.putExtra("output", cropOutputUri);
						cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

						if (ActivityHelper.isIntentAvailable(activityContext, cropIntent, false)) {
							startActivityForResult(cropIntent, 122);
						} else {
							ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_boot_crop_failed));
						}
						photoFile = null;
					}
				}
			} else if (resultCode == RESULT_OK && null != data && null != data.getData() && requestCode == 120) {
					Uri originalUri = data.getData();// 获得图片的uri
				/** crop action */
				Intent cropIntent = new Intent("com.android.camera.action.CROP");
				cropIntent.setDataAndType(originalUri, "image/*");
				cropIntent.putExtra("crop", "true");
				cropIntent.putExtra("aspectX", 1); // 1:1
				cropIntent.putExtra("aspectY", 1);
				cropIntent.putExtra("outputX", 512);
				cropIntent.putExtra("outputY", 512);
				cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/cn.com.brirerel.mooc/" + System.currentTimeMillis() + "small.jpg");
				cropIntent.putExtra("output", cropOutputUri);
				cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

				if (ActivityHelper.isIntentAvailable(activityContext, cropIntent, false)) {
					startActivityForResult(cropIntent, 122);
				} else {
					ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_boot_crop_failed));
				}
			} else if (requestCode == 122) {
				//裁剪返回
				if (resultCode == RESULT_OK) {
					// The cropped file's path is recovered from the URI saved before the crop
					// started. The compressed copy gets a millisecond-time name with the cropped
					// file's extension.
					String cropPath = ActivityHelper.getPathFromUri(activityContext, cropOutputUri);
					final String outputFile = Environment.getExternalStorageDirectory().getPath() + "/cn.com.brirerel.mooc/" +System.currentTimeMillis() + FileUtil.getExtension(cropPath);
					try {
						new ImageCompressor().compress(cropPath, outputFile, 1024, true);
						File uploadFile = new File(outputFile);
						// The flag is cleared before the upload, so a further crop result does not
						// upload again until a new pick or photo sets it.
						if (uploadFile.exists() && flag) {
							flag = false;
							uploadHeaderImage(uploadFile);
						}
					} catch (IOException ex) {
						ex.printStackTrace();
					}
					photoPopup.dismiss();
				}
			} else if (requestCode == 103) {
				if (resultCode == RESULT_OK) {
					account.user_phone = data.getStringExtra("content");
					phoneText.setText(account.user_phone);
					CacheManager.get(activityContext).put("account", account);
					ActivityHelper.onAccountChanged();
					/**保存到服务器*/
					saveAccountToServer();
				} 
			} else if (requestCode == 104) {
				if (resultCode == RESULT_OK) {
					account.user_email = data.getStringExtra("content");
					emailText.setText(account.user_email);
					CacheManager.get(activityContext).put("account", account);
					ActivityHelper.onAccountChanged();
					/**保存到服务器*/
					saveAccountToServer();
				} 
			} else if (requestCode == 105) {
				if (resultCode == RESULT_OK) {
					account.user_qq = data.getStringExtra("content");
					qqText.setText(account.user_qq);
					CacheManager.get(activityContext).put("account", account);
					ActivityHelper.onAccountChanged();
					/**保存到服务器*/
					saveAccountToServer();
				} 
			} else if (requestCode == 101) {
				if (resultCode == RESULT_OK) {
					account.user_name = data.getStringExtra("content");
					usernameText.setText(account.user_name);;
					CacheManager.get(activityContext).put("account", account);
					ActivityHelper.onAccountChanged();
					/**保存到服务器*/
					saveAccountToServer();
				} 
			} else if (requestCode == 102) {
				if (resultCode == RESULT_OK) {
					// "男" is the fallback if reading the extra throws. A returned value other than
					// "男" or "女" is still cached and sent, but the label is not changed.
					account.user_sex = "男";
					try {
						account.user_sex = data.getStringExtra("content");
					} catch (Exception e){
						e.printStackTrace();
					}
					if (account.user_sex.equals("男") || account.user_sex.equals("女")) {
						sexText.setText(account.user_sex);
					}
					CacheManager.get(activityContext).put("account", account);
					ActivityHelper.onAccountChanged();
					/**保存到服务器*/
					saveAccountToServer();
				} 
			}
        } catch (Exception ex) {
			ex.printStackTrace();
        }
		// The superclass call comes after all local handling, including when an exception was
		// caught and logged.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 请求账号详情
	 */
	private void refreshAccountInfo() {
        UserApi.getAccountInfo(new RequestCallback() {
            @Override
            public void onNetworkUnavailable() {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), activityContext.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onStatusCode(int resultCode) {
                // Status 3 is passed to the shared auth-failure handler; every other status is
                // ignored here.
                if (3 == resultCode) {
                    ActivityHelper.handleAuthFailure(AccountMessageActivity.this);
                }
            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onSuccess(Object resultObject) {
                // Takes the account from the cache rather than from resultObject, then reruns
                // initViews, which repaints every label and the avatar and reattaches the
                // listeners.
                AccountMessageActivity.this.account = (AccountBean) CacheManager.get(HJApplication.getAppContext()).getAsObject("account");
                initViews();
            }

            @Override
            public void onFail(Object obj) {

            }
        });
    }

	private void uploadHeaderImage(File uploadFile) {
		String token = ActivityHelper.getToken();
        // Uploads the compressed avatar with the current token. Only success has an effect: it
        // calls refreshAccountInfo so the header shows the stored picture. Status codes are just
        // logged.
        UserApi.uploadAvatar(activityContext, token, "1", uploadFile, new RequestCallback() {
            @Override
            public void onNetworkUnavailable() {

            }

            @Override
            public void onStatusCode(int resultCode) {
                LogUtils.log("交通云教育_", "上传用户头像结果：" + resultCode );
            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onSuccess(Object resultObject) {
                refreshAccountInfo();
            }

            @Override
            public void onFail(Object obj) {

            }
        });
    }

	/**
	 * 同步账户信息
	 */
	private void saveAccountToServer(){
		try {
			// Reloads the account from the cache, so the server receives whatever was stored under
			// "account" last. Each caller therefore caches its change before calling this.
			account = (AccountBean) CacheManager.get(HJApplication.getAppContext()).getAsObject("account");
			String token = ActivityHelper.getToken();
            UserApi.updateAccountInfo(HJApplication.getAppContext(), token, account, new RequestCallback() {
                @Override
                public void onNetworkUnavailable() {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), activityContext.getResources().getString(R.string.str_net_exception));
                }

                @Override
                public void onStatusCode(final int resultCode) {
                    // Status handling is moved to the UI thread because the auth-failure handler
                    // works with this activity. Codes 2 and 3 both count as auth failures.
                    AccountMessageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (3 == resultCode || 2 == resultCode) {
                                try {
                                    ActivityHelper.handleAuthFailure(AccountMessageActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onException(Exception e) {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_net_error));
                }

                @Override
                public void onSuccess(Object resultObject) {
                }

                @Override
                public void onFail(Object obj) {

                }

            });
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	protected void loadProvinceData() {
		AssetManager asset = getAssets();
		try{
		// Parses the province XML asset with a SAX handler. Any failure, including a null province
		// list reaching the loop below, is caught as a Throwable, so the name lists may be partly
		// filled.
		InputStream input = asset.open("province_data.xml");
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser parser 	= spf.newSAXParser();
		ProvinceParser handler = new ProvinceParser();
		parser.parse(input, handler);
		input.close();
		provinces = handler.getProvinces();
        // Index i in provinceNames matches index i in cityNamesByProvince. For provinces A with
        // cities x and y and B with city z, the lists become [A, B] and [[x, y], [z]].
        for (Province p: provinces) {
        	provinceNames.add(p.getName());
        }
        if (provinces != null && !provinces.isEmpty()) {
        	for (int i = 0; i < provinces.size(); i ++) {
        		ArrayList<City> cs = provinces.get(i).getCities();
        		// A new list is made for each province so the lists in cityNamesByProvince stay
        		// separate. After the loop this field refers to the last province's list.
        		cityNames = new ArrayList<String>();
        		for (City c: cs) {
        			cityNames.add(c.getName());
        		}
        		
        		cityNamesByProvince.add(cityNames);
        	}
        }
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private ArrayList<String> firstLevelNames = new ArrayList<String>();
	
	private ArrayList<String> provinceNames = new ArrayList<String>();
	private ArrayList<String> cityNames;
	// 每个省份对应的城市名称列表
	private ArrayList<ArrayList<String>> cityNamesByProvince = new ArrayList<ArrayList<String>>();
	private ArrayList<Province> provinces = null;
	
	/**
	 * Clockwise angle reported by CameraActivity for the last photo; it is zero unless the
	 * "degree" extra says otherwise.
	 */
	private int photoDegree = 0;
	private boolean initialized = false;
}
