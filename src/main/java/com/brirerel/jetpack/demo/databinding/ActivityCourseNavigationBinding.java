/*
 * Exposes the views of the course navigation layout as typed, non-null fields and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory ends in the library's inflateInternal or bind call with
 * R.layout.activity_course_navigation. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one. A
 * concrete subclass pulls the views out of the inflated tree and hands them to the protected
 * constructor.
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

public abstract class ActivityCourseNavigationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final LayoutCommonSearchAppBinding layoutSearch;

  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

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

  /**
   * The local field count is passed straight to ViewDataBinding, which sizes its table of change
   * listeners from it, so the subclass must give one id per object its change handler tells apart.
   * Both included layout bindings are registered as contained, so their rebind requests are routed
   * through this binding.
   */
  protected ActivityCourseNavigationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flSearch, LayoutCommonSearchAppBinding layoutSearch,
      LayoutCommonTitleAppBinding layoutTitle, LinearLayout llNavigation,
      MultipleStatusView multipleStatusView, RecyclerView rvTopNavigation,
      VerticalTabLayout tabLayout, TagFlowLayout tagFlowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSearch = flSearch;
    this.layoutSearch = layoutSearch;
    setContainedBinding(this.layoutSearch);
    this.layoutTitle = layoutTitle;
    setContainedBinding(this.layoutTitle);
    this.llNavigation = llNavigation;
    this.multipleStatusView = multipleStatusView;
    this.rvTopNavigation = rvTopNavigation;
    this.tabLayout = tabLayout;
    this.tagFlowLayout = tagFlowLayout;
  }

  @NonNull
  public static ActivityCourseNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; when attachToRoot is true the inflated tree is added to
    // root, otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCourseNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCourseNavigationBinding>inflateInternal(inflater, R.layout.activity_course_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCourseNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCourseNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the result detached, so the caller must add
    // binding.getRoot() to a parent itself, and LayoutInflater does not apply the root element's
    // layout parameters.
    return ViewDataBinding.<ActivityCourseNavigationBinding>inflateInternal(inflater, R.layout.activity_course_navigation, null, false, component);
  }

  public static ActivityCourseNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCourseNavigationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root inflated from activity_course_navigation; the library picks the
    // binding for that layout id, and the cast assumes it is this type.
    return (ActivityCourseNavigationBinding)bind(component, view, R.layout.activity_course_navigation);
  }
}
