/*
 * Holds direct references to the views of the fragment_user layout, including image views,
 * LinearLayout and RelativeLayout rows, a SwipeRefreshLayout and text views. It also supplies the
 * static methods that create a binding for that layout. Callers either inflate fragment_user
 * through a LayoutInflater or wrap an already inflated root with bind. Both routes go through
 * ViewDataBinding helpers keyed on R.layout.fragment_user and cast the result to this type. The
 * protected constructor sets each view field exactly once, so a binding stays tied to the views of
 * one inflated tree for its whole life.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.brirerel.jetpack.demo.R;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentUserBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final CircleImageView ivUserPic;

  @NonNull
  public final ImageView ivVersionRed;

  @NonNull
  public final LinearLayout llCertificate;

  @NonNull
  public final LinearLayout llCollection;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final RelativeLayout rlArgreement;

  @NonNull
  public final RelativeLayout rlChangePlatform;

  @NonNull
  public final RelativeLayout rlCheckUpdate;

  @NonNull
  public final RelativeLayout rlInvoice;

  @NonNull
  public final RelativeLayout rlMyOrder;

  @NonNull
  public final RelativeLayout rlPrivate;

  @NonNull
  public final RelativeLayout rlSharePlatform;

  @NonNull
  public final RelativeLayout rlSuggestion;

  @NonNull
  public final RelativeLayout rlUserDescription;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvInvitationCode;

  @NonNull
  public final TextView tvPlatformName;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVersion;

  /**
   * Subclasses pass each located view in the order the parameters are declared, and the
   * constructor stores each one in the field of the same name. _localFieldCount sizes the base
   * class's table of observed fields and is forwarded untouched. Because the parameters are
   * positional and many share a type, swapping two RelativeLayout or TextView arguments would
   * compile but bind the wrong view.
   */
  protected FragmentUserBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ImageView ivEdit,
      ImageView ivSetting,
      CircleImageView ivUserPic,
      ImageView ivVersionRed,
      LinearLayout llCertificate,
      LinearLayout llCollection,
      LinearLayout llDownload,
      LinearLayout llHistory,
      LinearLayout llScore,
      RelativeLayout rlArgreement,
      RelativeLayout rlChangePlatform,
      RelativeLayout rlCheckUpdate,
      RelativeLayout rlInvoice,
      RelativeLayout rlMyOrder,
      RelativeLayout rlPrivate,
      RelativeLayout rlSharePlatform,
      RelativeLayout rlSuggestion,
      RelativeLayout rlUserDescription,
      SwipeRefreshLayout swipeRefreshLayout,
      TextView tvInvitationCode,
      TextView tvPlatformName,
      TextView tvScore,
      TextView tvUserName,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEdit = ivEdit;
    this.ivSetting = ivSetting;
    this.ivUserPic = ivUserPic;
    this.ivVersionRed = ivVersionRed;
    this.llCertificate = llCertificate;
    this.llCollection = llCollection;
    this.llDownload = llDownload;
    this.llHistory = llHistory;
    this.llScore = llScore;
    this.rlArgreement = rlArgreement;
    this.rlChangePlatform = rlChangePlatform;
    this.rlCheckUpdate = rlCheckUpdate;
    this.rlInvoice = rlInvoice;
    this.rlMyOrder = rlMyOrder;
    this.rlPrivate = rlPrivate;
    this.rlSharePlatform = rlSharePlatform;
    this.rlSuggestion = rlSuggestion;
    this.rlUserDescription = rlUserDescription;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvInvitationCode = tvInvitationCode;
    this.tvPlatformName = tvPlatformName;
    this.tvScore = tvScore;
    this.tvUserName = tvUserName;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are handed to the inflater as given. With attachToRoot true, the new
    // tree is added under root; with false, root only supplies layout params.
    return ViewDataBinding.<FragmentUserBinding>inflateInternal(inflater, R.layout.fragment_user, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned tree is detached and has
    // no parent layout params until the caller adds it.
    return ViewDataBinding.<FragmentUserBinding>inflateInternal(inflater, R.layout.fragment_user, null, false, component);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View view) {
    // Wraps a view that was inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an inflated fragment_user tree, so the
    // layout id resolves to this binding type.
    return (FragmentUserBinding)bind(component, view, R.layout.fragment_user);
  }
}
