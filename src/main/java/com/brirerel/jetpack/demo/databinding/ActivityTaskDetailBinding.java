/*
 * Declares the typed view references for the task-detail layout and the static ways to obtain
 * them. inflate overloads create the tree from R.layout.activity_task_detail, bind overloads
 * attach to an already-inflated tree, and the variants without a component fall back to
 * DataBindingUtil's default component. A subclass locates the views and supplies them through the
 * protected constructor.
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

import com.brirerel.jetpack.base.view.textview.SpannableFoldTextView;
import com.brirerel.jetpack.demo.R;

public abstract class ActivityTaskDetailBinding extends ViewDataBinding {
  public final ImageView ivTitleTag;

  /**
   * Binding of the included common title layout, not a View; reach the title's views through it.
   */
  public final LayoutCommonTitleAppBinding layoutTitle;

  public final RecyclerView recyclerView;

  public final SpannableFoldTextView tvDes;

  public final TextView tvTime;

  public final TextView tvTitle;

  /**
   * Receives views already found by the subclass; _localFieldCount tells the base class how many
   * observed fields to track.
   */
  protected ActivityTaskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTitleTag, LayoutCommonTitleAppBinding layoutTitle, RecyclerView recyclerView,
      SpannableFoldTextView tvDes, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTitleTag = ivTitleTag;
    this.layoutTitle = layoutTitle;
    // Registers the title binding as contained by this one so the include is bound as part of this
    // layout.
    setContainedBinding(this.layoutTitle);
    this.recyclerView = recyclerView;
    this.tvDes = tvDes;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new tree is not added
    // to it.
    return ViewDataBinding.<ActivityTaskDetailBinding>inflateInternal(inflater, R.layout.activity_task_detail, root, attachToRoot, component);
  }


  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the tree is attached to nothing.
    return ViewDataBinding.<ActivityTaskDetailBinding>inflateInternal(inflater, R.layout.activity_task_detail, null, false, component);
  }

  @NonNull
  public static ActivityTaskDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view as an activity_task_detail layout; the cast assumes the layout
    // id matches this class.
    return (ActivityTaskDetailBinding)bind(component, view, R.layout.activity_task_detail);
  }
}
