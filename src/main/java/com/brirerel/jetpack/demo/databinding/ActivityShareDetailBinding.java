/*
 * Declares the binding type for the share-detail layout and gives typed, non-null access to its
 * views. These are an EditText, a CircleImageView, a LinearLayout, two RecyclerViews, six
 * TextViews, a plain View and the included title binding. The constructor stores each one and
 * links the title as a contained binding. The static inflate and bind methods produce an instance
 * for R.layout.activity_share_detail. Overloads without a component argument pass the default
 * binding component to their deprecated counterparts.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirerel.jetpack.demo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityShareDetailBinding extends ViewDataBinding {
  @NonNull
  public final EditText etComment;

  /**
   * Comes from the circleimageview library rather than the platform; the layout must use that
   * class for the subclass cast to succeed.
   */
  @NonNull
  public final CircleImageView ivUserPic;

  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  /**
   * Typed as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View vLine;

  /**
   * Parameters are in field-name order; the subclass maps layout slots onto them.
   */
  protected ActivityShareDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etComment, CircleImageView ivUserPic, LayoutCommonTitleAppBinding layoutTitle,
      LinearLayout llBottomBar, RecyclerView rvComment, RecyclerView rvPic, TextView tvCommentNum,
      TextView tvContent, TextView tvSubject, TextView tvSubmit, TextView tvTime,
      TextView tvUserName, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etComment = etComment;
    this.ivUserPic = ivUserPic;
    this.layoutTitle = layoutTitle;
    // The title is the only nested binding, so it is the only one registered as contained.
    setContainedBinding(this.layoutTitle);
    this.llBottomBar = llBottomBar;
    this.rvComment = rvComment;
    this.rvPic = rvPic;
    this.tvCommentNum = tvCommentNum;
    this.tvContent = tvContent;
    this.tvSubject = tvSubject;
    this.tvSubmit = tvSubmit;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
    this.vLine = vLine;
  }

  @NonNull
  public static ActivityShareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and the attach flag go straight to inflation; the result is attached only when
    // attachToRoot is true and root is non-null.
    return ViewDataBinding.<ActivityShareDetailBinding>inflateInternal(inflater, R.layout.activity_share_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attach return a detached tree, and placing it is left to the caller.
    return ViewDataBinding.<ActivityShareDetailBinding>inflateInternal(inflater, R.layout.activity_share_detail, null, false, component);
  }

  public static ActivityShareDetailBinding bind(@NonNull View view) {
    // Uses the default component, following the same delegation as inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from activity_share_detail; the cast assumes that layout.
    return (ActivityShareDetailBinding)bind(component, view, R.layout.activity_share_detail);
  }
}
