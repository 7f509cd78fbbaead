/*
 * Declares the typed binding for the activity_user_select layout. It exposes a search frame, the
 * included search and title bindings, a LetterView, a MultipleStatusView, a NestedScrollView,
 * three RecyclerViews and two TextViews as public final fields. The constructor stores whatever it
 * receives and links both includes as child bindings, so rebind requests from either one pass
 * through this binding. All factory methods resolve through R.layout.activity_user_select, and the
 * overloads without a component use DataBindingUtil's default component.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirerel.jetpack.base.view.LetterView;
import com.brirerel.jetpack.base.view.MultipleStatusView;
import com.brirerel.jetpack.demo.R;

public abstract class ActivityUserSelectBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final LayoutCommonSearchAppBinding layoutSearch;

  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final LetterView letterView;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvDep;

  @NonNull
  public final RecyclerView rvDepNavigation;

  @NonNull
  public final RecyclerView rvUser;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNumber;

  /**
   * Parameters are positional, so a subclass must pass views in exactly this order. The three
   * RecyclerView arguments, or the two TextView ones, could be swapped without a compile error.
   */
  protected ActivityUserSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flSearch, LayoutCommonSearchAppBinding layoutSearch,
      LayoutCommonTitleAppBinding layoutTitle, LetterView letterView,
      MultipleStatusView multipleStatusView, NestedScrollView nestedScrollView, RecyclerView rvDep,
      RecyclerView rvDepNavigation, RecyclerView rvUser, TextView tvConfirm, TextView tvNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSearch = flSearch;
    this.layoutSearch = layoutSearch;
    // Both includes are registered as contained bindings; flSearch and the other plain views are
    // only stored.
    setContainedBinding(this.layoutSearch);
    this.layoutTitle = layoutTitle;
    setContainedBinding(this.layoutTitle);
    this.letterView = letterView;
    this.multipleStatusView = multipleStatusView;
    this.nestedScrollView = nestedScrollView;
    this.rvDep = rvDep;
    this.rvDepNavigation = rvDepNavigation;
    this.rvUser = rvUser;
    this.tvConfirm = tvConfirm;
    this.tvNumber = tvNumber;
  }

  @NonNull
  public static ActivityUserSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserSelectBinding>inflateInternal(inflater, R.layout.activity_user_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached and the caller must
    // place it.
    return ViewDataBinding.<ActivityUserSelectBinding>inflateInternal(inflater, R.layout.activity_user_select, null, false, component);
  }

  @NonNull
  public static ActivityUserSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view rather than inflating; the cast holds only for a view built from
    // activity_user_select.
    return (ActivityUserSelectBinding)bind(component, view, R.layout.activity_user_select);
  }
}
