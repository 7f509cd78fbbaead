/*
 * Declares the typed handle on fragment_list_refresh_base_layout, with the status view,
 * swipe-refresh container and RecyclerView held as final fields set once by the constructor. The
 * static inflate and bind overloads are the entry points. Each overload without a component fills
 * in DataBindingUtil.getDefaultComponent() and delegates to the deprecated overload that takes
 * one, which calls ViewDataBinding with this layout's resource id.
 */
package com.brirerel.jetpack.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirerel.jetpack.base.R;
import com.brirerel.jetpack.base.view.MultipleStatusView;
import com.brirerel.jetpack.base.view.VerticalSwipeRefreshLayout;

/**
 * Typed handle on fragment_list_refresh_base_layout: status view, refresh layout and list.
 */
public abstract class FragmentListRefreshBaseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final VerticalSwipeRefreshLayout swipeRefreshLayout;

  protected FragmentListRefreshBaseLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MultipleStatusView multipleStatusView, RecyclerView recyclerView,
      VerticalSwipeRefreshLayout swipeRefreshLayout) {
    // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentListRefreshBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListRefreshBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding. When attachToRoot is true, the inflated tree is
    // added to root.
    return ViewDataBinding.<FragmentListRefreshBaseLayoutBinding>inflateInternal(inflater, R.layout.fragment_list_refresh_base_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListRefreshBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListRefreshBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view is detached and the
    // caller has to add it to a parent.
    return ViewDataBinding.<FragmentListRefreshBaseLayoutBinding>inflateInternal(inflater, R.layout.fragment_list_refresh_base_layout, null, false, component);
  }

  @NonNull
  public static FragmentListRefreshBaseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListRefreshBaseLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of fragment_list_refresh_base_layout, so that the result can
    // be cast to this type.
    return (FragmentListRefreshBaseLayoutBinding)bind(component, view, R.layout.fragment_list_refresh_base_layout);
  }
}
