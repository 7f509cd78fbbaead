/*
 * Declares the binding type for the create-share layout. It exposes two EditTexts, an ImageView,
 * two LinearLayouts, a RecyclerView, two TextViews and the included title binding as final public
 * fields. The constructor stores each one and registers the title as a contained binding, since it
 * is the only nested binding. Static inflate and bind methods build an instance from
 * R.layout.activity_share_create, and the overloads without a component use the default binding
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
import androidx.recyclerview.widget.RecyclerView;

import com.brirerel.jetpack.demo.R;

public abstract class ActivityShareCreateBinding extends ViewDataBinding {
  @NonNull
  public final EditText etDes;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivAttachAdd;

  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final LinearLayout llCourseAdd;

  @NonNull
  public final LinearLayout rlBottomBar;

  @NonNull
  public final RecyclerView rvAttach;

  @NonNull
  public final TextView tvDesNum;

  @NonNull
  public final TextView tvPublish;

  /**
   * Parameters arrive in field-name order, not slot order; the subclass constructor maps layout
   * slots onto them.
   */
  protected ActivityShareCreateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etDes, EditText etTitle, ImageView ivAttachAdd,
      LayoutCommonTitleAppBinding layoutTitle, LinearLayout llCourseAdd,
      LinearLayout rlBottomBar, RecyclerView rvAttach, TextView tvDesNum, TextView tvPublish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etDes = etDes;
    this.etTitle = etTitle;
    this.ivAttachAdd = ivAttachAdd;
    this.layoutTitle = layoutTitle;
    // Only the title is a nested binding, so it alone is linked back to this one; plain views need
    // no such registration.
    setContainedBinding(this.layoutTitle);
    this.llCourseAdd = llCourseAdd;
    this.rlBottomBar = rlBottomBar;
    this.rvAttach = rvAttach;
    this.tvDesNum = tvDesNum;
    this.tvPublish = tvPublish;
  }

  @NonNull
  public static ActivityShareCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the deprecated overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated layout is added to root.
    return ViewDataBinding.<ActivityShareCreateBinding>inflateInternal(inflater, R.layout.activity_share_create, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach returns a detached view tree.
    return ViewDataBinding.<ActivityShareCreateBinding>inflateInternal(inflater, R.layout.activity_share_create, null, false, component);
  }

  public static ActivityShareCreateBinding bind(@NonNull View view) {
    // Same delegation as inflate: the default component is passed through.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_share_create; the cast holds only for that
    // layout.
    return (ActivityShareCreateBinding)bind(component, view, R.layout.activity_share_create);
  }
}
