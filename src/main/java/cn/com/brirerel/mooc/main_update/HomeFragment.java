/*
 * 首页 fragment: it shows the platform saved in the cache and lists the platform's hottest courses.
 * onCreateView builds the list and calls refresh, which reads the cached platform, updates its
 * label and requests the courses. The request's success callback replaces the shared courses list
 * on the UI thread and then tells the Callback. Tapping the platform label starts the platform
 * picker from the activity, and tapping the category label asks the OnTabSwitchListener to show
 * the category tab. The activity field is cleared on detach, so late network results are dropped.
 */
package cn.com.brirerel.mooc.main_update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.CloudPlatformBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.CourseBeanPack;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.main.ChooseCourseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the chosen platform, the way to the category tab and the hottest courses of the platform.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /** Request code of the platform switch; HjMainActivity handles its result 206. */
    private static final int REQUEST_CHOOSE_PLATFORM = 200;

    /**
     * Told when the home page has loaded its courses.
     */
    public interface Callback {
        void onHomeLoaded();
    }

    private Activity activity;
    private Callback callback;
    private OnTabSwitchListener tabSwitchListener;
    private String platformId;
    private TextView platformText;
    /**
     * Shared by the adapter and the request callback; it is changed only on the UI thread.
     */
    private final List<CourseBean> courses = new ArrayList<>();
    private CourseAdapter courseAdapter;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        // An empty Bundle, so that getArguments is not null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOnTabSwitchListener(OnTabSwitchListener tabSwitchListener) {
        this.tabSwitchListener = tabSwitchListener;
    }

    /**
     * After a platform switch: the former platform's courses leave the list until refresh loads
     * the new ones.
     */
    public void setPlatformId(String platformId) {
        // A null-safe comparison: null against "a" counts as a change, while the same id keeps the
        // list.
        if (platformId == null ? this.platformId != null : !platformId.equals(this.platformId)) {
            courses.clear();
            if (courseAdapter != null) {
                courseAdapter.notifyDataSetChanged();
            }
        }
        this.platformId = platformId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        platformText = (TextView) view.findViewById(R.id.tv_home_platform);
        platformText.setOnClickListener(this);
        view.findViewById(R.id.tv_home_category).setOnClickListener(this);
        RecyclerView courseList = (RecyclerView) view.findViewById(R.id.rv_home_courses);
        courseList.setLayoutManager(new LinearLayoutManager(activity));
        courseAdapter = new CourseAdapter();
        courseList.setAdapter(courseAdapter);
        // Each newly created view asks for fresh data instead of relying on an earlier load.
        refresh();
        return view;
    }

    /**
     * Shows the chosen platform again and reloads the courses.
     */
    public void refresh() {
        // Before onCreateView, platformText is still null, and after detach isAdded is false;
        // refresh does nothing in either case.
        if (platformText == null || !isAdded()) {
            return;
        }
        // The platform picked earlier is cached under "Course_Choose".
        CloudPlatformBean platform = (CloudPlatformBean) CacheManager.get(HJApplication.getAppContext()).getAsObject("Course_Choose");
        // The cached id is used only when none has been set, so an id given through setPlatformId
        // wins.
        if (platform != null && platformId == null) {
            platformId = platform.cloudPlatformID;
        }
        platformText.setText(platform != null ? platform.cloudPlatformName : getString(R.string.str_choose_platform));
        loadCourses();
    }

    /**
     * The first ten courses, hottest first (sortField 1, sortMode 1; status 3 and type 2 as the
     * course list asks), over all credits and tags.
     */
    private void loadCourses() {
        CourseApi.requestCourseList(HJApplication.getAppContext(), ActivityHelper.getUserId(), 0, 10, 1, 1, 3,
                "", "", 2, 0, 5000000, "", new RequestCallback() {
                    @Override
                    public void onSuccess(final Object result) {
                        // A result that arrives after onDetach has no activity to show it in and
                        // is dropped.
                        if (activity == null) {
                            return;
                        }
                        // runOnUiThread makes the list and adapter change on the main thread,
                        // whatever thread delivers the result.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CourseBeanPack pack = (CourseBeanPack) result;
                                // Clearing before adding makes each load replace the list; a null
                                // pack or list leaves it empty.
                                courses.clear();
                                if (pack != null && pack.courseBeanList != null) {
                                    courses.addAll(pack.courseBeanList);
                                }
                                courseAdapter.notifyDataSetChanged();
                                if (callback != null) {
                                    callback.onHomeLoaded();
                                }
                            }
                        });
                    }

                    @Override
                    public void onNetworkError() {
                        // Uses the application context, because the fragment may already be
                        // detached.
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), HJApplication.getAppContext().getString(R.string.str_net_exception));
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The network callback checks this field to drop results after the fragment leaves.
        activity = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_platform:
                // Started from the activity, so that HjMainActivity receives the result.
                activity.startActivityForResult(ChooseCourseActivity.newInstance(activity), REQUEST_CHOOSE_PLATFORM);
                break;
            case R.id.tv_home_category:
                if (tabSwitchListener != null) {
                    tabSwitchListener.showCategory();
                }
                break;
            default:
                break;
        }
    }

    private void open(Intent intent) {
        // Only starts an intent that can be started; otherwise a toast says so.
        if (ActivityHelper.canStartActivity(activity, intent, false)) {
            ActivityHelper.startActivity(activity, intent);
        } else {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_cant_start_activity));
        }
    }

    private class CourseAdapter extends RecyclerView.Adapter<CourseHolder> {
        @Override
        public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, as RecyclerView attaches rows itself.
            return new CourseHolder(LayoutInflater.from(activity).inflate(R.layout.item_home_course, parent, false));
        }

        @Override
        public void onBindViewHolder(CourseHolder holder, int position) {
            final CourseBean course = courses.get(position);
            holder.nameText.setText(course.courseName);
            holder.teacherText.setText(course.course_teacher);
            if (!TextUtils.isEmpty(course.coursePricture)) {
                Glide.with(activity).load(course.coursePricture).into(holder.pictureView);
            } else {
                // Loading null clears the picture, so a reused row doesn't keep the previous
                // course's image.
                Glide.with(activity).load((String) null).into(holder.pictureView);
            }
            // The listener is set again on each bind, so a click opens the course now bound to
            // this row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(CourseParticularsActivity.newInstance(activity, course, null, 99));
                }
            });
        }

        @Override
        public int getItemCount() {
            return courses.size();
        }
    }

    /**
     * Static, so it holds no reference to the fragment; it keeps the row's views found once at
     * creation.
     */
    private static class CourseHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;
        TextView nameText;
        TextView teacherText;

        CourseHolder(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_course_picture);
            nameText = (TextView) itemView.findViewById(R.id.tv_course_name);
            teacherText = (TextView) itemView.findViewById(R.id.tv_course_teacher);
        }
    }
}
