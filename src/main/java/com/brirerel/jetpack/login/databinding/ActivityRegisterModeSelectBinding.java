/*
 * Holds typed references to the views of the activity_register_mode_select layout: a back image, a
 * title, and three numbered groups, each made of a RelativeLayout with title, description and go
 * TextViews. Unlike the register binding it carries no bindable model, so it only exposes views.
 * The inflate and bind overloads without a component fetch DataBindingUtil.getDefaultComponent()
 * and forward to the ones that take a component, which pass this layout's id to ViewDataBinding.
 */
package com.brirerel.jetpack.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.login.R;

/**
 * Every view field is final, non-null and set once in the constructor, so the layout must contain
 * each of them.
 */
public abstract class ActivityRegisterModeSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlRegisterMode1;

  @NonNull
  public final RelativeLayout rlRegisterMode2;

  @NonNull
  public final RelativeLayout rlRegisterMode3;

  @NonNull
  public final RelativeLayout rvTop;

  @NonNull
  public final TextView tvDescription1;

  @NonNull
  public final TextView tvDescription2;

  @NonNull
  public final TextView tvDescription3;

  @NonNull
  public final TextView tvGo1;

  @NonNull
  public final TextView tvGo2;

  @NonNull
  public final TextView tvGo3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  /**
   * Views arrive by position in the parameter order shown; the numbered TextViews share one type,
   * so mixing up tvTitle1 and tvDescription1 here would compile yet bind the wrong widget.
   */
  protected ActivityRegisterModeSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, RelativeLayout rlRegisterMode1,
      RelativeLayout rlRegisterMode2, RelativeLayout rlRegisterMode3, RelativeLayout rvTop,
      TextView tvDescription1, TextView tvDescription2, TextView tvDescription3, TextView tvGo1,
      TextView tvGo2, TextView tvGo3, TextView tvTitle, TextView tvTitle1, TextView tvTitle2,
      TextView tvTitle3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rlRegisterMode1 = rlRegisterMode1;
    this.rlRegisterMode2 = rlRegisterMode2;
    this.rlRegisterMode3 = rlRegisterMode3;
    this.rvTop = rvTop;
    this.tvDescription1 = tvDescription1;
    this.tvDescription2 = tvDescription2;
    this.tvDescription3 = tvDescription3;
    this.tvGo1 = tvGo1;
    this.tvGo2 = tvGo2;
    this.tvGo3 = tvGo3;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
  }

  @NonNull
  public static ActivityRegisterModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached and must
    // be added by the caller.
    return ViewDataBinding.<ActivityRegisterModeSelectBinding>inflateInternal(inflater, R.layout.activity_register_mode_select, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityRegisterModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityRegisterModeSelectBinding>inflateInternal(inflater, R.layout.activity_register_mode_select, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityRegisterModeSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterModeSelectBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Narrows ViewDataBinding's return type, which only holds when the view was inflated from
    // activity_register_mode_select.
    return (ActivityRegisterModeSelectBinding)bind(bindingComponent, view, R.layout.activity_register_mode_select);
  }
}
