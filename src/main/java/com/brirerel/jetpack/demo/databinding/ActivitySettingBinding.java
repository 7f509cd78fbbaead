/*
 * Declares the settings screen's binding type: the included title binding plus five RelativeLayout
 * rows, each exposed as a final field. Static factories inflate activity_setting or bind an
 * existing view. The forms without a component argument pass DataBindingUtil's default component
 * on to the deprecated forms that take one explicitly.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brirerel.jetpack.demo.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final RelativeLayout rlArgreement;

  @NonNull
  public final RelativeLayout rlChangePwd;

  @NonNull
  public final RelativeLayout rlGesturePwd;

  @NonNull
  public final RelativeLayout rlLogout;

  @NonNull
  public final RelativeLayout rlPrivate;

  /**
   * Arguments are stored as given. The only binding among them, layoutTitle, is also linked as
   * contained.
   */
  protected ActivitySettingBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LayoutCommonTitleAppBinding layoutTitle,
      RelativeLayout rlArgreement,
      RelativeLayout rlChangePwd,
      RelativeLayout rlGesturePwd,
      RelativeLayout rlLogout,
      RelativeLayout rlPrivate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    // Links the title binding to this one, so its rebind requests are routed here.
    setContainedBinding(this.layoutTitle);
    this.rlArgreement = rlArgreement;
    this.rlChangePwd = rlChangePwd;
    this.rlGesturePwd = rlGesturePwd;
    this.rlLogout = rlLogout;
    this.rlPrivate = rlPrivate;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The resource id fixes which layout is inflated; root and attachToRoot follow
    // LayoutInflater's usual rules.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Behaves like the parented form with a null root and attachToRoot false.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an activity_setting tree and casts the base result to this
    // type.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
