/*
 * Exposes the fragment_course_evaluate layout, whose only named content is an included
 * fragment_list_refresh_base_layout_app, as a nested binding rather than as views. The constructor
 * stores that nested binding and registers it as contained. The static inflate and bind overloads
 * route through ViewDataBinding with this layout's id, using DataBindingUtil.getDefaultComponent()
 * when no component is given.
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

public abstract class FragmentCourseEvaluateBinding extends ViewDataBinding {

    @NonNull
    public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

    protected FragmentCourseEvaluateBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FragmentListRefreshBaseLayoutAppBinding listRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listRefreshLayout = listRefreshLayout;
        // This marks this binding as the include's container, so rebind requests from the include
        // go through this binding. It must follow the assignment because it reads the field.
        setContainedBinding(this.listRefreshLayout);
    }

    @NonNull
    public static FragmentCourseEvaluateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCourseEvaluateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCourseEvaluateBinding>inflateInternal(inflater, R.layout.fragment_course_evaluate, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCourseEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCourseEvaluateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and no attach, the returned tree is detached.
        return ViewDataBinding.<FragmentCourseEvaluateBinding>inflateInternal(inflater, R.layout.fragment_course_evaluate, null, false, component);
    }

    @NonNull
    public static FragmentCourseEvaluateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCourseEvaluateBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_course_evaluate tree, since the result
        // is cast to this type.
        return (FragmentCourseEvaluateBinding)bind(component, view, R.layout.fragment_course_evaluate);
    }
}
