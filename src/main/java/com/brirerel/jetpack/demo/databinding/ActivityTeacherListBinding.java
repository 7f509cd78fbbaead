/*
 * Typed references for the teacher-list layout: the title and list-refresh include bindings, a
 * sort options row with two sort labels, and a divider view. Static inflate overloads create the
 * tree from R.layout.activity_teacher_list, and bind overloads attach to an existing one. The
 * variants without a component use DataBindingUtil's default component. A subclass finds the views
 * and passes them to the protected constructor.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public abstract class ActivityTeacherListBinding extends ViewDataBinding {
  public final LayoutCommonTitleAppBinding layoutTitle;

  public final FragmentListRefreshBaseLayoutAppBinding listRefreshLayout;

  public final LinearLayout llSortOptions;

  public final TextView tvSortLessonNum;

  public final TextView tvSortName;

  /**
   * Typed as View, so only View methods are available without a cast.
   */
  public final View vDividerLine;

  /**
   * Views arrive already located; only the two include bindings get extra registration.
   */
  protected ActivityTeacherListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonTitleAppBinding layoutTitle,
      FragmentListRefreshBaseLayoutAppBinding listRefreshLayout, LinearLayout llSortOptions,
      TextView tvSortLessonNum, TextView tvSortName, View vDividerLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    // Marks each include as contained in this binding, so it is rebound with this one.
    setContainedBinding(this.layoutTitle);
    this.listRefreshLayout = listRefreshLayout;
    setContainedBinding(this.listRefreshLayout);
    this.llSortOptions = llSortOptions;
    this.tvSortLessonNum = tvSortLessonNum;
    this.tvSortName = tvSortName;
    this.vDividerLine = vDividerLine;
  }

  @NonNull
  public static ActivityTeacherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeacherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_teacher_list; root may be null, and attachToRoot decides whether the tree
    // is added to it.
    return ViewDataBinding.<ActivityTeacherListBinding>inflateInternal(inflater, R.layout.activity_teacher_list, root, attachToRoot, component);
  }


  @NonNull
  public static ActivityTeacherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeacherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so nothing is attached.
    return ViewDataBinding.<ActivityTeacherListBinding>inflateInternal(inflater, R.layout.activity_teacher_list, null, false, component);
  }

  @NonNull
  public static ActivityTeacherListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeacherListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated activity_teacher_list view and casts it to this
    // type.
    return (ActivityTeacherListBinding)bind(component, view, R.layout.activity_teacher_list);
  }
}
