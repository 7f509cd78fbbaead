/*
 * Holds typed, non-null references to the five views of the
 * evaluationexam_activity_evaluation_exam layout: an ImageView, a RelativeLayout, a TabLayout, a
 * TextView and a ViewPager2. It also offers static inflate and bind factories that return this
 * type. A concrete subclass resolves the views and passes them through the constructor. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout id, using either the
 * caller's component or DataBindingUtil.getDefaultComponent().
 */
package com.brirerel.jetpack.evaluationexam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brirerel.jetpack.evaluationexam.R;

public abstract class EvaluationexamActivityEvaluationExamBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Subclasses must pass the views in this exact order. ImageView, RelativeLayout and TabLayout
     * arguments differ in type, so a swap among them fails the cast in the subclass.
     */
    protected EvaluationexamActivityEvaluationExamBinding(Object _bindingComponent, View _root,
                                                          int _localFieldCount, ImageView ivBack, RelativeLayout rlTitle, TabLayout tabLayout,
                                                          TextView tvTitle, ViewPager2 viewPager) {
        // _localFieldCount is forwarded unchanged; the subclass shown passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.rlTitle = rlTitle;
        this.tabLayout = tabLayout;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    /**
     * Uses the default binding component. With attachToRoot true the inflated view is added to
     * root; with false, root only supplies layout parameters for the new view.
     */
    @NonNull
    public static EvaluationexamActivityEvaluationExamBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form, but the caller chooses the binding component.
     */
    @NonNull
    @Deprecated
    public static EvaluationexamActivityEvaluationExamBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<EvaluationexamActivityEvaluationExamBinding>inflateInternal(inflater,
                R.layout.evaluationexam_activity_evaluation_exam, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place the returned root
     * view itself. Layout parameters that depend on a parent are not applied.
     */
    @NonNull
    public static EvaluationexamActivityEvaluationExamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamActivityEvaluationExamBinding inflate(@NonNull LayoutInflater inflater,
                                                                      @Nullable Object component) {
        return ViewDataBinding.<EvaluationexamActivityEvaluationExamBinding>inflateInternal(inflater,
                R.layout.evaluationexam_activity_evaluation_exam, null, false, component);
    }

    /**
     * For a view already inflated from this layout. The cast at the end assumes the view came from
     * evaluationexam_activity_evaluation_exam rather than checking it.
     */
    public static EvaluationexamActivityEvaluationExamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvaluationexamActivityEvaluationExamBinding bind(@NonNull View view,
                                                                   @Nullable Object component) {
        return (EvaluationexamActivityEvaluationExamBinding)bind(component, view, R.layout.evaluationexam_activity_evaluation_exam);
    }
}
