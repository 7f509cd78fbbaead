/*
 * Typed handle for the course category selection layout, exposing the title and list-refresh
 * includes and two TextViews as final fields. Every static inflate and bind overload resolves to
 * R.layout.activity_course_category_select, and the plain ones fill in DataBindingUtil's default
 * component.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public abstract class ActivityCourseCategorySelectBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNumber;

  protected ActivityCourseCategorySelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonTitleAppBinding layoutTitle,
      FragmentListRefreshBaseLayoutAppBinding listRefreshLayout, TextView tvConfirm,
      TextView tvNumber) {
    // The subclass passes 2 watched local fields, one per include.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    // Each include is registered as contained right after its field is set, since the call passes
    // that field; its rebinds then run through this binding.
    setContainedBinding(this.layoutTitle);
    this.listRefreshLayout = listRefreshLayout;
    // Same registration for the list-refresh include.
    setContainedBinding(this.listRefreshLayout);
    this.tvConfirm = tvConfirm;
    this.tvNumber = tvNumber;
  }

  @NonNull
  public static ActivityCourseCategorySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseCategorySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated form with the component typed as Object.
    return ViewDataBinding.<ActivityCourseCategorySelectBinding>inflateInternal(inflater, R.layout.activity_course_category_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCourseCategorySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseCategorySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root is not placed in any view.
    return ViewDataBinding.<ActivityCourseCategorySelectBinding>inflateInternal(inflater, R.layout.activity_course_category_select, null, false, component);
  }

  public static ActivityCourseCategorySelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCourseCategorySelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view from this layout instead of inflating one.
    return (ActivityCourseCategorySelectBinding)bind(component, view, R.layout.activity_course_category_select);
  }
}
