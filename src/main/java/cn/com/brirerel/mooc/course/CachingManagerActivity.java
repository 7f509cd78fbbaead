/*
 * Lists the materials of a download package passed in the Intent and lets each one's download be
 * cancelled. newInstance puts the package into the Intent and onCreate reads it back with
 * getSerializableExtra, copying its materials into a list that the adapter reads directly. A
 * cancel tap on a row runs cancelDownload, which asks the download manager to drop the task,
 * removes the material from that shared list and then refreshes both the adapter and the
 * empty-state text.
 */
package cn.com.brirerel.mooc.course;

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
import android.widget.TextView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.CourseDownPackage;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.download.library.DownLoadService;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在缓存: the materials still downloading, from the download package row of the cache manager;
 * each download can be cancelled.
 */
public class CachingManagerActivity extends BaseActivity {
    /**
     * Key shared by newInstance and onCreate; the two must match or the page opens empty.
     */
    private static final String EXTRA_PACKAGE = "down_package";

    /**
     * The adapter's only data source, so every change to it must be followed by a notify call and
     * updateEmptyView.
     */
    private final List<MaterialBean> materials = new ArrayList<>();
    private CachingAdapter adapter;
    private TextView emptyView;

    public static Intent newInstance(Context context, CourseDownPackage downPackage) {
        Intent intent = new Intent(context, CachingManagerActivity.class);
        intent.putExtra(EXTRA_PACKAGE, downPackage);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caching_manager);
        CourseDownPackage downPackage = (CourseDownPackage) getIntent().getSerializableExtra(EXTRA_PACKAGE);
        // A missing package or a null material list leaves the list empty, which makes the empty
        // text visible.
        if (downPackage != null && downPackage.materialBeens != null) {
            materials.addAll(downPackage.materialBeens);
        }
        setViewBgColor(findViewById(R.id.layout_caching_manager_toolbar), colorBlue);
        ImageView backView = (ImageView) findViewById(R.id.iv_caching_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = (TextView) findViewById(R.id.tv_caching_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_caching_manager);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CachingAdapter();
        recyclerView.setAdapter(adapter);
        // Needs emptyView to be assigned first, so it runs at the end of onCreate.
        updateEmptyView();
    }

    private void updateEmptyView() {
        emptyView.setVisibility(materials.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops and forgets the material's download.
     */
    private void cancelDownload(MaterialBean material) {
        // The task id comes from the material's download URL; with no manager or an empty id, no
        // task is deleted, but the row is still removed below.
        String taskId = DownloadManager.getTaskId(material.materialDownloadUrl);
        DownloadManager manager = DownLoadService.getDownloadManager(this);
        if (manager != null && !TextUtils.isEmpty(taskId)) {
            manager.deleteDownloadingTask(taskId);
        }
        // Removes the first element equal to this material, so the list and the download state
        // only stay in step when each material appears once.
        materials.remove(material);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    private class CachingAdapter extends RecyclerView.Adapter<CachingHolder> {
        @Override
        public CachingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CachingHolder(LayoutInflater.from(CachingManagerActivity.this).inflate(R.layout.item_caching_material, parent, false));
        }

        @Override
        public void onBindViewHolder(CachingHolder holder, int position) {
            // The bound material is held in a final variable, so the cancel tap acts on the item
            // bound to this row, and binding the row again replaces the listener.
            final MaterialBean material = materials.get(position);
            holder.nameText.setText(material.materialName);
            holder.cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDownload(material);
                }
            });
        }

        @Override
        public int getItemCount() {
            return materials.size();
        }
    }

    private static class CachingHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView cancelText;

        CachingHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_caching_name);
            cancelText = (TextView) itemView.findViewById(R.id.tv_caching_cancel);
        }
    }
}
