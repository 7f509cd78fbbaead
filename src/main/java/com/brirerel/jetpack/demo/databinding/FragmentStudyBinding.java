/*
 * Holds direct references to the views of the fragment_study layout and offers the static methods
 * that create a binding for it or attach one to an existing view. Callers either inflate the
 * layout through a LayoutInflater or wrap an already inflated root with bind. Each path ends in a
 * ViewDataBinding helper that is keyed on R.layout.fragment_study and casts its result to this
 * type. The protected constructor sets the view fields once, so a binding always points at the
 * views of a single inflated tree.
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
import androidx.viewpager2.widget.ViewPager2;
import com.brirerel.jetpack.demo.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentStudyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStudySearch;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvMonthClassHour;

  @NonNull
  public final TextView tvTotalClassHour;

  @NonNull
  public final TextView tvYearClassHour;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Subclasses pass in the views they have located. _localFieldCount sizes the base class's table
   * of observed fields and is forwarded unchanged.
   */
  protected FragmentStudyBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ImageView ivStudySearch,
      TabLayout tabLayout,
      TextView tvMonthClassHour,
      TextView tvTotalClassHour,
      TextView tvYearClassHour,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStudySearch = ivStudySearch;
    this.tabLayout = tabLayout;
    this.tvMonthClassHour = tvMonthClassHour;
    this.tvTotalClassHour = tvTotalClassHour;
    this.tvYearClassHour = tvYearClassHour;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, so callers do not have to
    // supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to the inflater as given. With attachToRoot true, the new tree is
    // added under root.
    return ViewDataBinding.<FragmentStudyBinding>inflateInternal(inflater, R.layout.fragment_study, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and with attachToRoot false, so the returned root is detached and
    // has no parent layout params until the caller adds it somewhere.
    return ViewDataBinding.<FragmentStudyBinding>inflateInternal(inflater, R.layout.fragment_study, null, false, component);
  }

  @NonNull
  public static FragmentStudyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an inflated fragment_study tree, so the
    // layout id resolves to this binding type.
    return (FragmentStudyBinding)bind(component, view, R.layout.fragment_study);
  }
}
