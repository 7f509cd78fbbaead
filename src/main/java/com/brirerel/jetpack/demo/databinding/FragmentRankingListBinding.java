/*
 * Gives typed access to fragment_ranking_list: a radio group of four radio buttons, plus the
 * binding of the included refresh-list layout. An instance comes from inflate or bind. The shorter
 * overloads add DataBindingUtil's default component, and the longer ones pass
 * R.layout.fragment_ranking_list to ViewDataBinding. The constructor stores each view once and
 * registers the included binding as contained, so that this binding drives its rebinds.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brirerel.jetpack.demo.R;

public abstract class FragmentRankingListBinding extends ViewDataBinding {
  @NonNull
  public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

  @NonNull
  public final RadioButton rbRankingCompanyMonth;

  @NonNull
  public final RadioButton rbRankingCompanyYear;

  @NonNull
  public final RadioButton rbRankingDepYear;

  @NonNull
  public final RadioButton rbRankingTotal;

  /**
   * rgRanking is the group that holds the four radio buttons above it. The subclass reads it from
   * slot 1 of the mapped views.
   */
  @NonNull
  public final RadioGroup rgRanking;

  /**
   * The parameters follow the order of the fields, not the order of the slots. The subclass
   * therefore passes bindings[7], [4], [3], [5], [2] and [1] in that sequence, and reordering
   * either side would silently swap the radio buttons.
   */
  protected FragmentRankingListBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      FragmentListRefreshBaseLayoutAppBinding listRefreshLayout,
      RadioButton rbRankingCompanyMonth,
      RadioButton rbRankingCompanyYear,
      RadioButton rbRankingDepYear,
      RadioButton rbRankingTotal,
      RadioGroup rgRanking) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listRefreshLayout = listRefreshLayout;
    // The included binding is registered as contained as soon as it is stored. The radio views
    // that are assigned afterwards play no part in this.
    setContainedBinding(this.listRefreshLayout);
    this.rbRankingCompanyMonth = rbRankingCompanyMonth;
    this.rbRankingCompanyYear = rbRankingCompanyYear;
    this.rbRankingDepYear = rbRankingDepYear;
    this.rbRankingTotal = rbRankingTotal;
    this.rgRanking = rgRanking;
  }

  @NonNull
  public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // This is the form that fixes the layout id, and every inflate overload reaches it.
    return ViewDataBinding.<FragmentRankingListBinding>inflateInternal(inflater, R.layout.fragment_ranking_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The tree is inflated with no parent and is not attached.
    return ViewDataBinding.<FragmentRankingListBinding>inflateInternal(inflater, R.layout.fragment_ranking_list, null, false, component);
  }

  @NonNull
  public static FragmentRankingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRankingListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the binding that is found for this view and this layout id.
    return (FragmentRankingListBinding)bind(component, view, R.layout.fragment_ranking_list);
  }
}
