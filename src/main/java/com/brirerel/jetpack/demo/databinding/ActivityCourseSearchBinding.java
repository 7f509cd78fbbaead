/*
 * Holds the views of the course search layout as typed fields: a search frame plus included layout
 * bindings for a title bar, a search bar and a refreshable list. The static inflate and bind
 * factories resolve to the library's inflateInternal or bind with R.layout.activity_course_search;
 * the overloads without a component supply DataBindingUtil.getDefaultComponent() and delegate to
 * the deprecated ones.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public abstract class ActivityCourseSearchBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final LayoutCommonSearchAppBinding layoutSearch;

  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

  /**
   * All three included bindings are registered as contained, so the subclass must pass a local
   * field count covering three ids; their rebind requests are routed through this binding.
   */
  protected ActivityCourseSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flSearch, LayoutCommonSearchAppBinding layoutSearch,
      LayoutCommonTitleAppBinding layoutTitle,
      FragmentListRefreshBaseLayoutAppBinding listRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSearch = flSearch;
    this.layoutSearch = layoutSearch;
    setContainedBinding(this.layoutSearch);
    this.layoutTitle = layoutTitle;
    setContainedBinding(this.layoutTitle);
    this.listRefreshLayout = listRefreshLayout;
    setContainedBinding(this.listRefreshLayout);
  }

  @NonNull
  public static ActivityCourseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCourseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; otherwise root only provides layout
    // parameters.
    return ViewDataBinding.<ActivityCourseSearchBinding>inflateInternal(inflater, R.layout.activity_course_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCourseSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCourseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach binding.getRoot() and the root
    // element's layout parameters are not applied.
    return ViewDataBinding.<ActivityCourseSearchBinding>inflateInternal(inflater, R.layout.activity_course_search, null, false, component);
  }

  public static ActivityCourseSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCourseSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from activity_course_search; the cast relies on the library
    // returning the binding tied to that layout id.
    return (ActivityCourseSearchBinding)bind(component, view, R.layout.activity_course_search);
  }
}
