/*
 * Builds the cache-progress row entirely in code, with no layout file: a vertical LinearLayout
 * that stacks the count, name, progress bar and speed in that order. The views are public fields,
 * so the screen sets their text and progress directly.
 */
package cn.com.brirerel.mooc.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "caching" row of the cache screen: the material being downloaded, how many are waiting,
 * the speed and the overall progress (0-100). CacheManagerActivity updates it in place.
 */
public class DownloadPackageViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;
    public TextView countText;
    public TextView speedText;
    public ProgressBar progressBar;

    public DownloadPackageViewHolder(Context context) {
        super(new LinearLayout(context));
        LinearLayout layout = (LinearLayout) itemView;
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        countText = new TextView(context);
        nameText = new TextView(context);
        // The horizontal style attribute makes this a determinate bar; with a maximum of 100,
        // callers pass percentages, so 37 fills 37% of the width.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        speedText = new TextView(context);
        layout.addView(countText);
        layout.addView(nameText);
        // Full-width parameters make the bar span the row.
        layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(speedText);
    }
}
