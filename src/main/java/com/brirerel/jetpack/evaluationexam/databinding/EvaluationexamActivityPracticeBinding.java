/*
 * Abstract typed binding for evaluationexam_activity_practice, holding final references to the
 * back image, a TabLayout, the title text and a ViewPager2, each assigned once by the constructor.
 * The inflate overloads inflate this layout through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a tree that is already inflated. Any overload without a component passes
 * DataBindingUtil.getDefaultComponent() to its partner. A subclass supplies the views, cast to
 * these types.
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
import com.google.android.material.tabs.TabLayout;

/**
 * Typed handle on evaluationexam_activity_practice: title bar, tabs and their pager.
 */
public abstract class EvaluationexamActivityPracticeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Views arrive already cast and in this parameter order; _localFieldCount goes to
     * ViewDataBinding as the number of observed fields.
     */
    protected EvaluationexamActivityPracticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBack, TabLayout tabLayout, TextView tvTitle, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tabLayout = tabLayout;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @NonNull
    public static EvaluationexamActivityPracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, root only lends layout parameters and the new tree is not added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamActivityPracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EvaluationexamActivityPracticeBinding>inflateInternal(inflater, R.layout.evaluationexam_activity_practice, root, attachToRoot, component);
    }

    @NonNull
    public static EvaluationexamActivityPracticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamActivityPracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the tree is inflated detached.
        return ViewDataBinding.<EvaluationexamActivityPracticeBinding>inflateInternal(inflater, R.layout.evaluationexam_activity_practice, null, false, component);
    }

    public static EvaluationexamActivityPracticeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvaluationexamActivityPracticeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of this layout's tree.
        return (EvaluationexamActivityPracticeBinding)bind(component, view, R.layout.evaluationexam_activity_practice);
    }
}
