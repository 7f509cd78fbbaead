package cn.com.brirerel.mooc.curriculumassess.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.CacheListAdapter;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.curriculumassess.CurriculumAssessManager;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ApiClient;

/**
 * Base of the three tabs of the course-approval screen: a list loaded from the server, whose
 * rows the screen selects in edit mode (mode 3) or opens in view mode (mode 4).
 */
abstract class AssessListFragment extends Fragment {

    private final ItemClickListener listener;
    protected int mode;
    private CacheListAdapter adapter;
    private int totalCount;

    AssessListFragment(ItemClickListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    /** The server path of the list. */
    abstract String path();

    /** Extra name/value parameters of the request. */
    abstract Object[] params();

    /** The type the response data is parsed into. */
    abstract Type dataType();

    /** The rows made from the parsed data; sets the beans' edit mode. */
    abstract List<DataModel> toRows(Object data);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(getAdapter());
        reload();
        return recyclerView;
    }

    public CacheListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CacheListAdapter(getActivity(), null);
            adapter.setOnItemClickListener(listener);
        }
        return adapter;
    }

    /** The number of rows loaded. */
    public int getTotalCount() {
        return totalCount;
    }

    /** Loads the list again. */
    public void reload() {
        if (getActivity() == null) {
            return;
        }
        Object[] extra = params();
        Object[] all = new Object[extra.length + 2];
        all[0] = "userId";
        all[1] = ActivityHelper.getUserId();
        System.arraycopy(extra, 0, all, 2, extra.length);
        ApiClient.call(getActivity(), path(), dataType(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                List<DataModel> rows = data == null ? new ArrayList<DataModel>() : toRows(data);
                totalCount = rows.size();
                getAdapter().setData(rows);
                getAdapter().notifyDataSetChanged();
                notifyManager();
            }
        }, all);
    }

    /** Takes the screen's current mode (view or edit) and redraws. */
    public void refreshMode() {
        if (getActivity() instanceof CurriculumAssessManager) {
            mode = ((CurriculumAssessManager) getActivity()).mode;
        }
        List<DataModel> rows = getAdapter().getData();
        for (DataModel row : rows) {
            applyMode(row);
        }
        getAdapter().notifyDataSetChanged();
    }

    /** Puts the current mode on the row's bean and clears its selection when leaving edit mode. */
    abstract void applyMode(DataModel row);

    private void notifyManager() {
        if (getActivity() instanceof CurriculumAssessManager) {
            // The screen's handler redraws the tab titles with the new counts.
            Handler handler = ((CurriculumAssessManager) getActivity()).mHandler;
            handler.obtainMessage(CurriculumAssessManager.MSG_UPDATE).sendToTarget();
        }
    }
}
