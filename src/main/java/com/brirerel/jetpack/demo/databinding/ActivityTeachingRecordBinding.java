/*
 * Declares the typed binding for the activity_teaching_record layout. Two public fields expose the
 * included title binding and the included list-refresh binding, and the constructor links each one
 * to this binding as a child. The static factories either inflate the layout or attach to a view
 * that is already inflated. Every factory goes through ViewDataBinding.inflateInternal or bind
 * with R.layout.activity_teaching_record, so the data binding library picks the concrete subclass
 * from that layout id.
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

public abstract class ActivityTeachingRecordBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

  protected ActivityTeachingRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonTitleAppBinding layoutTitle,
      FragmentListRefreshBaseLayoutAppBinding listRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    // Registering the include as a contained binding routes its rebind requests through this
    // binding instead of letting it schedule on its own.
    setContainedBinding(this.layoutTitle);
    this.listRefreshLayout = listRefreshLayout;
    setContainedBinding(this.listRefreshLayout);
  }

  @NonNull
  public static ActivityTeachingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeachingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTeachingRecordBinding>inflateInternal(inflater, R.layout.activity_teaching_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeachingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeachingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add getRoot() to a parent or set
    // it as content.
    return ViewDataBinding.<ActivityTeachingRecordBinding>inflateInternal(inflater, R.layout.activity_teaching_record, null, false, component);
  }

  @NonNull
  public static ActivityTeachingRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeachingRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike inflate, this wraps a view that already exists; the cast holds only when that view
    // came from activity_teaching_record.
    return (ActivityTeachingRecordBinding)bind(component, view, R.layout.activity_teaching_record);
  }
}
