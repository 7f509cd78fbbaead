/*
 * Study record list. Each onResume clears the list, shows a loading dialog and, one second later,
 * reads study history through CourseDao on the main thread. Each record joins a material, its
 * course and stored media progress. The rows are then grouped under date title rows, and each item
 * is tagged with its place in the group. records is the same list object the adapter holds, so
 * every change happens in place and is followed by notifyDataSetChanged. Once the query finishes,
 * a handler message closes the dialog. The empty view and the list show only after the first
 * query.
 */
package cn.com.brirerel.mooc.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.BaseBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.bean.StudyRecordBean;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.share.LoadingDialog;
import cn.com.brirerel.mooc.study.adapter.StudyRecordAdapter;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 学习记录页面。
 */
public class StudyRecordActivity extends BaseActivity {
    private static final String tag = "StudyRecordActivity";

    private RecyclerView recyclerView;// 展示学习记录的列表组件。
    private StudyRecordAdapter adapter;// 展示学习记录列表的适配器。
    /**
     * 学习记录数据。
     */
    private List<StudyRecordBean> records = new ArrayList<StudyRecordBean>();

    /**
     * Holds the activity weakly. Its only job is to close the loading dialog once a query
     * completes.
     */
    private WeakHandler handler = new WeakHandler(this);

    private LoadingDialog loadingDialog;

    private LinearLayout emptyView;

    private static class WeakHandler extends Handler {
        private final WeakReference<StudyRecordActivity> activityRef;

        private WeakHandler(StudyRecordActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StudyRecordActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Every message closes the dialog, whatever its code.
            activity.applyStatusBarPadding();
        }
    }

