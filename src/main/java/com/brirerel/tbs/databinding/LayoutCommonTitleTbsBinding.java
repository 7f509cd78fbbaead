/*
 * Java-side handle for the layout_common_title_tbs title bar. It holds eight views: back, clear
 * and more icons, a search box and its container, a right-hand area, and two text views. Its
 * static factories either inflate the layout or wrap a view that is already inflated. Each factory
 * without a component argument passes DataBindingUtil.getDefaultComponent() to the overload that
 * takes one, and the concrete subclass supplies the view fields.
 */
package com.brirerel.tbs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.tbs.R;

public abstract class LayoutCommonTitleTbsBinding extends ViewDataBinding {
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
   * Subclasses pass in the views they have already looked up from the root. The fields are final,
   * so each is set once here and never changes for this binding.
   */
  protected LayoutCommonTitleTbsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearchTeacher, ImageView ivBack, ImageView ivClear, ImageView ivMore,
      LinearLayout llSearch, RelativeLayout rlRight, TextView tvMore, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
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
  public static LayoutCommonTitleTbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCommonTitleTbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCommonTitleTbsBinding>inflateInternal(inflater, R.layout.layout_common_title_tbs, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCommonTitleTbsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCommonTitleTbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false here, so the returned root has no parent and
    // the caller must add it to a container itself.
    return ViewDataBinding.<LayoutCommonTitleTbsBinding>inflateInternal(inflater, R.layout.layout_common_title_tbs, null, false, component);
  }

  public static LayoutCommonTitleTbsBinding bind(@NonNull View view) {
    // Wraps a view that was inflated elsewhere instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCommonTitleTbsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for the view; the cast narrows the
    // generic result to this type.
    return (LayoutCommonTitleTbsBinding)bind(component, view, R.layout.layout_common_title_tbs);
  }
}
