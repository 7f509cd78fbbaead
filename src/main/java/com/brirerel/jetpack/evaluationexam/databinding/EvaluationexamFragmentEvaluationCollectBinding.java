/*
 * Exposes typed, non-null fields for the views of the evaluationexam_fragment_evaluation_collect
 * layout, plus static factories that either inflate that layout or attach to a root that is
 * already inflated. Every inflate and bind overload ends in a form with an explicit component,
 * which hands the layout id to the data binding runtime. The runtime builds the concrete subclass,
 * and its constructor supplies the view fields. The included list-refresh binding is registered as
 * a child, so its rebinds are driven from this binding.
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
 * Typed handle on evaluationexam_fragment_evaluation_collect: the list refresh include and the
 * bar that opens all collected questions.
 */
public abstract class EvaluationexamFragmentEvaluationCollectBinding extends ViewDataBinding {
    @NonNull
    public final EvaluationexamFragmentListRefreshBaseLayoutExamBinding listRefreshLayout;

    @NonNull
    public final RelativeLayout rlCollectStatus;

    @NonNull
    public final TextView tvHeaderEnd;

    /**
     * Only a subclass calls this, passing views it has already resolved; _localFieldCount sizes
     * the table of observed fields.
     */
    protected EvaluationexamFragmentEvaluationCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EvaluationexamFragmentListRefreshBaseLayoutExamBinding listRefreshLayout, RelativeLayout rlCollectStatus, TextView tvHeaderEnd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listRefreshLayout = listRefreshLayout;
        // As a contained binding, the include forwards its rebind requests to this parent instead
        // of scheduling its own pass.
        setContainedBinding(this.listRefreshLayout);
        this.rlCollectStatus = rlCollectStatus;
        this.tvHeaderEnd = tvHeaderEnd;
    }

    @NonNull
    public static EvaluationexamFragmentEvaluationCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the process-wide default component, which stays null unless
        // DataBindingUtil.setDefaultComponent was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentEvaluationCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EvaluationexamFragmentEvaluationCollectBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_evaluation_collect, root, attachToRoot, component);
    }

    @NonNull
    public static EvaluationexamFragmentEvaluationCollectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentEvaluationCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the caller must add the returned
        // root to a container itself.
        return ViewDataBinding.<EvaluationexamFragmentEvaluationCollectBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_evaluation_collect, null, false, component);
    }

    public static EvaluationexamFragmentEvaluationCollectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvaluationexamFragmentEvaluationCollectBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout, because the runtime matches its tag against
        // the layout id before it builds the binding.
        return (EvaluationexamFragmentEvaluationCollectBinding)bind(component, view, R.layout.evaluationexam_fragment_evaluation_collect);
    }
}
