/*
 * Holds typed references to the nine views of layout_common_title_app: three ImageViews, two
 * TextViews, an EditText, a CheckedTextView, a LinearLayout and a RelativeLayout. An instance
 * comes from inflating that layout or from binding a view already inflated from it.
 * ViewDataBinding chooses the concrete subclass and hands the located views to the protected
 * constructor in a fixed order. Every overload that leaves out a component uses DataBindingUtil's
 * default one.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public abstract class LayoutCommonTitleAppBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView ctvSort;

  @NonNull
  public final EditText etSearchTeacher;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameters are in alphabetical order by field name. A subclass must pass its views in
   * exactly this order, or they land in the wrong fields.
   */
  protected LayoutCommonTitleAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedTextView ctvSort, EditText etSearchTeacher, ImageView ivBack, ImageView ivClear,
      ImageView ivMore, LinearLayout llSearch, RelativeLayout rlRight, TextView tvMore,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctvSort = ctvSort;
    this.etSearchTeacher = etSearchTeacher;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivMore = ivMore;
    this.llSearch = llSearch;
    this.rlRight = rlRight;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutCommonTitleAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCommonTitleAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCommonTitleAppBinding>inflateInternal(inflater, R.layout.layout_common_title_app, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCommonTitleAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the tree unattached, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCommonTitleAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCommonTitleAppBinding>inflateInternal(inflater, R.layout.layout_common_title_app, null, false, component);
  }

  public static LayoutCommonTitleAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCommonTitleAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create, so a view from another layout
    // will not yield this type.
    return (LayoutCommonTitleAppBinding)bind(component, view, R.layout.layout_common_title_app);
  }
}
