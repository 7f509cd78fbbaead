/*
 * The abstract binding type for fragment_demo_room_k_t. It exposes the five buttons as fields and
 * the included refresh layout as a nested binding. Callers get an instance through inflate or
 * bind, which hand this layout's resource id to the data-binding runtime. The module's mapper
 * accepts only the root tag "layout/fragment_demo_room_k_t_0" and then creates
 * FragmentDemoRoomKTBindingImpl, which supplies the views to this constructor.
 */
package com.brirerel.jetpack.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.base.R;

/**
 * Typed handle on fragment_demo_room_k_t: the five demo buttons and the list refresh include.
 */
public abstract class FragmentDemoRoomKTBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnRoomAdd;

  @NonNull
  public final Button btnRoomDelete;

  @NonNull
  public final Button btnRoomQuery;

  @NonNull
  public final Button btnRoomUpdate;

  @NonNull
  public final FragmentListRefreshBaseLayoutBinding listRefreshLayout;

  protected FragmentDemoRoomKTBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDownload, Button btnRoomAdd, Button btnRoomDelete, Button btnRoomQuery,
      Button btnRoomUpdate, FragmentListRefreshBaseLayoutBinding listRefreshLayout) {
    // Every field is final and set only here, so each one keeps the view that was found when the
    // binding was created.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownload = btnDownload;
    this.btnRoomAdd = btnRoomAdd;
    this.btnRoomDelete = btnRoomDelete;
    this.btnRoomQuery = btnRoomQuery;
    this.btnRoomUpdate = btnRoomUpdate;
    this.listRefreshLayout = listRefreshLayout;
    // Registers the include as a child, so the include's rebind requests go through this binding.
    setContainedBinding(this.listRefreshLayout);
  }

  @NonNull
  public static FragmentDemoRoomKTBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads that take no component use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDemoRoomKTBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root. Either way, the binding
    // returned is for the inflated layout.
    return ViewDataBinding.<FragmentDemoRoomKTBinding>inflateInternal(inflater, R.layout.fragment_demo_room_k_t, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDemoRoomKTBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDemoRoomKTBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated detached and gets no layout params from a parent.
    return ViewDataBinding.<FragmentDemoRoomKTBinding>inflateInternal(inflater, R.layout.fragment_demo_room_k_t, null, false, component);
  }

  @NonNull
  public static FragmentDemoRoomKTBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDemoRoomKTBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper creating FragmentDemoRoomKTBindingImpl for this layout id. If
    // the view's tag does not match, the mapper throws IllegalArgumentException first.
    return (FragmentDemoRoomKTBinding)bind(component, view, R.layout.fragment_demo_room_k_t);
  }
}
