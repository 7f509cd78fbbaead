package cn.com.brirerel.mooc.main_update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.CloudPlatformBean;
import cn.com.brirerel.mooc.cart.CourseCartActivity;
import cn.com.brirerel.mooc.curriculum.CurriculumManagerActivity;
import cn.com.brirerel.mooc.main.AccountMessageActivity;
import cn.com.brirerel.mooc.main.ChooseCourseActivity;
import cn.com.brirerel.mooc.message.HelpNewActivity;
import cn.com.brirerel.mooc.order.MyOrderActivity;
import cn.com.brirerel.mooc.teacher.TeacherInfoActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.openlibrary.cache.CacheManager;

/**
 * 我的: the user and the chosen platform, and the entries to the account, orders, bought,
 * collected and visited courses, uploads, teacher profile, course management, help and settings.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {
    /** Request code of the platform switch; HjMainActivity handles its result 206. */
    private static final int REQUEST_CHOOSE_PLATFORM = 200;

    private Activity activity;
    private TextView nameText;
    private TextView platformText;

    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        nameText = (TextView) view.findViewById(R.id.tv_profile_name);
        nameText.setOnClickListener(this);
        platformText = (TextView) view.findViewById(R.id.tv_profile_platform);
        platformText.setOnClickListener(this);
        view.findViewById(R.id.tv_profile_order).setOnClickListener(this);
        view.findViewById(R.id.tv_profile_bought).setOnClickListener(this);
        view.findViewById(R.id.tv_profile_collection).setOnClickListener(this);
        view.findViewById(R.id.tv_profile_track).setOnClickListener(this);
        view.findViewById(R.id.tv_profile_upload).setOnClickListener(this);
        view.findViewById(R.id.tv_profile_teacher).setOnClickListener(this);
        view.findViewById(R.id.tv_profile_curriculum).setOnClickListener(this);
        view.findViewById(R.id.tv_profile_help).setOnClickListener(this);
        view.findViewById(R.id.tv_profile_setting).setOnClickListener(this);
        refresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Shows the logged-in user and the chosen platform again.
     */
    public void refresh() {
        if (nameText == null || !isAdded()) {
            return;
        }
        nameText.setText(ActivityHelper.getUserName(HJApplication.getAppContext()));
        CloudPlatformBean platform = (CloudPlatformBean) CacheManager.get(HJApplication.getAppContext()).getAsObject("Course_Choose");
        platformText.setText(platform != null ? platform.cloudPlatformName : getString(R.string.str_choose_platform));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_profile_name:
                open(AccountMessageActivity.newInstance(activity));
                break;
            case R.id.tv_profile_platform:
                // Started from the activity, so that HjMainActivity receives the result.
                activity.startActivityForResult(ChooseCourseActivity.newInstance(activity), REQUEST_CHOOSE_PLATFORM);
                break;
            case R.id.tv_profile_order:
                open(MyOrderActivity.newInstance(activity));
                break;
            case R.id.tv_profile_bought:
                open(CourseCartActivity.newInstance(activity));
                break;
            case R.id.tv_profile_collection:
                open(CourseCollectionActivity.newInstance(activity));
                break;
            case R.id.tv_profile_track:
                open(CourseTrackActivity.newInstance(activity));
                break;
            case R.id.tv_profile_upload:
                open(MyUploadCourseActivity.newInstance(activity));
                break;
            case R.id.tv_profile_teacher:
                open(TeacherInfoActivity.newInstance(activity));
                break;
            case R.id.tv_profile_curriculum:
                open(CurriculumManagerActivity.newInstance(activity));
                break;
            case R.id.tv_profile_help:
                open(HelpNewActivity.newInstance(activity));
                break;
            case R.id.tv_profile_setting:
                open(MySettingActivity.newInstance(activity));
                break;
            default:
                break;
        }
    }

    private void open(Intent intent) {
        if (ActivityHelper.canStartActivity(activity, intent, false)) {
            ActivityHelper.startActivity(activity, intent);
        } else {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_cant_start_activity));
        }
    }
}
