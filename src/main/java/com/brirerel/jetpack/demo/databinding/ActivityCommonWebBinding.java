/*
 * Typed handle for the common web layout. It exposes a content FrameLayout, the title include, a
 * ProgressBar and an X5WebView as final fields, and its static inflate and bind overloads resolve
 * through the base class to R.layout.activity_common_web. A subclass supplies each view through
 * the protected constructor.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;
import com.brirerel.tbs.view.X5WebView;

public abstract class ActivityCommonWebBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final X5WebView webView;

  protected ActivityCommonWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContent, LayoutCommonTitleAppBinding layoutTitle, ProgressBar progressBar,
      X5WebView webView) {
    // The subclass passes 1 watched local field, the title include.
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.layoutTitle = layoutTitle;
    // Registers this binding as the title include's container, so the include's rebinds are driven
    // from here.
    setContainedBinding(this.layoutTitle);
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated form taking the component as an Object; the plain overloads pass the default one.
    return ViewDataBinding.<ActivityCommonWebBinding>inflateInternal(inflater, R.layout.activity_common_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned root is not placed in any view.
    return ViewDataBinding.<ActivityCommonWebBinding>inflateInternal(inflater, R.layout.activity_common_web, null, false, component);
  }

  public static ActivityCommonWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view from activity_common_web without inflating.
    return (ActivityCommonWebBinding)bind(component, view, R.layout.activity_common_web);
  }
}