    // 关闭加载等待框
    private void applyStatusBarPadding() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_record);

        loadingDialog = new LoadingDialog(this);

        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // 友盟统计
        MobclickAgent.onResume(this);

        LogUtils
                .log(tag, "StudyRecordActivity ::: onResume");
        // The list is emptied and redrawn before the query, so stale rows are not shown while the
        // dialog is up.
        records.clear();
        adapter.notifyDataSetChanged();
        showLoadingAndQuery();
    }

    @Override
    protected void onPause() {
        // 友盟
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * 显示加载等待框，并延时查询学习记录数据。
     */
    private void showLoadingAndQuery() {
        // The dialog returned by show replaces the field, so the handler later dismisses this
        // instance.
        loadingDialog = loadingDialog.show(StudyRecordActivity.this,
                getResources().getString(R.string.str_loading), true, null);
        // The runnable runs on the main thread after 1000 ms. Any exception from the query,
        // including a bad time value, is printed and not rethrown.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    queryStudyRecords();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000L);
    }

    /**
     * 查询学习记录数据。
     */
    private void queryStudyRecords() {
        // 数据库中查询学习记录数据
        // 先查询资源id和时间，然后根据资源id查询资源，根据资源id查找学习进度
        List<String> materialIds = CourseDao
                .getStudyMaterialIds(HJApplication.getAppContext());
        List<String> times = CourseDao
                .getStudyTimes(HJApplication.getAppContext());
        // This local list shadows the field; rows are collected here and then replace the field's
        // contents.
        CopyOnWriteArrayList<StudyRecordBean> records = new CopyOnWriteArrayList<StudyRecordBean>();
        MaterialBean material = null;
        for (int i = 0; i < materialIds.size(); i++) {
            String materialId = materialIds.get(i);
            material = CourseDao
                    .getMaterial(HJApplication.getAppContext(), materialId);
            // A missing material or course skips that row. i still advances, so the pairing with
            // times is kept.
            if (material != null) {
                CourseBean course = CourseDao
                        .getCourse(HJApplication.getAppContext(),
                                material.courseID);
                if (course != null) {
                    // Position, duration and progress are always looked up under the MEDIA type,
                    // whatever kind the material is.
                    String type = BaseBean
                            .conventMaterialType2String(BaseBean.MaterialType.MEDIA);
                    long position = CourseDao
                            .getPosition(HJApplication.getAppContext(),
                                    type, material.materialID);
                    long duration = CourseDao
                            .getDuration(HJApplication.getAppContext(), type,
                                    material.materialID);
                    float percentage = CourseDao
                            .getProgress(HJApplication.getAppContext(),
                                    type, material.materialID);
                    LogUtils
                            .log(
                                    tag,
                                    "position : "
                                            + position
                                            + "    duration : "
                                            + duration
                                            + "   progress : "
                                            + percentage);

                    // The stored time string is parsed to a long. Every new row starts as
                    // type_item until updateItemTypes retags it.
                    records.add(new StudyRecordBean(course, duration,
                            material, position, percentage, Long
                            .parseLong(times.get(i)), "type_item"));
                }
            }
        }
        // The field's contents are replaced, not the field itself, so the adapter sees the new
        // rows.
        this.records.clear();
        this.records.addAll(records);

        // insertDateTitles reads records.get(0), so it runs only when at least one record exists.
        if (this.records.size() > 0) {
            // 处理日期
            insertDateTitles();
        }
        if (null != adapter)
            adapter.notifyDataSetChanged();
        updateEmptyView();

        // Sent after the list and visibility are updated. WeakHandler closes the loading dialog on
        // receipt.
        handler.sendEmptyMessage(0);
    }

    /**
     * 根据情况，看是否显示空的图层。
     */
    private void updateEmptyView() {
        // Exactly one of the two views is visible after this runs.
        if (records.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 在集合中插入日期标题。
     */
    private void insertDateTitles() {
        // A title goes before the first row and before each row whose day differs from the row
        // just before it. For example, days D1, D1, D2 give positions [0, 2]. Inserting from the
        // end turns [a, b, c] into [a, b, T2, c] and then [T1, a, b, T2, c]. Inserting back to
        // front keeps the earlier positions valid. Equal days that are not adjacent get separate
        // titles.
        List<Integer> positions = new ArrayList<Integer>();
        List<Long> times = new ArrayList<Long>();
        String datetime = formatDate(records.get(0).getTime());
        positions.add(0);
        times.add(records.get(0).getTime());
        for (int i = 1; i < records.size(); i++) {
            String temp = formatDate(records.get(i).getTime());
            if (!temp.equalsIgnoreCase(datetime)) {
                positions.add(i);
                times.add(records.get(i).getTime());
                datetime = temp;
            }
        }
        for (int i = positions.size() - 1; i >= 0; i--) {
            records.add(positions.get(i), new StudyRecordBean(
                    "type_title", times.get(i)));
        }
        updateItemTypes();
    }

    /**
     * Starts at index 1 because index 0 is always a title here. An item right after a title is
     * type_top, an item that is last or right before a title is type_bottom, and other items are
     * type_center. An item that is both first and last in its group becomes type_top_and_bottom.
     * For [T1, a, b, T2, c] this gives a = top, b = bottom and c = top_and_bottom.
     */
    private void updateItemTypes() {
        for (int i = 1; i < records.size(); i++) {
            if (!records.get(i).getType()
                    .equalsIgnoreCase("type_title")) {
                if (records.get(i - 1).getType()
                        .equalsIgnoreCase("type_title")) {
                    records.get(i).setType("type_top");
                } else if (i == records.size() - 1
                        || records.get(i + 1).getType()
                        .equalsIgnoreCase("type_title")) {
                    records.get(i).setType("type_bottom");
                } else {
                    records.get(i).setType("type_center");
                }

                // This second check overrides type_top when the item is also the last in its
                // group. The short-circuit keeps i + 1 in range at the end of the list.
                try {
                    if (records
                            .get(i - 1)
                            .getType()
                            .equalsIgnoreCase("type_title")
                            && (i == records.size() - 1 || records

                            .get(i + 1)
                            .getType()
                            .equalsIgnoreCase("type_title"))) {
                        records.get(i)
                                .setType("type_top_and_bottom");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Reduces a millisecond time to a yyyy-MM-dd string in the default time zone, so rows are
     * grouped by calendar day.
     */
    private String formatDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        return dateFormat.format(date);
    }

    private void initViews() {

        RelativeLayout header = (RelativeLayout) findViewById(R.id.rl_study_record_header);

        setViewBgColor(header, colorBlue);

        // 标题
        TextView title = (TextView) findViewById(R.id.tv_toolbar_title);
        title.setText(R.string.str_study_record);

        // 清空
        TextView clear = (TextView) findViewById(R.id.tv_confirm);
        clear.setText(R.string.str_action_clear);
        // When confirmed, the listener deletes the records in the database and then empties the
        // shared list and shows the empty view.
        clear.setVisibility(View.GONE);
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtil.showDialog(StudyRecordActivity.this,
                        null, R.drawable.popup_icon_hint, getString(R.string.str_study_record_clear),
                        getString(R.string.str_confirm), getString(R.string.str_cancel),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 数据库中清空学习记录。
                                CourseDao
                                        .clearStudyRecords(HJApplication
                                                .getAppContext());

                                records.clear();
                                adapter.notifyDataSetChanged();
                                updateEmptyView();
                            }
                        }, null, true);
            }
        });

        // 返回
        ImageView back = (ImageView) findViewById(R.id.iv_toolbar_back);
        back.setImageResource(R.drawable.icon_return_selector);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 列表
        recyclerView = (RecyclerView) findViewById(R.id.rv_study_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the records field itself, not a copy.
        adapter = new StudyRecordAdapter(this, records);
        recyclerView.setAdapter(adapter);

        emptyView = (LinearLayout) findViewById(R.id.ll_study_record_empty);
        // The empty listener makes the view clickable, so taps on it are consumed instead of
        // reaching views behind it.
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

        // Both views stay hidden until updateEmptyView picks one after the first query.
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }


    /**
     * 取得启动activity的intent,静态工厂
     */
    public static Intent newInstance(Context context) {

        // Builds an explicit intent with no extras.
        Intent intent = new Intent(context, StudyRecordActivity.class);
        return intent;
    }
}
