/*
 * Presents the fragment_course_practice layout through a single field: the binding of its included
 * fragment_list_refresh_base_layout_app. The constructor stores that include and registers it as
 * contained. The static inflate and bind overloads pass R.layout.fragment_course_practice to
 * ViewDataBinding, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public abstract class FragmentCoursePracticeBinding extends ViewDataBinding {

    @NonNull
    public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

    protected FragmentCoursePracticeBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FragmentListRefreshBaseLayoutAppBinding listRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listRefreshLayout = listRefreshLayout;
        // This registers this binding as the include's container, so the include's rebind requests
        // are routed through here. It depends on the field being assigned first.
        setContainedBinding(this.listRefreshLayout);
    }

    @NonNull
    public static FragmentCoursePracticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCoursePracticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCoursePracticeBinding>inflateInternal(inflater, R.layout.fragment_course_practice, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCoursePracticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCoursePracticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with no attach returns a detached tree for the caller to place.
        return ViewDataBinding.<FragmentCoursePracticeBinding>inflateInternal(inflater, R.layout.fragment_course_practice, null, false, component);
    }

    @NonNull
    public static FragmentCoursePracticeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCoursePracticeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_course_practice tree, since the
        // library result is cast to this type.
        return (FragmentCoursePracticeBinding)bind(component, view, R.layout.fragment_course_practice);
    }
}
