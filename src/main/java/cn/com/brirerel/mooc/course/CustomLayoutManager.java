/*
 * Smooth scrolling to an adapter position runs at a fixed, density-scaled time per pixel, by
 * passing a customized LinearSmoothScroller to the base linear layout manager.
 */
package cn.com.brirerel.mooc.course;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class CustomLayoutManager extends LinearLayoutManager {
    /**
     * Kept for the scroller that smoothScrollToPosition builds.
     */
    private Context context;


    public CustomLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Takes the direction from the base layout manager, so scrolling follows its
                // orientation.
                return CustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            /**
             * 返回的是每个像素点所需要滚动的时间。
             */
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 160 dpi this gives 50 / 160 = 0.3125 ms per pixel, so 800 pixels take about
                // 250 ms.
                return 50f / ((float) displayMetrics.densityDpi);
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
