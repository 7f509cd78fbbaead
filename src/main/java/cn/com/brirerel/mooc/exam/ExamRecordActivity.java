/*
 * Shows the current user's past attempts at one exam, which arrives as a serialized ExamineBean in
 * the launching Intent. onCreate reads that exam, builds the toolbar, best-score header, empty
 * placeholder and list, and then requests the records from CourseApi. Each request outcome either
 * replaces or clears the shared records field and posts a bare message to RecordHandler. The
 * handler runs applyStatusBarPadding, which switches between the list with its best score and the
 * empty layout and refreshes the adapter. The adapter reads that same records field on every bind.
 */
package cn.com.brirerel.mooc.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.exam.model.ExamRecordItem;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ExamRecordActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private ExamineBean examine;
    /**
     * Created in onCreate, so it is bound to the main thread's looper and turns network callbacks
     * into view updates there.
     */
    private RecordHandler handler;
    private RecordAdapter adapter;
    private TextView bestScoreView;
    private LinearLayout emptyLayout;
    /**
     * Starts as an empty list so getItemCount and the clear() calls in the failure paths work
     * before any response arrives.
     */
    private List<ExamRecordItem> records = new ArrayList<>();
    private RelativeLayout bestScoreLayout;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_record);
        handler = new RecordHandler(this);
        context = this;
        // Order matters: examine must be read before loadRecords uses examine.examineID, and the
        // views must exist before a handler message can touch them.
        readExamineExtra();
        initViews();
        loadRecords();
    }

    private void loadRecords(){
        String userID = ActivityHelper.getUserId();
        // Records are requested per exam and per user, so the same exam shows different histories
        // for different accounts.
        CourseApi.loadExamRecords(this, examine.examineID, userID, new RequestCallback() {
            @Override
            public void onNetworkUnavailable() {
                ToastUtil.getInstance().show(HJApplication.getContext(),context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onPrepare(Object object) {

            }

            @Override
            public void onSuccess(Object data) {
                // The response object is cast unchecked to a record list, and the field is swapped
                // to it; the list is only displayed after the handler message below refreshes the
                // adapter.
                records = (List<ExamRecordItem>) data;
                // The message carries no what code or payload; its arrival alone triggers the
                // refresh.
                handler.obtainMessage().sendToTarget();
            }

            @Override
            public void onFailure(int errCode) {
                // Failure and error both clear the list, so the screen falls back to the empty
                // placeholder rather than showing stale rows.
                records.clear();
                handler.obtainMessage().sendToTarget();
            }

            @Override
            public void onError(Exception e) {
                records.clear();
                handler.obtainMessage().sendToTarget();
            }
        });
    }

    private void readExamineExtra() {
        Intent intent = getIntent();
        examine = (ExamineBean) intent.getSerializableExtra("examine");
    }

    private void initViews() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_layout_top_toolbar);
        BaseActivity.setViewBgColor(layout, BaseActivity.colorBlue);

        TextView textView = (TextView) findViewById(R.id.tv_toolbar_title);
        TextView clearView = (TextView) findViewById(R.id.tv_toolbar_clear);
        // The shared toolbar's clear action has no use on this screen.
        clearView.setVisibility(View.GONE);
        ImageView backView = (ImageView) findViewById(R.id.iv_toolbar_back);
        backView.setOnClickListener(this);

        bestScoreView = (TextView) findViewById(R.id.tv_best_record);
        bestScoreLayout= (RelativeLayout) findViewById(R.id.rv_best_grade);
        // Stays hidden until the records arrive and at least one exists.
        bestScoreLayout.setVisibility(View.GONE);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_examine_record_empty);

        textView.setText(getString(R.string.str_examine_record));

        recyclerView = (RecyclerView) findViewById(R.id.rv_exam_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_back:
                this.finish();
                break;
        }
    }

    /**
     * Builds the launch Intent; the "examine" key must match the one read in readExamineExtra, and
     * the bean travels as a Serializable extra.
     */
    public static Intent newInstance(Context context, ExamineBean examine) {
        Intent intent = new Intent(context, ExamRecordActivity.class);
        intent.putExtra("examine", examine);
        return intent;
    }

    private void applyStatusBarPadding(){

        // A null or empty list hides both the header and the list and shows the empty layout
        // instead.
        if(records!=null&&records.size()>0){

            String bestScore = getBestScore(records);
            bestScoreView.setText(bestScore+"分");
            bestScoreLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }else{
            bestScoreLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Runs on both branches so the adapter always reflects the current records, including
        // after a clear.
        adapter.notifyDataSetChanged();
    }

    /**
     * Scores below zero and any score that is empty or fails to parse count as 0, since maxScore
     * starts at 0. For scores "87.5", "abc" and "92.9" the maximum is 92.9, which the int cast
     * truncates to "92".
     */
    private String getBestScore(List<ExamRecordItem> records){
        float maxScore = 0;
        if (records!=null&&records.size()>0){
            for (ExamRecordItem item : records) {
                float score = 0;
                if (item!=null) {
                    try {
                        score = !TextUtils.isEmpty(item.score) ? Float.parseFloat(item.score):0;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (maxScore < score) {
                    maxScore = score;
                }
            }
            return  String.valueOf((int) maxScore);
        }

        return "0";
    }

    static class RecordHandler extends Handler {

        /**
         * Held weakly so a message still queued after the screen closes does not keep the activity
         * alive; a cleared reference makes handleMessage do nothing.
         */
        WeakReference<ExamRecordActivity> activityRef;

        public RecordHandler(ExamRecordActivity activity) {
            this.activityRef = new WeakReference<ExamRecordActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExamRecordActivity activity = activityRef.get();
            if (activity != null) {
                activity.applyStatusBarPadding();
            }
        }
    }

    /**
     * Binds one row per entry of the activity's records field, reading it directly rather than
     * keeping its own copy.
     */
    private class RecordAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(ExamRecordActivity.this).inflate(R.layout.item_record_list, parent, false);
            return new RecordViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecordViewHolder viewHolder = (RecordViewHolder) holder;
            ExamRecordItem item = records.get(position);
            int score = 0;
            if (item != null) {
                try {
                    // The stored score string is parsed as a float and truncated, so "79.8"
                    // displays as 79; a null item, an empty string or a parse failure displays 0.
                    score = !TextUtils.isEmpty(item.score) ? (int) Float.parseFloat(item.score) : 0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            viewHolder.scoreView.setText("" + score);

            int takeTime = 0;
            if (item != null) {
                try {
                    // Take time is parsed the same way, for example "125.7" becomes 125 before
                    // DateUtil.formatDuration turns it into display text.
                    takeTime = !TextUtils.isEmpty(item.takeTime) ? (int) Float.parseFloat(item.takeTime) : 0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            String time = DateUtil.formatDuration(takeTime);
            viewHolder.timeView.setText(time);
            //开始时间
            viewHolder.startTimeView.setText(item != null ? item.startTime : "");

            // Type "1" marks an official attempt in blue and "0" a practice attempt in light
            // black; the colour is applied to both the type label and the score.
            if(item != null && "1".equalsIgnoreCase(item.type)){
                viewHolder.typeView.setText(R.string.str_examine_official);
                viewHolder.typeView.setTextColor(getResources().getColor(R.color.colorBlue));
                viewHolder.scoreView.setTextColor(getResources().getColor(R.color.colorBlue));
            }else if(item != null && "0".equalsIgnoreCase(item.type)){
                viewHolder.typeView.setText(R.string.str_examine_emulated);
                viewHolder.typeView.setTextColor(getResources().getColor(R.color.colorLightBlack));
                viewHolder.scoreView.setTextColor(getResources().getColor(R.color.colorLightBlack));
            }

            // only the last row hides its divider; recycled holders must show it again
            if (position == getItemCount() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    /**
     * Caches the row's views once per inflated layout so binding avoids repeated findViewById
     * lookups.
     */
    static class RecordViewHolder extends RecyclerView.ViewHolder {

        TextView scoreView,typeView;
        TextView timeView;
        TextView startTimeView;
        View divider;

        public RecordViewHolder(View itemView) {
            super(itemView);
            scoreView = (TextView) itemView.findViewById(R.id.tv_recore);
            timeView = (TextView) itemView.findViewById(R.id.tv_exam_time);
            typeView = (TextView) itemView.findViewById(R.id.tv_exam_type);
            startTimeView = (TextView) itemView.findViewById(R.id.tv_exam_starttime);
            divider = itemView.findViewById(R.id.view_divider);
        }
    }
}
