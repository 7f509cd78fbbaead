/*
 * Abstract typed binding for evaluationexam_activity_mistake_list, with final references to the
 * back image, the title text and a ViewPager2, each assigned once in the constructor. Instances
 * come from the inflate overloads, which inflate this layout through
 * ViewDataBinding.inflateInternal, or from bind, which wraps a tree that is already inflated.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(), and a subclass supplies
 * the three views.
 */
package com.brirerel.jetpack.evaluationexam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brirerel.jetpack.evaluationexam.R;

/**
 * Typed handle on evaluationexam_activity_mistake_list: title bar and the pager of mistake lists.
 */
public abstract class EvaluationexamActivityMistakeListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The count of observed fields goes straight to ViewDataBinding; the views must already be
     * cast to their field types.
     */
    protected EvaluationexamActivityMistakeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBack, TextView tvTitle, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @NonNull
    public static EvaluationexamActivityMistakeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates with the default component; when attachToRoot is true, the new tree is added
        // to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamActivityMistakeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EvaluationexamActivityMistakeListBinding>inflateInternal(inflater, R.layout.evaluationexam_activity_mistake_list, root, attachToRoot, component);
    }

    @NonNull
    public static EvaluationexamActivityMistakeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamActivityMistakeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach.
        return ViewDataBinding.<EvaluationexamActivityMistakeListBinding>inflateInternal(inflater, R.layout.evaluationexam_activity_mistake_list, null, false, component);
    }

    public static EvaluationexamActivityMistakeListBinding bind(@NonNull View view) {
        // Uses the default component; the result is cast on the assumption that view comes from
        // this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvaluationexamActivityMistakeListBinding bind(@NonNull View view, @Nullable Object component) {
        return (EvaluationexamActivityMistakeListBinding)bind(component, view, R.layout.evaluationexam_activity_mistake_list);
    }
}
