package cn.com.brirerel.mooc.main_update;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.sqlite.beans.TagBean;
import cn.com.brirerel.mooc.tags.TagDao;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现: the course categories (top-level tags); a category opens its courses (CourseMoreActivity).
 * Other screens set
 * the static flags when what this page shows may have changed; refresh then reloads it.
 */
public class UpdateState extends Fragment {
    /** The category list must be loaded again (platform switch, tab reselected). */
    public static boolean needRefresh = false;
    /** A user logged in or out. */
    public static boolean loginStateChanged = false;
    /** The gesture pattern was set or changed. */
    public static boolean patternUpdated = false;
    /** The app's temporary data was cleared. */
    public static boolean tempDataCleared = false;

    private Activity activity;
    private RecyclerView categoryList;
    private final List<TagBean> categories = new ArrayList<>();
    private CategoryAdapter adapter;

    public static UpdateState newInstance() {
        UpdateState fragment = new UpdateState();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        categoryList = (RecyclerView) view.findViewById(R.id.rv_category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(activity));
        categoryList.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        adapter = new CategoryAdapter();
        categoryList.setAdapter(adapter);
        loadCategories();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Reloads the categories when a flag says they may have changed, and clears the flags.
     */
    public void refresh() {
        if (categoryList == null) {
            return;
        }
        if (needRefresh || loginStateChanged || patternUpdated || tempDataCleared) {
            needRefresh = false;
            loginStateChanged = false;
            patternUpdated = false;
            tempDataCleared = false;
            loadCategories();
        }
    }

    /**
     * Brings the category list to its top, loading it first when it is still empty.
     */
    public void showCategoryList() {
        if (categoryList == null) {
            return;
        }
        if (categories.isEmpty()) {
            loadCategories();
        }
        categoryList.scrollToPosition(0);
    }

    /**
     * The server's tags are stored by requestTags; the list shows the stored top level, also when
     * the server can't be reached.
     */
    private void loadCategories() {
        CourseApi.requestTags(null, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                showStoredCategories();
            }

            @Override
            public void onNetworkError() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), HJApplication.getAppContext().getString(R.string.str_net_exception));
                showStoredCategories();
            }

            @Override
            public void onErrorCode(int result) {
                showStoredCategories();
            }

            @Override
            public void onException(Exception result) {
                showStoredCategories();
            }
        });
    }

    private void showStoredCategories() {
        final List<TagBean> tags = TagDao.getTopLevelTags();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                categories.clear();
                if (tags != null) {
                    categories.addAll(tags);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryHolder> {
        @Override
        public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryHolder(LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false));
        }

        @Override
        public void onBindViewHolder(CategoryHolder holder, int position) {
            final TagBean tag = categories.get(position);
            holder.nameText.setText(tag.tag_name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(CourseMoreActivity.newInstance(activity, CourseMoreActivity.CATAGORY_TAGID,
                            CourseMoreActivity.SORT_HOT, tag, null));
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    private static class CategoryHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        CategoryHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_category_name);
        }
    }
}
