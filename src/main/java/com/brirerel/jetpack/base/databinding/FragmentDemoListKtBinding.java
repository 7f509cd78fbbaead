/*
 * The abstract binding type for fragment_demo_list_kt. Callers get an instance through inflate or
 * bind, and each of these hands this layout's resource id to the data-binding runtime. The
 * module's DataBinderMapperImpl checks the root tag and creates FragmentDemoListKtBindingImpl,
 * which passes the included binding to this constructor.
 */
package com.brirerel.jetpack.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.base.R;

/**
 * Typed handle on fragment_demo_list_kt, which only holds the list refresh include.
 */
public abstract class FragmentDemoListKtBinding extends ViewDataBinding {
  @NonNull
  public final FragmentListRefreshBaseLayoutBinding listRefreshLayout;

  protected FragmentDemoListKtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentListRefreshBaseLayoutBinding listRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listRefreshLayout = listRefreshLayout;
    // Marks the include as owned by this binding, so the include's rebind requests go through this
    // binding.
    setContainedBinding(this.listRefreshLayout);
  }

  @NonNull
  public static FragmentDemoListKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads that take no component use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDemoListKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The mapper returns FragmentDemoListKtBindingImpl for this layout id. A root whose tag does
    // not match makes the mapper throw.
    return ViewDataBinding.<FragmentDemoListKtBinding>inflateInternal(inflater, R.layout.fragment_demo_list_kt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDemoListKtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDemoListKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated detached and gets no layout params from a parent.
    return ViewDataBinding.<FragmentDemoListKtBinding>inflateInternal(inflater, R.layout.fragment_demo_list_kt, null, false, component);
  }

  @NonNull
  public static FragmentDemoListKtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDemoListKtBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper creates FragmentDemoListKtBindingImpl for this layout id.
    // A view with the wrong tag throws inside the mapper first.
    return (FragmentDemoListKtBinding)bind(component, view, R.layout.fragment_demo_list_kt);
  }
}
