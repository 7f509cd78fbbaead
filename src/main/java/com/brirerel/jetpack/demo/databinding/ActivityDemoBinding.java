/*
 * Gives typed access to the single homeContent frame of the demo screen layout and provides
 * factories that inflate R.layout.activity_demo or attach to a view already inflated from it. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones, which call the library's inflateInternal or bind.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public abstract class ActivityDemoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout homeContent;

  /**
   * The local field count goes straight to ViewDataBinding, which sizes its change-listener table
   * from it; homeContent is stored as given.
   */
  protected ActivityDemoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout homeContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeContent = homeContent;
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDemoBinding>inflateInternal(inflater, R.layout.activity_demo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root with attachToRoot false: the caller attaches binding.getRoot() itself, and the
    // root element's layout parameters are not applied.
    return ViewDataBinding.<ActivityDemoBinding>inflateInternal(inflater, R.layout.activity_demo, null, false, component);
  }

  public static ActivityDemoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDemoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_demo; the cast assumes the library returns this binding
    // type for that layout id.
    return (ActivityDemoBinding)bind(component, view, R.layout.activity_demo);
  }
}
