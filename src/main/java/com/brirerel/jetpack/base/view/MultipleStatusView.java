package com.brirerel.jetpack.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brirerel.jetpack.base.R;

/**
 * Wraps the content declared inside it (usually a refresh layout with its list) and switches
 * between that content and a loading, empty or error view. A tap on the error view runs the retry
 * listener.
 */
public class MultipleStatusView extends FrameLayout {

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    public void showLoading() {
        if (mLoadingView == null) {
            mLoadingView = addStatusView(R.layout.foot_loading_layout);
        }
        show(mLoadingView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = addStatusView(R.layout.layout_empty);
        }
        show(mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = addStatusView(R.layout.layout_error);
            mErrorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRetryClickListener != null) {
                        mOnRetryClickListener.onClick(v);
                    }
                }
            });
        }
        show(mErrorView);
    }

    public void showContent() {
        show(null);
    }

    private View addStatusView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Shows only the given status view, or only the content views when it is null.
     */
    private void show(View statusView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatusView = child == mLoadingView || child == mEmptyView || child == mErrorView;
            child.setVisibility((isStatusView ? child == statusView : statusView == null) ? VISIBLE : GONE);
        }
    }
}
