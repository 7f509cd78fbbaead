/*
 * Gives typed access to the three views of the fragment_list_refresh_base_layout_app layout: a
 * MultipleStatusView, a VerticalSwipeRefreshLayout and a RecyclerView. An instance comes either
 * from one of the inflate overloads, which build a new view tree, or from bind, which attaches to
 * a tree that already exists. The shorter overloads add DataBindingUtil's default component and
 * forward to the longer ones, which pass this layout's id to ViewDataBinding. The view fields are
 * final and are set once in the constructor.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brirerel.jetpack.base.view.MultipleStatusView;
import com.brirerel.jetpack.base.view.VerticalSwipeRefreshLayout;
import com.brirerel.jetpack.demo.R;

public abstract class FragmentListRefreshBaseLayoutAppBinding extends ViewDataBinding {
  /**
   * multipleStatusView is the view that the subclass takes from slot 0 of its mapped views, which
   * is the root of the layout.
   */
  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final VerticalSwipeRefreshLayout swipeRefreshLayout;

  /**
   * The constructor is protected, so only a subclass that has already found the three views in the
   * inflated tree can create an instance. _localFieldCount is passed straight to ViewDataBinding.
   */
  protected FragmentListRefreshBaseLayoutAppBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      MultipleStatusView multipleStatusView,
      RecyclerView recyclerView,
      VerticalSwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentListRefreshBaseLayoutAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListRefreshBaseLayoutAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot set to true, the new tree is added to root. With false, root only supplies
    // layout parameters, which is standard LayoutInflater behaviour.
    return ViewDataBinding.<FragmentListRefreshBaseLayoutAppBinding>inflateInternal(inflater, R.layout.fragment_list_refresh_base_layout_app, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListRefreshBaseLayoutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListRefreshBaseLayoutAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This overload passes no parent and false for attaching, so the returned root view has no
    // parent.
    return ViewDataBinding.<FragmentListRefreshBaseLayoutAppBinding>inflateInternal(inflater, R.layout.fragment_list_refresh_base_layout_app, null, false, component);
  }

  @NonNull
  public static FragmentListRefreshBaseLayoutAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListRefreshBaseLayoutAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up for a view that is already inflated, using this layout id. The cast
    // narrows the ViewDataBinding result to this type.
    return (FragmentListRefreshBaseLayoutAppBinding)bind(component, view, R.layout.fragment_list_refresh_base_layout_app);
  }
}
