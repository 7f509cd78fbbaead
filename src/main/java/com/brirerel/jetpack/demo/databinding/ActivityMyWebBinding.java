/*
 * Holds public references to the activity_my_web layout: the included title binding and an
 * X5WebView, both set once by a subclass constructor. The static inflate and bind overloads all
 * end at ViewDataBinding.inflateInternal or bind with R.layout.activity_my_web, and they fill in
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brirerel.jetpack.demo.R;
import com.brirerel.tbs.view.X5WebView;

public abstract class ActivityMyWebBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final X5WebView webView;

  protected ActivityMyWebBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LayoutCommonTitleAppBinding layoutTitle,
      X5WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    // The title binding is registered as contained, so that changes inside it reach this binding
    // and it is rebound along with it.
    setContainedBinding(this.layoutTitle);
    this.webView = webView;
  }

  @NonNull
  public static ActivityMyWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight through; with attachToRoot false, root only lends layout
    // parameters.
    return ViewDataBinding.<ActivityMyWebBinding>inflateInternal(inflater, R.layout.activity_my_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view.
    return ViewDataBinding.<ActivityMyWebBinding>inflateInternal(inflater, R.layout.activity_my_web, null, false, component);
  }

  @NonNull
  public static ActivityMyWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyWebBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from activity_my_web, because the layout id picks
    // the binding that is cast here.
    return (ActivityMyWebBinding)bind(component, view, R.layout.activity_my_web);
  }
}
