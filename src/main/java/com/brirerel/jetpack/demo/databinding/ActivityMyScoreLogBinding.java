/*
 * Holds public references to the activity_my_score_log layout: two included layout bindings, one
 * for the title and one for the list refresh, and one TextView, all set once by a subclass
 * constructor. Every static inflate and bind overload ends at ViewDataBinding.inflateInternal or
 * bind with that layout id. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brirerel.jetpack.demo.R;

public abstract class ActivityMyScoreLogBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

  @NonNull
  public final TextView tvMyScore;

  protected ActivityMyScoreLogBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LayoutCommonTitleAppBinding layoutTitle,
      FragmentListRefreshBaseLayoutAppBinding listRefreshLayout,
      TextView tvMyScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    // Registers the title binding with this one so that its changes propagate here; the list
    // binding is registered the same way just below.
    setContainedBinding(this.layoutTitle);
    this.listRefreshLayout = listRefreshLayout;
    setContainedBinding(this.listRefreshLayout);
    this.tvMyScore = tvMyScore;
  }

  @NonNull
  public static ActivityMyScoreLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyScoreLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_my_score_log and returns its binding; with attachToRoot true, the
    // new root view is also added to root.
    return ViewDataBinding.<ActivityMyScoreLogBinding>inflateInternal(inflater, R.layout.activity_my_score_log, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyScoreLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyScoreLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must place the returned root view.
    return ViewDataBinding.<ActivityMyScoreLogBinding>inflateInternal(inflater, R.layout.activity_my_score_log, null, false, component);
  }

  @NonNull
  public static ActivityMyScoreLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyScoreLogBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from activity_my_score_log, because the layout id
    // selects the binding type that is cast here.
    return (ActivityMyScoreLogBinding)bind(component, view, R.layout.activity_my_score_log);
  }
}
