/*
 * Gives typed access to the task-creation layout's views. These include two checked text views,
 * two edit texts, four linear layouts, a relative layout, two recycler views, five text views and
 * an included title bar. Instances come from the inflate overloads, which inflate
 * activity_task_create, or from bind, which wraps an already inflated root. In each case
 * ViewDataBinding selects the concrete subclass from the layout id.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirerel.jetpack.demo.R;

public abstract class ActivityTaskCreateBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView ctvCourseOpen;

  @NonNull
  public final CheckedTextView ctvUserOpen;

  @NonNull
  public final EditText etDes;

  @NonNull
  public final EditText etTitle;

  /**
   * This holds a nested binding rather than a view, so the title bar's own views are reached
   * through it.
   */
  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final LinearLayout llBeginTime;

  @NonNull
  public final LinearLayout llCourseAdd;

  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llUserAdd;

  @NonNull
  public final RelativeLayout rlBottomBar;

  @NonNull
  public final RecyclerView rvCourse;

  @NonNull
  public final RecyclerView rvUser;

  @NonNull
  public final TextView tvBeginTime;

  @NonNull
  public final TextView tvDesNum;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvTempStorage;

  /**
   * All seventeen view arguments are stored as given in final fields. layoutTitle is also passed
   * to setContainedBinding, which records this binding as its container. The other arguments are
   * plain views and get no such registration.
   */
  protected ActivityTaskCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedTextView ctvCourseOpen, CheckedTextView ctvUserOpen, EditText etDes, EditText etTitle,
      LayoutCommonTitleAppBinding layoutTitle, LinearLayout llBeginTime, LinearLayout llCourseAdd,
      LinearLayout llEndTime, LinearLayout llUserAdd, RelativeLayout rlBottomBar,
      RecyclerView rvCourse, RecyclerView rvUser, TextView tvBeginTime, TextView tvDesNum,
      TextView tvEndTime, TextView tvPublish, TextView tvTempStorage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctvCourseOpen = ctvCourseOpen;
    this.ctvUserOpen = ctvUserOpen;
    this.etDes = etDes;
    this.etTitle = etTitle;
    this.layoutTitle = layoutTitle;
    setContainedBinding(this.layoutTitle);
    this.llBeginTime = llBeginTime;
    this.llCourseAdd = llCourseAdd;
    this.llEndTime = llEndTime;
    this.llUserAdd = llUserAdd;
    this.rlBottomBar = rlBottomBar;
    this.rvCourse = rvCourse;
    this.rvUser = rvUser;
    this.tvBeginTime = tvBeginTime;
    this.tvDesNum = tvDesNum;
    this.tvEndTime = tvEndTime;
    this.tvPublish = tvPublish;
    this.tvTempStorage = tvTempStorage;
  }

  @NonNull
  public static ActivityTaskCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default DataBindingComponent, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot is ignored and the inflated tree remains detached.
    return ViewDataBinding.<ActivityTaskCreateBinding>inflateInternal(inflater, R.layout.activity_task_create, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the resulting tree is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same outcome as the parent-taking overload with root null and attachToRoot false.
    return ViewDataBinding.<ActivityTaskCreateBinding>inflateInternal(inflater, R.layout.activity_task_create, null, false, component);
  }

  public static ActivityTaskCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from activity_task_create, because the binding is
    // picked by that layout id.
    return (ActivityTaskCreateBinding)bind(component, view, R.layout.activity_task_create);
  }
}
