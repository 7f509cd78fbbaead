/*
 * Typed access to the views of the course-download selection screen: a cancel icon, a list and two
 * text actions. It has no includes and no variables, so the constructor only stores the four views
 * it is given. The static factories inflate R.layout.activity_course_download_select or bind an
 * existing view, and the overloads without a component use DataBindingUtil's default one.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brirerel.jetpack.demo.R;

/**
 * The four fields are final and assigned once in the constructor; the NonNull marks promise every
 * one is present.
 */
public abstract class ActivityCourseDownloadSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDownloadDisposeCancel;

  @NonNull
  public final RecyclerView recVwDownloadDispose;

  @NonNull
  public final TextView tvDownloadDisposeDownload;

  @NonNull
  public final TextView tvDownloadDisposeSelect;

  /**
   * Views arrive in alphabetical field order, not layout order, so tvDownloadDisposeDownload comes
   * before tvDownloadDisposeSelect. A subclass must keep to that order because the two share the
   * TextView type.
   */
  protected ActivityCourseDownloadSelectBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ImageView ivDownloadDisposeCancel,
      RecyclerView recVwDownloadDispose,
      TextView tvDownloadDisposeDownload,
      TextView tvDownloadDisposeSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDownloadDisposeCancel = ivDownloadDisposeCancel;
    this.recVwDownloadDispose = recVwDownloadDispose;
    this.tvDownloadDisposeDownload = tvDownloadDisposeDownload;
    this.tvDownloadDisposeSelect = tvDownloadDisposeSelect;
  }

  @NonNull
  public static ActivityCourseDownloadSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseDownloadSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflation into the caller's parent with the caller's attach choice, using the
    // download-select layout id.
    return ViewDataBinding.<ActivityCourseDownloadSelectBinding>inflateInternal(inflater, R.layout.activity_course_download_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCourseDownloadSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseDownloadSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Builds the layout without a parent, so the returned root is not yet in any view hierarchy.
    return ViewDataBinding.<ActivityCourseDownloadSelectBinding>inflateInternal(inflater, R.layout.activity_course_download_select, null, false, component);
  }

  @NonNull
  public static ActivityCourseDownloadSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseDownloadSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The existing view must belong to the download-select layout for the cast to this type to
    // hold.
    return (ActivityCourseDownloadSelectBinding)bind(component, view, R.layout.activity_course_download_select);
  }
}
