/*
 * Holds the view references of fragment_course_navigation: a search container with an included
 * layout_common_search_app binding, a top RecyclerView, a MultipleStatusView, a navigation
 * LinearLayout, a VerticalTabLayout and a TagFlowLayout. The subclass resolves these from the
 * inflated tree and passes them in. This class only stores them and registers the search include
 * as contained. The entry points are inflate and bind overloads keyed to
 * R.layout.fragment_course_navigation, and those without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirerel.jetpack.base.view.MultipleStatusView;
import com.brirerel.jetpack.demo.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public abstract class FragmentCourseNavigationBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flSearch;

    /**
     * This is a binding, not a View: the included search layout, whose tree sits inside flSearch.
     */
    @NonNull
    public final LayoutCommonSearchAppBinding layoutSearch;

    @NonNull
    public final LinearLayout llNavigation;

    @NonNull
    public final MultipleStatusView multipleStatusView;

    @NonNull
    public final RecyclerView rvTopNavigation;

    @NonNull
    public final VerticalTabLayout tabLayout;

    @NonNull
    public final TagFlowLayout tagFlowLayout;

    protected FragmentCourseNavigationBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout flSearch, LayoutCommonSearchAppBinding layoutSearch,
            LinearLayout llNavigation, MultipleStatusView multipleStatusView,
            RecyclerView rvTopNavigation, VerticalTabLayout tabLayout,
            TagFlowLayout tagFlowLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flSearch = flSearch;
        this.layoutSearch = layoutSearch;
        // Registered right after assignment so the search include's rebind requests go through
        // this binding. The other fields are plain views and need no registration.
        setContainedBinding(this.layoutSearch);
        this.llNavigation = llNavigation;
        this.multipleStatusView = multipleStatusView;
        this.rvTopNavigation = rvTopNavigation;
        this.tabLayout = tabLayout;
        this.tagFlowLayout = tagFlowLayout;
    }

    @NonNull
    public static FragmentCourseNavigationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCourseNavigationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCourseNavigationBinding>inflateInternal(inflater, R.layout.fragment_course_navigation, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCourseNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCourseNavigationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent the tree is returned detached.
        return ViewDataBinding.<FragmentCourseNavigationBinding>inflateInternal(inflater, R.layout.fragment_course_navigation, null, false, component);
    }

    @NonNull
    public static FragmentCourseNavigationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCourseNavigationBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_course_navigation tree, because the
        // result is cast to this type.
        return (FragmentCourseNavigationBinding)bind(component, view, R.layout.fragment_course_navigation);
    }
}
