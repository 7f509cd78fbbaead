/*
 * Shows the user's practices grouped under course header rows and starts exams from them.
 * loadPracticeBeans walks the stored materials on a background AsyncTask, resolves each one to a
 * practice and its course, and inserts both into the shared static list. When the task ends it
 * posts message 100, and the handler calls applyStatusBarPadding on the main thread, which copies
 * that list into PracticeAdapter and switches between the empty and list layouts. Tapping a
 * practice row starts ExamActivity for that practice, while the random-practice entry opens
 * PracticeSelectActivity for result 203, and onActivityResult then starts an exam for the chosen
 * course and question count.
 */
package cn.com.brirerel.mooc.deprected_package;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.bean.PracticeBean;
import cn.com.brirerel.mooc.exam.ExamActivity;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ExamJsonParser;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.practice.PracticeSelectActivity;
import cn.com.brirerel.mooc.practice.RandomPracticeBean;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PracticeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared across instances. loadPracticeBeans fills it with one header entry per course
     * (mPracticeBean null), followed by that course's practice entries. Click positions index into
     * the adapter's copy of this list.
     */
    public static List<RandomPracticeBean> allRandomPracticeBeans = new ArrayList<>();

    /**
     * Only one of emptyView and existView is visible at a time; onCreate shows emptyView until the
     * first load has been applied.
     */
    private LinearLayout emptyView;
    private LinearLayout existView;

    private RecyclerView practiceList;

    /**
     * Keeps its own copy of the shared list, refreshed through setBeans, so the background load
     * reaches the screen only after applyStatusBarPadding runs.
     */
    private PracticeAdapter practiceAdapter;

    private RelativeLayout randomPracticeEntry;

    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_practice);

        initViews();

        context = this;

        // The adapter copies whatever the shared list holds at this moment, which may be entries
        // left by an earlier instance; the load below clears and rebuilds the list.
        practiceAdapter = new PracticeAdapter(PracticeActivity.allRandomPracticeBeans, new OnItemClickListener() {
            @Override
            public void onClick(View v, int pos) {
                // Header rows have a null mPracticeBean and are ignored here, so only practice
                // rows start an exam.
                RandomPracticeBean rpb = practiceAdapter.beans.get(pos);
                if (null != rpb && null != rpb.mPracticeBean) {
                    CourseBean courseBean = rpb.mCourseBean;
                    PracticeBean pb = rpb.mPracticeBean;

                    // The tapped row's course and practice are passed; the random path in
                    // onActivityResult passes no practice and the chosen count instead.
                    Intent myIntent = ExamActivity.newInstance(PracticeActivity.this, 0, courseBean, null, pb, 200);

                    if(ActivityHelper.canStartActivity(PracticeActivity.this, myIntent, false)) {
                        ActivityHelper.startActivity(context, myIntent);
                    } else {
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                    }
                }
            }
        });
        practiceList.setAdapter(practiceAdapter);

        // Start in the empty state; applyStatusBarPadding switches this once the list has entries.
        existView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);

        loadPracticeBeans();
    }

    /**
     * Runs on the main thread through the handler after a load. An empty list keeps the empty
     * layout and leaves the adapter's copy unchanged; otherwise the copy is replaced and redrawn.
     */
    private void applyStatusBarPadding() {
        if(null == PracticeActivity.allRandomPracticeBeans || PracticeActivity.allRandomPracticeBeans.size() <= 0) {
            existView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            existView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            practiceAdapter.setBeans(PracticeActivity.allRandomPracticeBeans);
            practiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run before the adapter is attached, since onCreate uses practiceList, emptyView and
     * existView, which are looked up here.
     */
    private void initViews() {

        BaseActivity.setViewBgColor((RelativeLayout)findViewById(R.id.rl_course_more_header), BaseActivity.colorBlue);

        TextView titleTextView = (TextView)findViewById(R.id.tv_toolbar_title);
        titleTextView.setText("我的练习");

        ImageView backIcon = (ImageView)findViewById(R.id.iv_toolbar_back);
        backIcon.setImageResource(R.drawable.icon_return_selector);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PracticeActivity.this.finish();
            }
        });

        randomPracticeEntry = (RelativeLayout)findViewById(R.id.rl_random_practice);
        randomPracticeEntry.setOnClickListener(this);

        emptyView = (LinearLayout)findViewById(R.id.ll_practice_empty);
        existView = (LinearLayout)findViewById(R.id.ll_practice_exist);

        practiceList = (RecyclerView)findViewById(R.id.rv_practice_list);
        practiceList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadPracticeBeans() {

        // doInBackground rebuilds the shared list off the main thread; onPostExecute runs on the
        // main thread and hands over through message 100 instead of touching the views itself.
        new AsyncTask(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                // Clearing first means each load starts empty, so entries from an earlier load or
                // instance are not kept.
                PracticeActivity.allRandomPracticeBeans.clear();
                List<MaterialBean> materialBeansList = CourseDao.getMaterials(PracticeActivity.this);
                try {
                    for (MaterialBean mb : materialBeansList) {
                        // Only the first ID of the semicolon-separated list is used; for example
                        // "k1;k2" gives "k1". A value that is empty or starts with ";" yields an
                        // empty first part, and the material is skipped.
                        String[] knowledgePointIDList = mb.knowledgePointID.split(";");
                        String pbID = "";
                        if(null != knowledgePointIDList && knowledgePointIDList.length > 0) {
                            pbID = knowledgePointIDList[0];
                        }
                        if("".equalsIgnoreCase(pbID)) {
                            continue;
                        }
                        // A material whose ID has no stored practice, or whose practice has no
                        // stored course, adds nothing.
                        PracticeBean pb = CourseDao.getPractice(PracticeActivity.this, pbID);

                        if (null == pb) {
                            continue;
                        }

                        CourseBean cb = CourseDao.getCourse(PracticeActivity.this, pb.courseID);

                        if(null != cb) {
                            try {
                                // If parsing throws, this material is skipped before any header or
                                // entry is added for it.
                                ExamJsonParser.parse(null, cb, pb);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }

                            // Returns the existing course bean when the course is already listed;
                            // otherwise it appends a new header holding cb and returns null, which
                            // is why the else branch falls back to cb.
                            CourseBean ccb = findOrAddCourseBean(cb);

                            RandomPracticeBean rpb = new RandomPracticeBean();
                            if (null != ccb) {
                                rpb.mCourseBean = ccb;
                                rpb.mPracticeBean = pb;
                            } else {
                                rpb.mCourseBean = cb;
                                rpb.mPracticeBean = pb;
                            }

                            // The entry is dropped if the same course already lists a practice
                            // with this practiceID.
                            addPracticeBean(rpb);
                        }
                    }
                } catch (Exception e) {
                    // An exception outside the parse step ends the loop and keeps the entries
                    // added so far.
                    e.printStackTrace();
                }

                return null;
            }
        }.execute();
    }

    /**
     * Finds the header row for a course by courseID, ignoring case; returns null when no header
     * matches.
     */
    public RandomPracticeBean getRandomPracticeBean(String courseID) {
        for (RandomPracticeBean rpb : PracticeActivity.allRandomPracticeBeans) {
            if (null == rpb.mPracticeBean && rpb.mCourseBean.courseID.equalsIgnoreCase(courseID)) {
                return rpb;
            }
        }
        return null;
    }

    /**
     * Returns false without inserting when the same course already has an entry with the same
     * practiceID, ignoring case. Otherwise the entry goes right after the last row of its course's
     * block, so the header stays first and the practices follow in load order.
     */
    private boolean addPracticeBean(RandomPracticeBean practiceBean) {
        try{
            for (RandomPracticeBean bean : PracticeActivity.allRandomPracticeBeans) {
                if (bean.mCourseBean.courseID.equalsIgnoreCase(practiceBean.mCourseBean.courseID) && null != bean.mPracticeBean && null != practiceBean.mPracticeBean) {
                    if (bean.mPracticeBean.practiceID.equalsIgnoreCase(practiceBean.mPracticeBean.practiceID)) {
                        return false;
                    }
                }
            }
            // idx counts rows up to the end of the matching course's block. With [header A, A1,
            // header B], adding A2: header A and A1 match (idx 2), then header B does not while
            // beenAdded is set, so the loop breaks and A2 goes in at 2. Adding B1 instead, all
            // three rows raise idx to 3 and B1 goes in at 3.
            int idx = 0;
            boolean beenAdded = false;
            for (int i = 0; i < PracticeActivity.allRandomPracticeBeans.size(); i++) {
                RandomPracticeBean bean = PracticeActivity.allRandomPracticeBeans.get(i);

                if (bean.mCourseBean.courseID.equalsIgnoreCase(practiceBean.mCourseBean.courseID)) {
                    idx++;
                    beenAdded = true;
                } else {
                    if (beenAdded) break;
                    idx ++;
                }
            }
            // If no row shares the course, idx equals the list size and the entry is appended.
            PracticeActivity.allRandomPracticeBeans.add(idx,practiceBean);
            return true;
        } catch(Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns the course bean of the first row with the same courseID, so practices of one course
     * share one CourseBean. When no row matches, it appends a header row with a null mPracticeBean
     * at the end of the list and returns null.
     */
    private CourseBean findOrAddCourseBean(CourseBean courseBean) {
        try{
            for (RandomPracticeBean bean : PracticeActivity.allRandomPracticeBeans) {
                if (bean.mCourseBean.courseID.equalsIgnoreCase(courseBean.courseID)) {
                    return bean.mCourseBean;
                }
            }

            RandomPracticeBean rpb = new RandomPracticeBean();
            rpb.mCourseBean = courseBean;
            rpb.mPracticeBean = null;
            rpb.itemTitle = null;

            PracticeActivity.allRandomPracticeBeans.add(rpb);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Holds the views of one item_error_list row; the click listener is set once per holder and
     * reads the holder's position at click time.
     */
    static class PracticeViewHolder extends RecyclerView.ViewHolder {

        ImageView positionIcon;
        TextView positionText;
        TextView titleText;
        TextView errorCountText;
        ImageView seeIcon;
        View divider;

        public PracticeViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);

            positionIcon = (ImageView) itemView.findViewById(R.id.iv_position);
            positionText = (TextView) itemView.findViewById(R.id.tv_position);
            titleText = (TextView) itemView.findViewById(R.id.tv_exam_title);
            errorCountText = (TextView) itemView.findViewById(R.id.error_total);
            seeIcon = (ImageView) itemView.findViewById(R.id.iv_see);
            divider = itemView.findViewById(R.id.view_divider);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener uses this position to index the adapter's copy of the list.
                    listener.onClick(v, PracticeViewHolder.this.getPosition());
                }
            });
        }
    }

    private class PracticeAdapter extends RecyclerView.Adapter {

        /**
         * Kept apart from the shared static list, so the background load does not change what
         * RecyclerView shows until setBeans is called.
         */
        private List<RandomPracticeBean> beans = new ArrayList<>();

        /**
         * Last holder created or bound; onBindViewHolder reassigns it before each use.
         */
        private PracticeViewHolder currentHolder;

        private OnItemClickListener clickListener;

        public PracticeAdapter(List<RandomPracticeBean> beans, OnItemClickListener listener) {
            this.beans.addAll(beans);
            this.clickListener = listener;
        }

        public void setBeans(List<RandomPracticeBean> beanList) {
            beans.clear();
            beans.addAll(beanList);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PracticeActivity.this).inflate(R.layout.item_error_list, parent, false);
            currentHolder = new PracticeViewHolder(view, clickListener);
            return currentHolder;
        }

        /**
         * Gives the 1-based number of a practice among practice rows only, skipping headers, so
         * numbering runs on across courses: in [header A, A1, A2, header B, B1], B1 gets 3. Rows
         * are compared by identity, and -1 means not found.
         */
        public int indexOfPracticeBean(RandomPracticeBean rpBean) {
            int index = 0;
            for(RandomPracticeBean rpb : beans) {
                if(null == rpb.mPracticeBean) continue;
                index++;
                if(rpb == rpBean) {
                    return index;
                }

            }

            return -1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            currentHolder = (PracticeViewHolder) holder;

            try{
                RandomPracticeBean bean = beans.get(position);
                // Header rows hide the number, show the icon and clear the count; practice rows
                // show their number and question count instead.
                if(null == bean.mPracticeBean) {
                    currentHolder.positionText.setVisibility(View.INVISIBLE);
                    currentHolder.positionIcon.setVisibility(View.VISIBLE);
                    currentHolder.errorCountText.setVisibility(View.VISIBLE);
                    currentHolder.seeIcon.setVisibility(View.INVISIBLE);
                    currentHolder.errorCountText.setText("");
                } else {
                    currentHolder.positionText.setVisibility(View.VISIBLE);
                    currentHolder.positionIcon.setVisibility(View.INVISIBLE);
                    currentHolder.errorCountText.setVisibility(View.VISIBLE);

                    int idx = indexOfPracticeBean(bean);
                    if (idx > 0) {
                        currentHolder.positionText.setText(""+idx);
                    } else {
                        currentHolder.positionText.setText("");
                    }

                    currentHolder.errorCountText.setText(bean.getCount() + "题");
                }

                if (!TextUtils.isEmpty(bean.getTitle())) {
                    currentHolder.titleText.setText(bean.getTitle());
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }
    }

    interface OnItemClickListener {
        void onClick(View v, int pos);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_random_practice:

                // This counts the adapter's copy, so it reads zero until the first load has been
                // applied.
                if(practiceAdapter.getItemCount() <= 0) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.str_boot_random_practice_failed));
                } else {
                    Intent myIntent = PracticeSelectActivity.newInstance(this);

                    if(ActivityHelper.canStartActivity(this, myIntent, false)) {
                        // Request code 203 is matched in onActivityResult.
                        startActivityForResult(myIntent, 203);
                    } else {
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                    }
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the request made in onClick is handled.
        if(requestCode != 203 || resultCode != RESULT_OK) {
            return;
        }

        try {
            String courseID = data.getStringExtra("COURSE_SPINNER");
            // 默认选择20题
            int count = data.getIntExtra("NUMBER_SPINNER", 20);
            if(TextUtils.isEmpty(courseID)) return;

            // If no header matches the chosen course, getRandomPracticeBean returns null, the
            // dereference throws, and the catch below leaves the screen unchanged.
            CourseBean cb = getRandomPracticeBean(courseID).mCourseBean;

            if(null != cb) {
                // No practice bean is passed here, only the course and the chosen question count.
                Intent myIntent = ExamActivity.newInstance(this, 5, cb, null, null, count);

                if(ActivityHelper.canStartActivity(this, myIntent, false)) {
                    ActivityHelper.startActivity(context, myIntent);
                } else {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 100 comes from the load task's onPostExecute; other codes are ignored.
     */
    @Deprecated
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 100:
                    applyStatusBarPadding();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds an explicit intent for this screen; the caller starts it.
     */
    public static Intent newInstance(Context context) {
        return (new Intent(context, PracticeActivity.class));
    }
}
