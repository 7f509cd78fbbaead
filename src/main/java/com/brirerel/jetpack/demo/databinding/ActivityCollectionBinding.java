/*
 * Typed handle for the collection layout. It exposes the title include, the TabLayout and the
 * ViewPager2 as final fields, and every static inflate or bind overload ends in the base class
 * with R.layout.activity_collection. A subclass supplies the views through the protected
 * constructor.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brirerel.jetpack.demo.R;

public abstract class ActivityCollectionBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  protected ActivityCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonTitleAppBinding layoutTitle, TabLayout tabLayout, ViewPager2 viewPager) {
    // _localFieldCount sizes the base class's table of watched fields; the subclass passes 1, for
    // layoutTitle.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    // Makes this binding the container of the title include, so the include's rebind requests run
    // through this one.
    setContainedBinding(this.layoutTitle);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCollectionBinding>inflateInternal(inflater, R.layout.activity_collection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root is not attached to any view.
    return ViewDataBinding.<ActivityCollectionBinding>inflateInternal(inflater, R.layout.activity_collection, null, false, component);
  }

  public static ActivityCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_collection instead of inflating a new one.
    return (ActivityCollectionBinding)bind(component, view, R.layout.activity_collection);
  }
}
