/*
 * Gives typed access to the views of the layout_common_search_app layout: an EditText, an
 * ImageView, a LinearLayout and two TextViews. Callers get an instance in one of two ways: by
 * inflating that layout, or by binding a view already inflated from it. Both routes go through
 * ViewDataBinding, which builds the concrete subclass and passes each located view to the
 * protected constructor. Overloads that take no component fall back to DataBindingUtil's default
 * component.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public abstract class LayoutCommonSearchAppBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSearch;

  /**
   * The views arrive already found and cast by the subclass, so this constructor only stores them.
   * The local field count goes to ViewDataBinding unchanged.
   */
  protected LayoutCommonSearchAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, ImageView ivClear, LinearLayout llSearch, TextView tvCancel,
      TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.llSearch = llSearch;
    this.tvCancel = tvCancel;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static LayoutCommonSearchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but with the default component. With attachToRoot true, the
    // new view tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCommonSearchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCommonSearchAppBinding>inflateInternal(inflater, R.layout.layout_common_search_app, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCommonSearchAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCommonSearchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated tree is never attached and gets no layout
    // params from a parent.
    return ViewDataBinding.<LayoutCommonSearchAppBinding>inflateInternal(inflater, R.layout.layout_common_search_app, null, false, component);
  }

  public static LayoutCommonSearchAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCommonSearchAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build. The cast assumes the view was
    // inflated from layout_common_search_app.
    return (LayoutCommonSearchAppBinding)bind(component, view, R.layout.layout_common_search_app);
  }
}
