/*
 * Shows an exam's ranking as a plain text list. onCreateView creates a ListView, passes it and the
 * exam from the arguments to loadRanking, and returns the view before any data arrives.
 * loadRanking requests app/exam/rank.do with the exam ID and, on success, fills the list with one
 * line per entry.
 */
package cn.com.brirerel.mooc.exam_update.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.util.ApiClient;

/** The ranking of an exam: place, name and best score of each participant. */
public class ExamineRankFragment extends Fragment {

    public static ExamineRankFragment newInstance(ExamineBean examine, CourseBean course) {
        ExamineRankFragment fragment = new ExamineRankFragment();
        Bundle args = new Bundle();
        args.putSerializable("examine", examine);
        fragment.setArguments(args);
        return fragment;
    }

    /** Loads the ranking of the exam into the list. */
    static void loadRanking(final ListView listView, ExamineBean examine) {
        ApiClient.call(listView.getContext(), "app/exam/rank.do", ApiClient.listOf(Map.class), new RequestCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                List<String> lines = new ArrayList<>();
                int place = 1;
                for (Map<String, Object> entry : (List<Map<String, Object>>) data) {
                    // Places count from 1 in the order the server returns the entries; nothing is
                    // sorted here, so the third entry shows as "3." whatever its score.
                    lines.add(place++ + ".  " + entry.get("userName") + "    " + entry.get("score"));
                }
                listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, lines));
            }
        }, "examId", examine == null ? null : examine.examineID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        loadRanking(listView, (ExamineBean) getArguments().getSerializable("examine"));
        return listView;
    }
}
