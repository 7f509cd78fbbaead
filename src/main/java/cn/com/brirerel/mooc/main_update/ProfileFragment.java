/*
 * Shows the logged-in user's name and the chosen platform in two text views, and opens the
 * platform chooser when the platform line is tapped. Both texts are read fresh on each refresh:
 * the name from ActivityHelper, the platform from the CacheManager entry "Course_Choose", with a
 * prompt string shown while no platform is cached. refresh runs once when the view is built and
 * again on every resume, and other code may also call it since it is public.
 */
package cn.com.brirerel.mooc.main_update;

import android.app.Activity;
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
import cn.com.brirerel.mooc.main.ChooseCourseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.openlibrary.cache.CacheManager;

/**
 * 我的: the user and the chosen platform, which opens the platform switch.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {
    /** Request code of the platform switch; HjMainActivity handles its result 206. */
    private static final int REQUEST_CHOOSE_PLATFORM = 200;

    /**
     * Host activity, captured in onCreateView; the click handler starts the chooser through it.
     */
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
        platformText = (TextView) view.findViewById(R.id.tv_profile_platform);
        platformText.setOnClickListener(this);
        // Fills the texts as soon as the views exist, so the page is complete before its first
        // resume.
        refresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the platform chooser resumes this fragment, so a new choice shows up
        // here.
        refresh();
    }

    /**
     * Shows the logged-in user and the chosen platform again.
     */
    public void refresh() {
        // refresh is public, so it can run before onCreateView has found the views or after the
        // fragment is detached, when getString would fail.
        if (nameText == null || !isAdded()) {
            return;
        }
        nameText.setText(ActivityHelper.getUserName(HJApplication.getAppContext()));
        // Null while no platform has been chosen; the prompt string is shown instead.
        CloudPlatformBean platform = (CloudPlatformBean) CacheManager.get(HJApplication.getAppContext()).getAsObject("Course_Choose");
        platformText.setText(platform != null ? platform.cloudPlatformName : getString(R.string.str_choose_platform));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_profile_platform:
                // Started from the activity, so that HjMainActivity receives the result.
                activity.startActivityForResult(ChooseCourseActivity.newInstance(activity), REQUEST_CHOOSE_PLATFORM);
                break;
            default:
                break;
        }
    }
}
