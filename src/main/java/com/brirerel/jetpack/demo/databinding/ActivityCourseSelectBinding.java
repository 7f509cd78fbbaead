/*
 * Holds the views of the course selection layout as typed fields: a search frame, two text views
 * and included bindings for the title bar, search bar and a refreshable list. The static inflate
 * and bind factories call the library's inflateInternal or bind with
 * R.layout.activity_course_select; overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public abstract class ActivityCourseSelectBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final LayoutCommonSearchAppBinding layoutSearch;

  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNumber;

  /**
   * Only the three included bindings are registered as contained, so rebind requests from them go
   * through this binding; the text views are plain references with no change tracking.
   */
  protected ActivityCourseSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flSearch, LayoutCommonSearchAppBinding layoutSearch,
      LayoutCommonTitleAppBinding layoutTitle,
      FragmentListRefreshBaseLayoutAppBinding listRefreshLayout, TextView tvConfirm,
      TextView tvNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSearch = flSearch;
    this.layoutSearch = layoutSearch;
    setContainedBinding(this.layoutSearch);
    this.layoutTitle = layoutTitle;
    setContainedBinding(this.layoutTitle);
    this.listRefreshLayout = listRefreshLayout;
    setContainedBinding(this.listRefreshLayout);
    this.tvConfirm = tvConfirm;
    this.tvNumber = tvNumber;
  }

  @NonNull
  public static ActivityCourseSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCourseSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityCourseSelectBinding>inflateInternal(inflater, R.layout.activity_course_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCourseSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCourseSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and attachToRoot false: the caller must attach binding.getRoot() itself, and the
    // root element's layout parameters are not applied.
    return ViewDataBinding.<ActivityCourseSelectBinding>inflateInternal(inflater, R.layout.activity_course_select, null, false, component);
  }

  public static ActivityCourseSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCourseSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from activity_course_select; the cast assumes the library
    // returns the binding matching that layout id.
    return (ActivityCourseSelectBinding)bind(component, view, R.layout.activity_course_select);
  }
}
