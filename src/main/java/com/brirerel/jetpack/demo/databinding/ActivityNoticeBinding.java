/*
 * Holds public references to the activity_notice layout: the included title binding, a TabLayout
 * and a ViewPager2, all set once by a subclass constructor. Every static inflate and bind overload
 * ends at ViewDataBinding.inflateInternal or bind with R.layout.activity_notice. Overloads without
 * a component use DataBindingUtil.getDefaultComponent().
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
import com.brirerel.jetpack.demo.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityNoticeBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  protected ActivityNoticeBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LayoutCommonTitleAppBinding layoutTitle,
      TabLayout tabLayout,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    // The title binding is registered as contained, so its changes propagate to this binding and
    // it is rebound along with it.
    setContainedBinding(this.layoutTitle);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_notice and returns its binding; with attachToRoot true, the root
    // view is also added to root.
    return ViewDataBinding.<ActivityNoticeBinding>inflateInternal(inflater, R.layout.activity_notice, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must place the returned root view.
    return ViewDataBinding.<ActivityNoticeBinding>inflateInternal(inflater, R.layout.activity_notice, null, false, component);
  }

  @NonNull
  public static ActivityNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from activity_notice, because the layout id picks
    // the binding that is cast here.
    return (ActivityNoticeBinding)bind(component, view, R.layout.activity_notice);
  }
}
