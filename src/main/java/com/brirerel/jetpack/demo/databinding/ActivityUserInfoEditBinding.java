/*
 * Declares the typed binding for the activity_user_info_edit layout. It exposes RelativeLayout,
 * ImageView and TextView references for the profile entries, a circular header image, a nickname
 * label and the included title binding as public final fields. The constructor only stores what
 * the subclass passes in, and layoutTitle is the one field linked as a child binding; the plain
 * views are held but not observed. The static inflate and bind factories all resolve through
 * R.layout.activity_user_info_edit.
 */
package com.brirerel.jetpack.demo.databinding;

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

import com.brirerel.jetpack.demo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityUserInfoEditBinding extends ViewDataBinding {
  /**
   * Typed as CircleImageView from the de.hdodenhof library rather than ImageView, so callers get
   * that widget's own methods directly.
   */
  @NonNull
  public final CircleImageView ivAccountHeaderPicture;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivArea;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final ImageView ivEnter2;

  @NonNull
  public final ImageView ivEnter3;

  /**
   * Filled from the view whose id is iv_enter3_2, per the id table in the subclass.
   */
  @NonNull
  public final ImageView ivEnter32;

  @NonNull
  public final ImageView ivEnter4;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivQq;

  /**
   * The included title is exposed as its own binding object, so its views are reached through
   * layoutTitle rather than from here.
   */
  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final RelativeLayout rlAccountHeaderPicture;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final RelativeLayout rlArea;

  @NonNull
  public final RelativeLayout rlBirthday;

  @NonNull
  public final RelativeLayout rlEmail;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final RelativeLayout rlQq;

  @NonNull
  public final RelativeLayout rlSex;

  @NonNull
  public final RelativeLayout rlUsername;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvUsername;

  /**
   * Parameters are positional: the subclass passes array slots in exactly this sequence.
   * Reordering parameters of the same type, such as two ImageViews, would swap views without a
   * compile error.
   */
  protected ActivityUserInfoEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivAccountHeaderPicture, ImageView ivAddress,
      ImageView ivArea, ImageView ivEnter, ImageView ivEnter2, ImageView ivEnter3,
      ImageView ivEnter32, ImageView ivEnter4, ImageView ivPhone, ImageView ivQq,
      LayoutCommonTitleAppBinding layoutTitle, TextView nickName,
      RelativeLayout rlAccountHeaderPicture, RelativeLayout rlAddress, RelativeLayout rlArea,
      RelativeLayout rlBirthday, RelativeLayout rlEmail, RelativeLayout rlPhone,
      RelativeLayout rlQq, RelativeLayout rlSex, RelativeLayout rlUsername, TextView tvAddress,
      TextView tvArea, TextView tvBirthday, TextView tvEmail, TextView tvPhone, TextView tvQq,
      TextView tvSex, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAccountHeaderPicture = ivAccountHeaderPicture;
    this.ivAddress = ivAddress;
    this.ivArea = ivArea;
    this.ivEnter = ivEnter;
    this.ivEnter2 = ivEnter2;
    this.ivEnter3 = ivEnter3;
    this.ivEnter32 = ivEnter32;
    this.ivEnter4 = ivEnter4;
    this.ivPhone = ivPhone;
    this.ivQq = ivQq;
    this.layoutTitle = layoutTitle;
    // Only this field is registered as a contained binding, so its rebind requests go through this
    // binding.
    setContainedBinding(this.layoutTitle);
    this.nickName = nickName;
    this.rlAccountHeaderPicture = rlAccountHeaderPicture;
    this.rlAddress = rlAddress;
    this.rlArea = rlArea;
    this.rlBirthday = rlBirthday;
    this.rlEmail = rlEmail;
    this.rlPhone = rlPhone;
    this.rlQq = rlQq;
    this.rlSex = rlSex;
    this.rlUsername = rlUsername;
    this.tvAddress = tvAddress;
    this.tvArea = tvArea;
    this.tvBirthday = tvBirthday;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.tvQq = tvQq;
    this.tvSex = tvSex;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserInfoEditBinding>inflateInternal(inflater, R.layout.activity_user_info_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: no parent and attachToRoot false, so the caller places getRoot() itself.
    return ViewDataBinding.<ActivityUserInfoEditBinding>inflateInternal(inflater, R.layout.activity_user_info_edit, null, false, component);
  }

  @NonNull
  public static ActivityUserInfoEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view; the cast is valid only for a view built from
    // activity_user_info_edit.
    return (ActivityUserInfoEditBinding)bind(component, view, R.layout.activity_user_info_edit);
  }
}
