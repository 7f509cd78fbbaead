package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirerel.jetpack.demo.R;

public abstract class ActivityAnswerCreateBinding extends ViewDataBinding {
  @NonNull
  public final EditText etDes;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivAttachAdd;

  @NonNull
  public final ImageView ivCoursePic;

  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final LinearLayout llAttachAdd;

  @NonNull
  public final RadioButton rbScore10;

  @NonNull
  public final RadioButton rbScore100;

  @NonNull
  public final RadioButton rbScore50;

  @NonNull
  public final RadioGroup rgScore;

  @NonNull
  public final LinearLayout rlBottomBar;

  @NonNull
  public final RelativeLayout rlCourse;

  @NonNull
  public final RecyclerView rvAttach;

  @NonNull
  public final TextView tvAttachAddTag;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvDesNum;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPublish;

  /**
   * Parameters arrive in alphabetical order of field name. Generated callers pass views by
   * position, so the order must match the subclass exactly.
   */
  protected ActivityAnswerCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etDes, EditText etTitle, ImageView ivAttachAdd, ImageView ivCoursePic,
      LayoutCommonTitleAppBinding layoutTitle, LinearLayout llAttachAdd, RadioButton rbScore10,
      RadioButton rbScore100, RadioButton rbScore50, RadioGroup rgScore, LinearLayout rlBottomBar,
      RelativeLayout rlCourse, RecyclerView rvAttach, TextView tvAttachAddTag, TextView tvCourseName,
      TextView tvDesNum, TextView tvNumber, TextView tvPublish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etDes = etDes;
    this.etTitle = etTitle;
    this.ivAttachAdd = ivAttachAdd;
    this.ivCoursePic = ivCoursePic;
    this.layoutTitle = layoutTitle;
    // layoutTitle is the only field registered as a contained binding, because the rest are views,
    // not bindings. A new include must be registered the same way, or it will not receive the
    // lifecycle owner or rebinds.
    setContainedBinding(this.layoutTitle);
    this.llAttachAdd = llAttachAdd;
    this.rbScore10 = rbScore10;
    this.rbScore100 = rbScore100;
    this.rbScore50 = rbScore50;
    this.rgScore = rgScore;
    this.rlBottomBar = rlBottomBar;
    this.rlCourse = rlCourse;
    this.rvAttach = rvAttach;
    this.tvAttachAddTag = tvAttachAddTag;
    this.tvCourseName = tvCourseName;
    this.tvDesNum = tvDesNum;
    this.tvNumber = tvNumber;
    this.tvPublish = tvPublish;
  }

  public static ActivityAnswerCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so it behaves like a DataBindingUtil-created binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(
   *       LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent,
   *       DataBindingComponent bindingComponent) instead.
   */
  @Deprecated
  public static ActivityAnswerCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is fixed to activity_answer_create. Views from another layout would not be mapped
    // into these fields.
    return ViewDataBinding.<ActivityAnswerCreateBinding>inflateInternal(inflater, R.layout.activity_answer_create, root, attachToRoot, component);
  }

  public static ActivityAnswerCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(
   *       LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent,
   *       DataBindingComponent bindingComponent) instead.
   */
  @Deprecated
  public static ActivityAnswerCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<ActivityAnswerCreateBinding>inflateInternal(inflater, R.layout.activity_answer_create, null, false, component);
  }

  public static ActivityAnswerCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.bind(view, bindingComponent) instead.
   */
  @Deprecated
  public static ActivityAnswerCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view came from activity_answer_create. A view from another
    // layout produces a different binding type.
    return (ActivityAnswerCreateBinding)bind(component, view, R.layout.activity_answer_create);
  }
}
