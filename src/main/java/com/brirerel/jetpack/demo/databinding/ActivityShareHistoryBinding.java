/*
 * Exposes the share-history layout to code as a binding that holds two included sub-bindings: a
 * common title bar and a list-refresh area. Callers get an instance in one of two ways. They can
 * inflate the layout through an inflate overload, or wrap an already inflated root view with bind.
 * Both paths end in ViewDataBinding, which maps the layout resource to the concrete subclass.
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

public abstract class ActivityShareHistoryBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

  /**
   * Each included binding is passed to setContainedBinding right after it is stored, which records
   * this binding as its container. Both fields are final and are set only here.
   */
  protected ActivityShareHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonTitleAppBinding layoutTitle,
      FragmentListRefreshBaseLayoutAppBinding listRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    setContainedBinding(this.layoutTitle);
    this.listRefreshLayout = listRefreshLayout;
    setContainedBinding(this.listRefreshLayout);
  }

  @NonNull
  public static ActivityShareHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null when none was
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is honoured only when root is non-null; the returned binding wraps the inflated
    // layout either way.
    return ViewDataBinding.<ActivityShareHistoryBinding>inflateInternal(inflater, R.layout.activity_share_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new view tree is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the parent-taking overload with root null and attachToRoot false.
    return ViewDataBinding.<ActivityShareHistoryBinding>inflateInternal(inflater, R.layout.activity_share_history, null, false, component);
  }

  public static ActivityShareHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_share_history, because the
    // binding is chosen by that layout id.
    return (ActivityShareHistoryBinding)bind(component, view, R.layout.activity_share_history);
  }
}
