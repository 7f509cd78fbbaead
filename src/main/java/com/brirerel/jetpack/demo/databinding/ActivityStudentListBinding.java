/*
 * Exposes the student-list layout to code as a binding holding two included sub-bindings: a common
 * title bar and a list-refresh area. An instance comes either from an inflate overload, which
 * inflates activity_student_list, or from bind, which wraps an already inflated root. Every path
 * ends in ViewDataBinding, which picks the concrete subclass from the layout id.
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

public abstract class ActivityStudentListBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

  /**
   * Each included binding is stored and then handed to setContainedBinding, which makes this
   * binding its container. Both fields are final and assigned only here.
   */
  protected ActivityStudentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonTitleAppBinding layoutTitle,
      FragmentListRefreshBaseLayoutAppBinding listRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    setContainedBinding(this.layoutTitle);
    this.listRefreshLayout = listRefreshLayout;
    setContainedBinding(this.listRefreshLayout);
  }

  @NonNull
  public static ActivityStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent from DataBindingUtil, which may be null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the inflated tree stays detached.
    return ViewDataBinding.<ActivityStudentListBinding>inflateInternal(inflater, R.layout.activity_student_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStudentListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated tree is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same result as the parent-taking overload called with root null and attachToRoot false.
    return ViewDataBinding.<ActivityStudentListBinding>inflateInternal(inflater, R.layout.activity_student_list, null, false, component);
  }

  public static ActivityStudentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStudentListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from activity_student_list, since the binding is
    // chosen by that layout id.
    return (ActivityStudentListBinding)bind(component, view, R.layout.activity_student_list);
  }
}
