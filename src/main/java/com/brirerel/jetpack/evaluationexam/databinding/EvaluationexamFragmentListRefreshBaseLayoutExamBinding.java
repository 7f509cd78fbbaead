/*
 * Exposes typed, non-null fields for the status view, refresh layout and list of
 * evaluationexam_fragment_list_refresh_base_layout_exam, plus static factories that inflate it or
 * attach to an existing root. The other screen bindings in this package hold an instance of it as
 * an include and drive its rebinds. Every overload ends in a form with an explicit component,
 * which passes the layout id to the data binding runtime. The runtime then constructs the concrete
 * subclass that supplies the fields.
 */
package com.brirerel.jetpack.evaluationexam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirerel.jetpack.base.view.MultipleStatusView;
import com.brirerel.jetpack.base.view.VerticalSwipeRefreshLayout;
import com.brirerel.jetpack.evaluationexam.R;

/**
 * Typed handle on evaluationexam_fragment_list_refresh_base_layout_exam: status view, refresh
 * layout and list.
 */
public abstract class EvaluationexamFragmentListRefreshBaseLayoutExamBinding extends ViewDataBinding {
    /**
     * This view is the layout's root, placed at index 0 when the views are mapped.
     */
    @NonNull
    public final MultipleStatusView multipleStatusView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final VerticalSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Only a subclass calls this with the three views resolved; the layout has no includes, so
     * nothing is registered as a child.
     */
    protected EvaluationexamFragmentListRefreshBaseLayoutExamBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MultipleStatusView multipleStatusView, RecyclerView recyclerView, VerticalSwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.multipleStatusView = multipleStatusView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static EvaluationexamFragmentListRefreshBaseLayoutExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
        // called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentListRefreshBaseLayoutExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EvaluationexamFragmentListRefreshBaseLayoutExamBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_list_refresh_base_layout_exam, root, attachToRoot, component);
    }

    @NonNull
    public static EvaluationexamFragmentListRefreshBaseLayoutExamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentListRefreshBaseLayoutExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with a null parent and attachToRoot false, so the caller must attach
        // the returned root.
        return ViewDataBinding.<EvaluationexamFragmentListRefreshBaseLayoutExamBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_list_refresh_base_layout_exam, null, false, component);
    }

    public static EvaluationexamFragmentListRefreshBaseLayoutExamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvaluationexamFragmentListRefreshBaseLayoutExamBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be this layout's root with its layout tag; the containing screen bindings
        // reach this type through their include instead.
        return (EvaluationexamFragmentListRefreshBaseLayoutExamBinding)bind(component, view, R.layout.evaluationexam_fragment_list_refresh_base_layout_exam);
    }
}
