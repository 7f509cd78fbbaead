/*
 * Exposes typed, non-null fields for the views of the evaluationexam_fragment_evaluation_mistake
 * layout, plus static factories that inflate it or attach to an existing root. All overloads
 * converge on a form with an explicit component, which passes the layout id to the data binding
 * runtime, and the runtime constructs the concrete subclass that fills the view fields. The
 * list-refresh include is registered as a child binding, so this binding schedules its rebinds.
 */
package com.brirerel.jetpack.evaluationexam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.evaluationexam.R;

/**
 * Typed handle on evaluationexam_fragment_evaluation_mistake: the list refresh include and the
 * bar that opens all mistakes.
 */
public abstract class EvaluationexamFragmentEvaluationMistakeBinding extends ViewDataBinding {
    @NonNull
    public final EvaluationexamFragmentListRefreshBaseLayoutExamBinding listRefreshLayout;

    @NonNull
    public final RelativeLayout rlMistakeStatus;

    @NonNull
    public final TextView tvHeaderEnd;

    /**
     * Called only by a subclass with views it has already resolved; _localFieldCount sets how many
     * observed fields the binding tracks.
     */
    protected EvaluationexamFragmentEvaluationMistakeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EvaluationexamFragmentListRefreshBaseLayoutExamBinding listRefreshLayout, RelativeLayout rlMistakeStatus, TextView tvHeaderEnd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listRefreshLayout = listRefreshLayout;
        // Once contained, the include sends its rebind requests up to this parent rather than
        // running a pass of its own.
        setContainedBinding(this.listRefreshLayout);
        this.rlMistakeStatus = rlMistakeStatus;
        this.tvHeaderEnd = tvHeaderEnd;
    }

    @NonNull
    public static EvaluationexamFragmentEvaluationMistakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Falls back to the default component, which is null unless
        // DataBindingUtil.setDefaultComponent has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentEvaluationMistakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EvaluationexamFragmentEvaluationMistakeBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_evaluation_mistake, root, attachToRoot, component);
    }

    @NonNull
    public static EvaluationexamFragmentEvaluationMistakeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentEvaluationMistakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the root comes back detached and the caller must
        // place it in a container.
        return ViewDataBinding.<EvaluationexamFragmentEvaluationMistakeBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_evaluation_mistake, null, false, component);
    }

    public static EvaluationexamFragmentEvaluationMistakeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvaluationexamFragmentEvaluationMistakeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view has to be the root of this layout, since the runtime checks its tag against the
        // layout id before it creates the binding.
        return (EvaluationexamFragmentEvaluationMistakeBinding)bind(component, view, R.layout.evaluationexam_fragment_evaluation_mistake);
    }
}
