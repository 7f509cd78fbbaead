/*
 * Declares the live-review screen's binding type, holding a title-bar include and a
 * refreshable-list include. The constructor stores both and registers this binding as their
 * container. Static helpers inflate R.layout.activity_live_review or bind an existing view. The
 * short overloads add DataBindingUtil's default component before forwarding to the ViewDataBinding
 * routines.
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

public abstract class ActivityLiveReviewBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

  protected ActivityLiveReviewBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LayoutCommonTitleAppBinding layoutTitle,
      FragmentListRefreshBaseLayoutAppBinding listRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    // The include's rebind requests now go through this binding as its container.
    setContainedBinding(this.layoutTitle);
    this.listRefreshLayout = listRefreshLayout;
    setContainedBinding(this.listRefreshLayout);
  }

  @NonNull
  public static ActivityLiveReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only lends layout parameters and the view stays unattached.
    return ViewDataBinding.<ActivityLiveReviewBinding>inflateInternal(inflater, R.layout.activity_live_review, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This inflates with no parent, so no container layout parameters apply.
    return ViewDataBinding.<ActivityLiveReviewBinding>inflateInternal(inflater, R.layout.activity_live_review, null, false, component);
  }

  @NonNull
  public static ActivityLiveReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding is made for the view, and the result is cast to this
    // type.
    return (ActivityLiveReviewBinding)bind(component, view, R.layout.activity_live_review);
  }
}
