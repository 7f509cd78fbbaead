/*
 * Declares the binding type for R.layout.fragment_home with three members: the binding of an
 * included layout, the LinearLayout llSearch and the TextView tvTitle. The constructor stores all
 * three and makes this binding the container of the included one. The static inflate and bind
 * overloads route through the layout id, falling back to DataBindingUtil.getDefaultComponent()
 * when no component is supplied.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brirerel.jetpack.demo.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Binding of the included layout; its inner views are reached through it.
   */
  @NonNull
  public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvTitle;

  protected FragmentHomeBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      FragmentListRefreshBaseLayoutAppBinding listRefreshLayout,
      LinearLayout llSearch,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listRefreshLayout = listRefreshLayout;
    // Registers this binding as the child's container right after the child is stored, so the
    // child's rebind requests are routed through this binding.
    setContainedBinding(this.listRefreshLayout);
    this.llSearch = llSearch;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout parameters and is attached to only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument makes the result this binding type for fragment_home.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent, so nothing is attached.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_home layout.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
