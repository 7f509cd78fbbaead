/*
 * Adapts an in-memory list of DownloadTasks to a list view, with one TextView per task showing its
 * file name and percent done. Tasks are only ever added, through addTask, which refreshes the
 * list. Percentages are read when rows are drawn, so they change on screen only when the list is
 * refreshed again.
 */
package cn.com.brirerel.mooc.deprected_package.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.download.library.core.task.DownloadTask;

/** The tasks of the old file-download screen: name and progress of each. */
@Deprecated
public class DownloadListAdapter extends BaseAdapter {

    private final Context context;
    private final DownloadManager manager;
    private final List<DownloadTask> tasks = new ArrayList<>();

    public DownloadListAdapter(Context context, DownloadManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public void addTask(DownloadTask task) {
        tasks.add(task);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public DownloadTask getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled row is reused only if it is a TextView; otherwise a new one is created.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        DownloadTask task = tasks.get(position);
        // getProgress returns a value from 0 to 1, and the cast truncates: 0.678 becomes 67%.
        int percent = (int) (DownloadManager.getProgress(task) * 100);
        view.setText(task.getFileName() + "  " + percent + "%");
        return view;
    }
}
