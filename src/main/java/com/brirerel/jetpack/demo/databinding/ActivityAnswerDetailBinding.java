/*
 * Gives typed access to the views of activity_answer_detail, including the included title bar
 * binding, and builds itself through DataBinding's inflate and bind routes. The fields are set
 * once in the constructor, from views that the concrete binding has already found. Every factory
 * without a component argument passes DataBindingUtil's default component to the deprecated
 * overload that takes one.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brirerel.jetpack.demo.R;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityAnswerDetailBinding extends ViewDataBinding {
  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView ivCoursePic;

  @NonNull
  public final CircleImageView ivUserPic;

  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final RelativeLayout rlCourse;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields this binding listens to. The
   * view arguments must be the views of activity_answer_detail, in this order.
   */
  protected ActivityAnswerDetailBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      EditText etComment,
      ImageView ivCoursePic,
      CircleImageView ivUserPic,
      LayoutCommonTitleAppBinding layoutTitle,
      RelativeLayout rlCourse,
      RecyclerView rvComment,
      RecyclerView rvPic,
      TextView tvCommentNum,
      TextView tvContent,
      TextView tvCourseName,
      TextView tvNumber,
      TextView tvScore,
      TextView tvSubject,
      TextView tvSubmit,
      TextView tvTime,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etComment = etComment;
    this.ivCoursePic = ivCoursePic;
    this.ivUserPic = ivUserPic;
    this.layoutTitle = layoutTitle;
    // Links the included title binding to this binding as its container, so the include takes part
    // in this binding's rebinding.
    setContainedBinding(this.layoutTitle);
    this.rlCourse = rlCourse;
    this.rvComment = rvComment;
    this.rvPic = rvPic;
    this.tvCommentNum = tvCommentNum;
    this.tvContent = tvContent;
    this.tvCourseName = tvCourseName;
    this.tvNumber = tvNumber;
    this.tvScore = tvScore;
    this.tvSubject = tvSubject;
    this.tvSubmit = tvSubmit;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ActivityAnswerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAnswerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned binding's
    // root is not added to it.
    return ViewDataBinding.<ActivityAnswerDetailBinding>inflateInternal(inflater, R.layout.activity_answer_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAnswerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAnswerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a parent until it is
    // added somewhere.
    return ViewDataBinding.<ActivityAnswerDetailBinding>inflateInternal(inflater, R.layout.activity_answer_detail, null, false, component);
  }

  @NonNull
  public static ActivityAnswerDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAnswerDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_answer_detail. The cast relies on bind
    // returning the binding for that layout.
    return (ActivityAnswerDetailBinding)bind(component, view, R.layout.activity_answer_detail);
  }
}
