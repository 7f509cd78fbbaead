/*
 * Declares the ranking-list layout's binding type, with public handles to a frame, a banner image
 * and the included title binding. It also provides static inflate and bind factories for
 * activity_ranking_list. The non-deprecated factories forward to the deprecated ones, passing
 * DataBindingUtil's default component.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brirerel.jetpack.demo.R;

public abstract class ActivityRankingListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivRankingBanner;

  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  protected ActivityRankingListBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      FrameLayout flContent,
      ImageView ivRankingBanner,
      LayoutCommonTitleAppBinding layoutTitle) {
    // Every field is final and set once, here, from whatever the subclass mapped.
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.ivRankingBanner = ivRankingBanner;
    this.layoutTitle = layoutTitle;
    // Only layoutTitle is a binding, so only it is linked as contained; the plain views need no
    // link.
    setContainedBinding(this.layoutTitle);
  }

  @NonNull
  public static ActivityRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_ranking_list. root gives layout parameters and, if attachToRoot is true,
    // receives the new view as a child.
    return ViewDataBinding.<ActivityRankingListBinding>inflateInternal(inflater, R.layout.activity_ranking_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned root is unattached.
    return ViewDataBinding.<ActivityRankingListBinding>inflateInternal(inflater, R.layout.activity_ranking_list, null, false, component);
  }

  @NonNull
  public static ActivityRankingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRankingListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated activity_ranking_list view tree and casts the base result to this
    // type.
    return (ActivityRankingListBinding)bind(component, view, R.layout.activity_ranking_list);
  }
}
