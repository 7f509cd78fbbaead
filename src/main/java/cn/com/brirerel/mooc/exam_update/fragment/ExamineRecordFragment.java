/*
 * Lists the user's attempts at one exam as text lines. onCreateView returns an empty ListView at
 * once; when the arguments hold an exam, it asks CourseApi for that exam's records for the current
 * user and sets the adapter when they arrive. Without an exam, no request is made and the list
 * stays empty.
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

import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.exam.model.ExamRecordItem;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DateUtil;

/** The user's attempts at an exam: start time, score and time taken (hh:mm:ss) of each. */
public class ExamineRecordFragment extends Fragment {

    public static ExamineRecordFragment newInstance(ExamineBean examine, CourseBean course) {
        ExamineRecordFragment fragment = new ExamineRecordFragment();
        Bundle args = new Bundle();
        args.putSerializable("examine", examine);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ListView listView = new ListView(inflater.getContext());
        ExamineBean examine = (ExamineBean) getArguments().getSerializable("examine");
        if (examine != null) {
            CourseApi.loadExamRecords(inflater.getContext(), examine.examineID, ActivityHelper.getUserId(), new RequestCallback() {
                @Override
                @SuppressWarnings("unchecked")
                public void onSuccess(Object data) {
                    List<String> lines = new ArrayList<>();
                    for (ExamRecordItem item : (List<ExamRecordItem>) data) {
                        // takeTime arrives as a decimal string, which is parsed as a float and
                        // truncated before DateUtil.formatDuration formats it; for example,
                        // "125.7" becomes 125. The string must be numeric, because
                        // Float.parseFloat throws on anything else.
                        lines.add(item.startTime + "    " + item.score + "分    " + DateUtil.formatDuration((long) Float.parseFloat(item.takeTime)));
                    }
                    listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, lines));
                }
            });
        }
        return listView;
    }
}
