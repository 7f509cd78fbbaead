/*
 * Holds the login layout's views and the bound LoginViewModel, and offers static entry points that
 * inflate the layout or bind an already inflated view. Every inflate and bind call ends in
 * ViewDataBinding, which looks the layout up through the module's mapper, so the concrete class
 * built is ActivityLoginBindingImpl. The overloads without a component pass DataBindingUtil's
 * default one.
 */
package com.brirerel.jetpack.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.login.R;
import com.brirerel.jetpack.login.model.viewmodel.LoginViewModel;

/**
 * Holds a reference to every view with an id in the activity_login layout, plus the bound
 * LoginViewModel. The concrete subclass supplies setViewModel and the binding logic.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText etPasswordInput;

  @NonNull
  public final EditText etPhoneInput;

  @NonNull
  public final ImageView ivPasswordClear;

  @NonNull
  public final ImageView ivPhoneClear;

  @NonNull
  public final ImageView ivRegPasswordHide;

  @NonNull
  public final ImageView ivRegPasswordShow;

  @NonNull
  public final TextView tvPasswordForget;

  @NonNull
  public final TextView tvRegister;

  /**
   * Written only through the subclass's setViewModel and null until then; while it is null the
   * binding skips all view model work.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks; the view
   * arguments arrive already cast from the subclass's binding array.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogin, EditText etPasswordInput, EditText etPhoneInput,
      ImageView ivPasswordClear, ImageView ivPhoneClear, ImageView ivRegPasswordHide,
      ImageView ivRegPasswordShow, TextView tvPasswordForget, TextView tvRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etPasswordInput = etPasswordInput;
    this.etPhoneInput = etPhoneInput;
    this.ivPasswordClear = ivPasswordClear;
    this.ivPhoneClear = ivPhoneClear;
    this.ivRegPasswordHide = ivRegPasswordHide;
    this.ivRegPasswordShow = ivRegPasswordShow;
    this.tvPasswordForget = tvPasswordForget;
    this.tvRegister = tvRegister;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false leaves the root detached, so the caller must attach
    // binding.getRoot() itself.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false; with true, the inflated layout is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must carry the tag "layout/activity_login_0"; a missing or different tag makes the
    // mapper throw rather than return a binding.
    return (ActivityLoginBinding)bind(bindingComponent, view, R.layout.activity_login);
  }
}
