/*
 * Shows the user's collected questions grouped by course, with a question count per course and a
 * grand total. On every resume it rereads the collected questions from ExamDbManager and folds
 * them into the collections list in loadCollections. applyStatusBarPadding then shows either the
 * empty layout or a RecyclerView whose adapter reads that same list. Tapping the all-collections
 * row or a course row launches ExamActivity. The clear button asks for confirmation, wipes the
 * stored collections and rebuilds the screen.
 */
package cn.com.brirerel.mooc.exam;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.com.brirerel.mooc.exam.db.ExamDbManager;
import cn.com.brirerel.mooc.exam.model.CollectedCourse;
import cn.com.brirerel.mooc.exam.model.QuestionCardBean;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One entry per distinct course id, built by loadCollections. The adapter indexes into it
     * directly, and applyStatusBarPadding attaches a fresh adapter after each reload.
     */
    private List<CollectedCourse> collections;

    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;
    private TextView clearView;
    private TextView totalText;
    private TextView titleText;
    private RecyclerView recyclerView;
    private Context context;
    private Dialog dialog;
    private RelativeLayout allCollectLayout;


    /**
     * Raw questions from the last load. Its size, not the number of courses, is the total shown in
     * totalText.
     */
    List<QuestionCardBean> questionList;


    /**
     * Created once here. loadCollections clears and refills it rather than replacing it.
     */
    public MyCollectionActivity() {
        collections = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        context = this;
        RelativeLayout mRootLayout = (RelativeLayout) findViewById(R.id.rl_layout_top_toolbar);
        setViewBgColor(mRootLayout, colorBlue);
        allCollectLayout = (RelativeLayout) findViewById(R.id.rl_all_collect);
        allCollectLayout.setOnClickListener(this);
        clearView = (TextView) findViewById(R.id.tv_toolbar_clear);
        contentLayout = (LinearLayout) findViewById(R.id.ll_collection);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_collection_empty);
        totalText = (TextView) findViewById(R.id.collection_total);
        titleText = (TextView) findViewById(R.id.tv_toolbar_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_collection);
        clearView.setOnClickListener(this);
        titleText.setText(R.string.str_my_collections);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloading on each resume keeps the list in step with the database whenever the screen
        // returns to the foreground. Loading comes first because the view update reads both the
        // rebuilt list and questionList.
        loadCollections();
        applyStatusBarPadding();
    }

    @Override
    protected void onPause() {
        // Paired with the MobclickAgent.onResume call so analytics sees a matching session end.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * When no courses were loaded, shows the empty layout and hides the clear button. Otherwise it
     * shows the list and the total question count followed by a fixed suffix character, and
     * attaches a new adapter over collections.
     */
    private void applyStatusBarPadding() {
        if (collections == null || (collections != null && 0 == collections.size())) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            clearView.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            clearView.setVisibility(View.VISIBLE);
            // The total counts questions, not courses: five questions spread over two courses
            // shows 5 here but only two rows below.
            totalText.setText(questionList.size() + "\u9898");
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new CollectionAdapter());
        }
    }

    /**
     * Groups the collected questions by course id. Example: ids A, a and B give two entries; the
     * question with id a matches A ignoring case and bumps that entry's count, while B starts a
     * new entry. A question whose id is empty or null never matches, so each such question gets
     * its own entry.
     */
    private void loadCollections() {
        collections.clear();
        questionList = ExamDbManager.getInstance("").getCollections();
        for (QuestionCardBean collection : questionList) {
            boolean isExist = false;
            for (CollectedCourse col : collections) {
                // Both ids must be non-empty before comparing, which also keeps equalsIgnoreCase
                // from being called on a null id.
                if ((!TextUtils.isEmpty(col.courseId)) && (!TextUtils.isEmpty(collection.courseID))) {
                    if (col.courseId.equalsIgnoreCase(collection.courseID)) {
                        col.setCount((col.count + 1));
                        isExist = true;
                        break;
                    }
                }
            }
            if (!isExist) {
                // The starting count is whatever the CollectedCourse constructor sets; the inner
                // loop only adds one for each later match.
                CollectedCourse c = new CollectedCourse(collection.courseName, collection.courseID);
                collections.add(c);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.rl_all_collect:
                // Opens ExamActivity with no course attached, using the same arguments as a row
                // whose course cannot be found.
                Intent intent = ExamActivity.newInstance(this, 4, null, null,
                        null, 20);
                // canStart is checked first; when it fails, a toast is shown instead of launching.
                if (ActivityHelper.canStart(MyCollectionActivity.this, intent, false)) {
                    ActivityHelper.start(context, intent);
                } else {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                }
                break;
            case R.id.tv_toolbar_clear:
                // The dialog field is read inside both listeners to dismiss it, so it holds this
                // call's result. Confirming clears the stored collections, then reloads and
                // refreshes so the screen matches the database.
                dialog = DialogUtil.showConfirmDialog(this, null, R.drawable.popup_icon_hint, getString(R.string.str_my_collections_clear), getString(R.string.str_clean), getString(R.string.str_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ExamDbManager.getInstance("").clearCollections();
                        loadCollections();
                        applyStatusBarPadding();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, true);
                break;
            // Taps on a row's eye icon go to that row's holder, not to this listener, so nothing
            // is done here.
            case R.id.iv_see:
                break;
        }
    }

    /**
     * Callback from a row holder to the adapter, carrying the tapped row's position.
     */
    interface CollectionItemClickListener {
        void onClick(View view, int position);
    }

    /**
     * Holds one course row's views. The whole row and its eye icon both forward taps to the same
     * listener, with the row position.
     */
    static class CollectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView positionText;
        TextView courseTitleText;
        TextView countText;
        ImageView seeIcon;
        View divider;
        CollectionItemClickListener itemClickListener;

        public CollectionViewHolder(View itemView, CollectionItemClickListener l) {
            super(itemView);
            positionText = (TextView) itemView.findViewById(R.id.tv_position);
            courseTitleText = (TextView) itemView.findViewById(R.id.tv_exam_title);
            countText = (TextView) itemView.findViewById(R.id.error_total);
            seeIcon = (ImageView) itemView.findViewById(R.id.iv_see);
            seeIcon.setOnClickListener(this);
            divider = itemView.findViewById(R.id.view_divider);
            itemClickListener = l;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getPosition gives the holder's current position, which the adapter's listener
                // uses as an index into collections.
                itemClickListener.onClick(v, getPosition());
            }
        }
    }

    /**
     * Binds collections row by row. Each holder gets a listener that maps the tapped position back
     * to a course and launches ExamActivity.
     */
    private class CollectionAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MyCollectionActivity.this).inflate(R.layout.item_error_list, parent, false);
            RecyclerView.ViewHolder viewHolder = new CollectionViewHolder(view, new CollectionItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // Any exception thrown while handling the tap, such as an index outside the
                    // list, is printed and the tap has no further effect.
                    try {
                        CollectedCourse cc = collections.get(position);
                        String courseId = cc.courseId;
                        // A course id that CourseDao doesn't know falls back to the same
                        // null-course launch as the all-collections row.
                        CourseBean course = CourseDao.getCourseById(HJApplication.getAppContext(), courseId);
                        Intent intent = null;
                        if (course != null) {
                            intent = ExamActivity.newInstance(MyCollectionActivity.this, 4, course, null,
                                    null, 20);
                            if (ActivityHelper.canStart(MyCollectionActivity.this, intent, false)) {
                                ActivityHelper.start(context, intent);
                            } else {
                                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                            }
                        } else {
                            intent = ExamActivity.newInstance(MyCollectionActivity.this, 4, null, null,
                                    null, 20);
                            if (ActivityHelper.canStart(MyCollectionActivity.this, intent, false)) {
                                ActivityHelper.start(context, intent);
                            } else {
                                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CollectionViewHolder viewHolder = (CollectionViewHolder) holder;
            // Rows are numbered from 1, so position 0 shows "1".
            viewHolder.positionText.setText((position + 1) + "");
            viewHolder.courseTitleText.setText(collections.get(position).name);
            viewHolder.countText.setText(collections.get(position).count + "");
            // Only the last row hides its divider: with three rows, positions 0 and 1 show it and
            // position 2 does not. Both branches set visibility because recycled holders keep
            // their previous state.
            if (position == getItemCount() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return collections.size();
        }
    }

    /**
     * Builds the explicit intent that opens this screen; it carries no extras.
     */
    public static Intent newInstance(Context c) {
        return new Intent(c, MyCollectionActivity.class);
    }
}
