/*
 * Holds the task-progress layout's two included bindings, a common title and a refreshable list,
 * and offers static inflate and bind entry points for R.layout.activity_task_progress. Overloads
 * without a component pass DataBindingUtil's default component, and the rest delegate to
 * ViewDataBinding's inflateInternal or bind.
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

public abstract class ActivityTaskProgressBinding extends ViewDataBinding {
  public final LayoutCommonTitleAppBinding layoutTitle;

  /**
   * Binding of the included list layout; its views are reached through it.
   */
  public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

  /**
   * Both arguments are include bindings, not views.
   */
  protected ActivityTaskProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonTitleAppBinding layoutTitle,
      FragmentListRefreshBaseLayoutAppBinding listRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    // Each include is registered as contained by this binding, so both are rebound as part of this
    // binding.
    setContainedBinding(this.layoutTitle);
    this.listRefreshLayout = listRefreshLayout;
    setContainedBinding(this.listRefreshLayout);
  }

  @NonNull
  public static ActivityTaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root; root may be null.
    return ViewDataBinding.<ActivityTaskProgressBinding>inflateInternal(inflater, R.layout.activity_task_progress, root, attachToRoot, component);
  }


  @NonNull
  public static ActivityTaskProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is not attached anywhere.
    return ViewDataBinding.<ActivityTaskProgressBinding>inflateInternal(inflater, R.layout.activity_task_progress, null, false, component);
  }

  @NonNull
  public static ActivityTaskProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up an activity_task_progress binding for an inflated view and casts it to this type.
    return (ActivityTaskProgressBinding)bind(component, view, R.layout.activity_task_progress);
  }
}
