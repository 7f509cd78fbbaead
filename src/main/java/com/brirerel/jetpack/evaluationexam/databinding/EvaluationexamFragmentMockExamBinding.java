/*
 * Exposes a typed, non-null field for the list-refresh include of
 * evaluationexam_fragment_mock_exam, plus static factories that inflate the layout or attach to an
 * already inflated root. The overloads converge on a form with an explicit component, which hands
 * the layout id to the data binding runtime, and the runtime builds the concrete subclass. The
 * include is registered as a child, so this binding drives its rebinds.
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
 * Typed handle on evaluationexam_fragment_mock_exam, which only holds the list refresh include.
 */
public abstract class EvaluationexamFragmentMockExamBinding extends ViewDataBinding {
    @NonNull
    public final EvaluationexamFragmentListRefreshBaseLayoutExamBinding listRefreshLayout;

    /**
     * Called only by a subclass that has already resolved the include binding.
     */
    protected EvaluationexamFragmentMockExamBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EvaluationexamFragmentListRefreshBaseLayoutExamBinding listRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listRefreshLayout = listRefreshLayout;
        // After this the include forwards its rebind requests to this binding rather than
        // scheduling them itself.
        setContainedBinding(this.listRefreshLayout);
    }

    @NonNull
    public static EvaluationexamFragmentMockExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The default component is null unless DataBindingUtil.setDefaultComponent has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentMockExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EvaluationexamFragmentMockExamBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_mock_exam, root, attachToRoot, component);
    }

    @NonNull
    public static EvaluationexamFragmentMockExamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentMockExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns the root unattached, without parent layout params, so the caller must put it in
        // a container.
        return ViewDataBinding.<EvaluationexamFragmentMockExamBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_mock_exam, null, false, component);
    }

    public static EvaluationexamFragmentMockExamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvaluationexamFragmentMockExamBinding bind(@NonNull View view, @Nullable Object component) {
        // Fails unless the view is this layout's root with the matching layout tag.
        return (EvaluationexamFragmentMockExamBinding)bind(component, view, R.layout.evaluationexam_fragment_mock_exam);
    }
}
