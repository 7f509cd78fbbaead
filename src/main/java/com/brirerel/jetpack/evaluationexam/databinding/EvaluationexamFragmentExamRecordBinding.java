/*
 * Exposes a typed, non-null field for the list-refresh include of
 * evaluationexam_fragment_exam_record, plus static factories that inflate the layout or attach to
 * a root that is already inflated. Each overload ends in a form with an explicit component that
 * gives the layout id to the data binding runtime, which builds the concrete subclass. Registering
 * the include as a child lets this binding drive the include's rebinds.
 */
package com.brirerel.jetpack.evaluationexam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.evaluationexam.R;

/**
 * Typed handle on evaluationexam_fragment_exam_record, which only holds the list refresh include.
 */
public abstract class EvaluationexamFragmentExamRecordBinding extends ViewDataBinding {
    @NonNull
    public final EvaluationexamFragmentListRefreshBaseLayoutExamBinding listRefreshLayout;

    /**
     * Only a subclass calls this, with the include binding already resolved.
     */
    protected EvaluationexamFragmentExamRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EvaluationexamFragmentListRefreshBaseLayoutExamBinding listRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listRefreshLayout = listRefreshLayout;
        // Makes the include forward its rebind requests to this binding instead of scheduling them
        // itself.
        setContainedBinding(this.listRefreshLayout);
    }

    @NonNull
    public static EvaluationexamFragmentExamRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The default component is null unless DataBindingUtil.setDefaultComponent set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentExamRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EvaluationexamFragmentExamRecordBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_exam_record, root, attachToRoot, component);
    }

    @NonNull
    public static EvaluationexamFragmentExamRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentExamRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root is returned unattached, with no parent layout params, so the caller must add it
        // to a container.
        return ViewDataBinding.<EvaluationexamFragmentExamRecordBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_exam_record, null, false, component);
    }

    public static EvaluationexamFragmentExamRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvaluationexamFragmentExamRecordBinding bind(@NonNull View view, @Nullable Object component) {
        // Fails unless the view is this layout's root carrying the matching tag.
        return (EvaluationexamFragmentExamRecordBinding)bind(component, view, R.layout.evaluationexam_fragment_exam_record);
    }
}
