/*
 * Splits a list of exams into four pager tabs: tab 0 holds every exam, and tabs 1 to 3 hold the
 * exams whose DateUtil status maps to them. getItem filters the list when the pager asks for a
 * page and passes the result to ExamListFragment through its arguments. ExamListFragment shows the
 * page with EmulateExamAdapter and opens ExamineDetailPlusActivity when an exam is tapped.
 */
package cn.com.brirerel.mooc.exam_update.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.exam_update.ExamineDetailPlusActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.DateUtil;

/**
 * The four tabs of "my exams": all exams, not started, open, and ended (by
 * DateUtil.getExamineStatus); a tap on an exam opens its detail page.
 */
public class ExamPagerAdapter extends FragmentStatePagerAdapter {

    private static final String[] TITLES = {"全部", "未开始", "进行中", "已结束"};

    /**
     * The list is held as given and read each time getItem builds a page, so a page shows the list
     * as it was when that page was created.
     */
    private final List<ExamineBean> exams;

    public ExamPagerAdapter(FragmentManager manager, List<ExamineBean> exams) {
        super(manager);
        this.exams = exams;
    }

    @Override
    public Fragment getItem(int position) {
        // For example, with exams of status 0, 1 and 4, position 0 gets all three, position 1 the
        // first, position 2 the second and position 3 the third.
        ArrayList<ExamineBean> page = new ArrayList<>();
        for (ExamineBean exam : exams) {
            if (position == 0 || tab(exam) == position) {
                page.add(exam);
            }
        }
        return ExamListFragment.newInstance(page);
    }

    /** The tab of an exam: 1 not started, 2 open, 3 ended. */
    private static int tab(ExamineBean exam) {
        int status = DateUtil.getExamineStatus(exam).status;
        // Status 0 goes to tab 1 and status 1 to tab 2; every other value, including 3 and 4, goes
        // to tab 3.
        return status == 0 ? 1 : (status == 1 ? 2 : 3);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The pager asks only for positions 0 to getCount() - 1, so the index stays within TITLES.
        return TITLES[position];
    }

    /** One tab: the list of its exams. */
    public static class ExamListFragment extends Fragment {

        static ExamListFragment newInstance(ArrayList<ExamineBean> exams) {
            ExamListFragment fragment = new ExamListFragment();
            Bundle args = new Bundle();
            // The page list goes into the arguments as a Serializable, so it survives the fragment
            // being recreated from saved state.
            args.putSerializable("exams", exams);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        @SuppressWarnings("unchecked")
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            RecyclerView recyclerView = new RecyclerView(inflater.getContext());
            // The id lets the framework save and restore the list's view state, such as its scroll
            // position, when the page is recreated.
            recyclerView.setId(R.id.rv_exam_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            final EmulateExamAdapter adapter = new EmulateExamAdapter(inflater.getContext());
            List<ExamineBean> exams = (List<ExamineBean>) getArguments().getSerializable("exams");
            List<DataModel> rows = new ArrayList<>();
            for (ExamineBean exam : exams) {
                DataModel row = new DataModel();
                row.type = DataModel.TYPE_EXAMINE;
                row.object = exam;
                rows.add(row);
            }
            adapter.setDataModels(rows);
            adapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The exam is read back from the adapter's rows by position, and its course is
                    // looked up by courseID so the detail page gets both.
                    ExamineBean exam = (ExamineBean) adapter.getDataModels().get(position).object;
                    CourseBean course = CourseDao.getCourse(getActivity(), exam.courseID);
                    Intent intent = ExamineDetailPlusActivity.newInstance(getActivity(), course, exam);
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            });
            recyclerView.setAdapter(adapter);
            return recyclerView;
        }
    }
}
