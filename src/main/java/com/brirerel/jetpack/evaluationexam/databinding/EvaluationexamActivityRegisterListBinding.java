/*
 * Abstract typed binding for evaluationexam_activity_register_list. It holds the back image, the
 * title text and the binding of an included list-refresh layout, each assigned once by the
 * constructor. The constructor also registers the included binding as a child, so rebinds
 * requested by the include pass through this binding. The inflate overloads go through
 * ViewDataBinding.inflateInternal with this layout's id, and bind wraps an existing tree;
 * overloads without a component use DataBindingUtil.getDefaultComponent().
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

import com.brirerel.jetpack.evaluationexam.R;

/**
 * Typed handle on evaluationexam_activity_register_list: title bar and the list refresh include.
 */
public abstract class EvaluationexamActivityRegisterListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final EvaluationexamFragmentListRefreshBaseLayoutExamBinding listRefreshLayout;

    @NonNull
    public final TextView tvTitle;

    /**
     * The included layout arrives as its own binding object, not as a view; _localFieldCount goes
     * to ViewDataBinding.
     */
    protected EvaluationexamActivityRegisterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBack, EvaluationexamFragmentListRefreshBaseLayoutExamBinding listRefreshLayout, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.listRefreshLayout = listRefreshLayout;
        // Makes this binding the parent of the include, so rebind requests raised by the include
        // are forwarded here; listRefreshLayout must already be assigned when this runs.
        setContainedBinding(this.listRefreshLayout);
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static EvaluationexamActivityRegisterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates with the default component; root is the parent only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamActivityRegisterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EvaluationexamActivityRegisterListBinding>inflateInternal(inflater, R.layout.evaluationexam_activity_register_list, root, attachToRoot, component);
    }

    @NonNull
    public static EvaluationexamActivityRegisterListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamActivityRegisterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent.
        return ViewDataBinding.<EvaluationexamActivityRegisterListBinding>inflateInternal(inflater, R.layout.evaluationexam_activity_register_list, null, false, component);
    }

    public static EvaluationexamActivityRegisterListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvaluationexamActivityRegisterListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of this layout's tree.
        return (EvaluationexamActivityRegisterListBinding)bind(component, view, R.layout.evaluationexam_activity_register_list);
    }
}
