/*
 * Declares the typed view handles for R.layout.activity_download and the static entry points that
 * produce them. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout
 * id, while bind attaches to a view that is already inflated; either way the result is a subclass
 * that fills these final fields through the protected constructor. Two of the handles, layoutTitle
 * and listRefreshLayout, are nested bindings for included layouts rather than plain views.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public abstract class ActivityDownloadBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flCacheManagerProgress;

  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

  @NonNull
  public final LinearLayout llCacheManagerAction;

  @NonNull
  public final LinearLayout llCacheManagerTail;

  @NonNull
  public final ProgressBar pbCacheManagerProgress;

  @NonNull
  public final TextView tvCacheManagerDelete;

  @NonNull
  public final TextView tvCacheManagerInfo;

  @NonNull
  public final TextView tvCacheManagerSelect;

  /**
   * Subclasses pass the views they located; _localFieldCount sizes the superclass's table of
   * observed fields.
   */
  protected ActivityDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flCacheManagerProgress, LayoutCommonTitleAppBinding layoutTitle,
      FragmentListRefreshBaseLayoutAppBinding listRefreshLayout, LinearLayout llCacheManagerAction,
      LinearLayout llCacheManagerTail, ProgressBar pbCacheManagerProgress,
      TextView tvCacheManagerDelete, TextView tvCacheManagerInfo, TextView tvCacheManagerSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCacheManagerProgress = flCacheManagerProgress;
    this.layoutTitle = layoutTitle;
    // Registers this object as the include's parent, so a rebind the title binding requests is
    // forwarded here instead of being scheduled on its own.
    setContainedBinding(this.layoutTitle);
    this.listRefreshLayout = listRefreshLayout;
    setContainedBinding(this.listRefreshLayout);
    this.llCacheManagerAction = llCacheManagerAction;
    this.llCacheManagerTail = llCacheManagerTail;
    this.pbCacheManagerProgress = pbCacheManagerProgress;
    this.tvCacheManagerDelete = tvCacheManagerDelete;
    this.tvCacheManagerInfo = tvCacheManagerInfo;
    this.tvCacheManagerSelect = tvCacheManagerSelect;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<ActivityDownloadBinding>inflateInternal(inflater, R.layout.activity_download, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated view gets no parent layout parameters and stays
    // detached.
    return ViewDataBinding.<ActivityDownloadBinding>inflateInternal(inflater, R.layout.activity_download, null, false, component);
  }

  public static ActivityDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDownloadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding class registered for the layout id and binds it to the existing view;
    // the cast holds only if that id maps to a subclass of this type.
    return (ActivityDownloadBinding)bind(component, view, R.layout.activity_download);
  }
}
