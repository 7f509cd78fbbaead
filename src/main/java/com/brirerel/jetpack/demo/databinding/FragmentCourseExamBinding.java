/*
 * Wraps the fragment_course_exam layout, which exposes only an included
 * fragment_list_refresh_base_layout_app binding. The constructor stores that include and registers
 * it as a contained binding. The inflate and bind overloads all resolve through ViewDataBinding
 * with R.layout.fragment_course_exam, and the shorter forms fill in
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

public abstract class FragmentCourseExamBinding extends ViewDataBinding {

    @NonNull
    public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

    protected FragmentCourseExamBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FragmentListRefreshBaseLayoutAppBinding listRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listRefreshLayout = listRefreshLayout;
        // This makes this binding the include's container, so the include's rebind requests are
        // routed here. The field must be assigned before this call reads it.
        setContainedBinding(this.listRefreshLayout);
    }

    @NonNull
    public static FragmentCourseExamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCourseExamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCourseExamBinding>inflateInternal(inflater, R.layout.fragment_course_exam, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCourseExamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCourseExamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and attachToRoot false: the caller attaches the returned root itself.
        return ViewDataBinding.<FragmentCourseExamBinding>inflateInternal(inflater, R.layout.fragment_course_exam, null, false, component);
    }

    @NonNull
    public static FragmentCourseExamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCourseExamBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on the root of an inflated fragment_course_exam tree, because the library
        // result is cast to this class.
        return (FragmentCourseExamBinding)bind(component, view, R.layout.fragment_course_exam);
    }
}
