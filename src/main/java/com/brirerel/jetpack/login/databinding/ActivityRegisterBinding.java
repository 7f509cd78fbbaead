/*
 * Holds typed references to the views of the activity_register layout plus a bindable
 * RegisterViewModel, and offers static factories that either inflate that layout or attach to an
 * already inflated view. The inflate and bind overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that take a component, which
 * pass the layout id to ViewDataBinding's inflateInternal or bind. The class is abstract: a
 * subclass must supply the view instances through the constructor and implement setViewModel,
 * while getViewModel only reads the shared mViewModel field.
 */
package com.brirerel.jetpack.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.login.R;
import com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel;

/**
 * Every view field is final and marked non-null, so each one must be present in the layout and
 * passed in at construction; there are no setters to swap a view later.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final TextView btnSendCode;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final CheckedTextView ctvModeSelect;

  @NonNull
  public final EditText etCodeInput;

  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final EditText etInvitationCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final FrameLayout flPassword;

  @NonNull
  public final FrameLayout flPasswordConfirm;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivCodeClear;

  @NonNull
  public final ImageView ivCompanyName;

  @NonNull
  public final ImageView ivCompanyNameClear;

  @NonNull
  public final ImageView ivInvitationCode;

  @NonNull
  public final ImageView ivInvitationCodeClear;

  @NonNull
  public final ImageView ivModeSelect;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final ImageView ivPasswordClear;

  @NonNull
  public final ImageView ivPasswordConfirm;

  @NonNull
  public final ImageView ivPasswordConfirmClear;

  @NonNull
  public final ImageView ivPasswordConfirmHide;

  @NonNull
  public final ImageView ivPasswordConfirmShow;

  @NonNull
  public final ImageView ivPasswordHide;

  @NonNull
  public final ImageView ivPasswordShow;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivPhoneClear;

  @NonNull
  public final ImageView ivUserName;

  @NonNull
  public final ImageView ivUserNameClear;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llAgreementContainer;

  @NonNull
  public final LinearLayout llRegister;

  @NonNull
  public final LinearLayout llprivate;

  @NonNull
  public final RelativeLayout rlCode;

  @NonNull
  public final RelativeLayout rlCompanyName;

  @NonNull
  public final RelativeLayout rlInvitationCode;

  @NonNull
  public final RelativeLayout rlModeSelect;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final RelativeLayout rlPasswordConfirm;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final RelativeLayout rlUserName;

  @NonNull
  public final RelativeLayout rvTop;

  @NonNull
  public final TextView tvModeSelectTip;

  @NonNull
  public final TextView tvPasswordTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Backing field for the bindable viewModel property; it stays null until a subclass's
   * setViewModel stores a model, and it is the only state getViewModel reads.
   */
  @Bindable
  protected RegisterViewModel mViewModel;

  /**
   * Receives the views by position, so callers must pass them in exactly this parameter order; two
   * views of the same type swapped in the argument list would still compile but wire the wrong
   * widgets to the fields.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnRegister, TextView btnSendCode, CheckBox cbAgreement,
      CheckedTextView ctvModeSelect, EditText etCodeInput, EditText etCompanyName,
      EditText etInvitationCode, EditText etPassword, EditText etPasswordConfirm, EditText etPhone,
      EditText etUserName, FrameLayout flPassword, FrameLayout flPasswordConfirm, ImageView ivBack,
      ImageView ivCode, ImageView ivCodeClear, ImageView ivCompanyName,
      ImageView ivCompanyNameClear, ImageView ivInvitationCode, ImageView ivInvitationCodeClear,
      ImageView ivModeSelect, ImageView ivPassword, ImageView ivPasswordClear,
      ImageView ivPasswordConfirm, ImageView ivPasswordConfirmClear, ImageView ivPasswordConfirmHide,
      ImageView ivPasswordConfirmShow, ImageView ivPasswordHide, ImageView ivPasswordShow,
      ImageView ivPhone, ImageView ivPhoneClear, ImageView ivUserName, ImageView ivUserNameClear,
      LinearLayout llAgreement, LinearLayout llAgreementContainer, LinearLayout llRegister,
      LinearLayout llprivate, RelativeLayout rlCode, RelativeLayout rlCompanyName,
      RelativeLayout rlInvitationCode, RelativeLayout rlModeSelect, RelativeLayout rlPassword,
      RelativeLayout rlPasswordConfirm, RelativeLayout rlPhone, RelativeLayout rlUserName,
      RelativeLayout rvTop, TextView tvModeSelectTip, TextView tvPasswordTip, TextView tvTitle) {
    // The component, root view and local field count go to ViewDataBinding before any field is
    // assigned, as Java requires the superclass constructor to run first.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegister = btnRegister;
    this.btnSendCode = btnSendCode;
    this.cbAgreement = cbAgreement;
    this.ctvModeSelect = ctvModeSelect;
    this.etCodeInput = etCodeInput;
    this.etCompanyName = etCompanyName;
    this.etInvitationCode = etInvitationCode;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etPhone = etPhone;
    this.etUserName = etUserName;
    this.flPassword = flPassword;
    this.flPasswordConfirm = flPasswordConfirm;
    this.ivBack = ivBack;
    this.ivCode = ivCode;
    this.ivCodeClear = ivCodeClear;
    this.ivCompanyName = ivCompanyName;
    this.ivCompanyNameClear = ivCompanyNameClear;
    this.ivInvitationCode = ivInvitationCode;
    this.ivInvitationCodeClear = ivInvitationCodeClear;
    this.ivModeSelect = ivModeSelect;
    this.ivPassword = ivPassword;
    this.ivPasswordClear = ivPasswordClear;
    this.ivPasswordConfirm = ivPasswordConfirm;
    this.ivPasswordConfirmClear = ivPasswordConfirmClear;
    this.ivPasswordConfirmHide = ivPasswordConfirmHide;
    this.ivPasswordConfirmShow = ivPasswordConfirmShow;
    this.ivPasswordHide = ivPasswordHide;
    this.ivPasswordShow = ivPasswordShow;
    this.ivPhone = ivPhone;
    this.ivPhoneClear = ivPhoneClear;
    this.ivUserName = ivUserName;
    this.ivUserNameClear = ivUserNameClear;
    this.llAgreement = llAgreement;
    this.llAgreementContainer = llAgreementContainer;
    this.llRegister = llRegister;
    this.llprivate = llprivate;
    this.rlCode = rlCode;
    this.rlCompanyName = rlCompanyName;
    this.rlInvitationCode = rlInvitationCode;
    this.rlModeSelect = rlModeSelect;
    this.rlPassword = rlPassword;
    this.rlPasswordConfirm = rlPasswordConfirm;
    this.rlPhone = rlPhone;
    this.rlUserName = rlUserName;
    this.rvTop = rvTop;
    this.tvModeSelectTip = tvModeSelectTip;
    this.tvPasswordTip = tvPasswordTip;
    this.tvTitle = tvTitle;
  }

  /**
   * Left abstract so the subclass decides how a new or null model is stored and how the views are
   * refreshed from it.
   */
  public abstract void setViewModel(@Nullable RegisterViewModel viewModel);

  @Nullable
  public RegisterViewModel getViewModel() {
    // May return null when no model has been set yet, so callers should check before using it.
    return mViewModel;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the two-argument overload called with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and attachToRoot false mean the inflated root comes back detached, so the
    // caller has to add it to a window or container itself.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same default-component delegation as the single-argument form, but keeps the caller's parent
    // and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true the new view is added to root; when false, root is only used to
    // resolve the layout parameters of the inflated view.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View view) {
    // Wraps a view that already holds the activity_register hierarchy instead of inflating a new
    // one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // ViewDataBinding.bind returns the base type, so the cast narrows it; this relies on the view
    // coming from activity_register, the layout id passed alongside.
    return (ActivityRegisterBinding)bind(bindingComponent, view, R.layout.activity_register);
  }
}
