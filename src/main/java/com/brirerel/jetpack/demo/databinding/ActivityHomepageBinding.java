/*
 * Declares the home screen's binding type: nine non-null text views handed in by a subclass
 * constructor, plus static helpers that inflate R.layout.activity_homepage or bind an existing
 * view. Each short overload fills in DataBindingUtil's default component and forwards to a longer
 * one. The longer ones call ViewDataBinding's inflate or bind routine with the layout id. No
 * variables or included layouts are declared.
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

public abstract class ActivityHomepageBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvKotlin;

  @NonNull
  public final TextView tvLifecycle;

  @NonNull
  public final TextView tvLivedata;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvMmkv;

  @NonNull
  public final TextView tvMwwmDemo;

  @NonNull
  public final TextView tvOtherApp;

  @NonNull
  public final TextView tvWebview;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the home-screen
   * implementation passes 0.
   */
  protected ActivityHomepageBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      TextView tvHome,
      TextView tvKotlin,
      TextView tvLifecycle,
      TextView tvLivedata,
      TextView tvLogin,
      TextView tvMmkv,
      TextView tvMwwmDemo,
      TextView tvOtherApp,
      TextView tvWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHome = tvHome;
    this.tvKotlin = tvKotlin;
    this.tvLifecycle = tvLifecycle;
    this.tvLivedata = tvLivedata;
    this.tvLogin = tvLogin;
    this.tvMmkv = tvMmkv;
    this.tvMwwmDemo = tvMwwmDemo;
    this.tvOtherApp = tvOtherApp;
    this.tvWebview = tvWebview;
  }

  @NonNull
  public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root. Even when it is not
    // attached, root can still supply layout parameters.
    return ViewDataBinding.<ActivityHomepageBinding>inflateInternal(inflater, R.layout.activity_homepage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the inflated view gets no layout parameters from a container and is not
    // attached anywhere.
    return ViewDataBinding.<ActivityHomepageBinding>inflateInternal(inflater, R.layout.activity_homepage, null, false, component);
  }

  @NonNull
  public static ActivityHomepageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomepageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built for the view, and the result is cast to this
    // type.
    return (ActivityHomepageBinding)bind(component, view, R.layout.activity_homepage);
  }
}
