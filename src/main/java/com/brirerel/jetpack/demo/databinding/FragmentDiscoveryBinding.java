/*
 * Declares the binding type for R.layout.fragment_discovery, holding 24 final view references:
 * four CheckedTextViews, one ImageView, four LinearLayouts and fifteen RelativeLayouts. A subclass
 * supplies those views through the constructor once the layout has been mapped. Callers get an
 * instance through the inflate or bind factories, which pass the layout id and a component, the
 * default from DataBindingUtil when none is given. There are no variables or included bindings.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brirerel.jetpack.demo.R;

public abstract class FragmentDiscoveryBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView ctvCommunity;

  @NonNull
  public final CheckedTextView ctvCourse;

  @NonNull
  public final CheckedTextView ctvEvaluation;

  @NonNull
  public final CheckedTextView ctvLive;

  /**
   * The single ImageView reference.
   */
  @NonNull
  public final ImageView ivDiscoveryBanner;

  /**
   * The four LinearLayout references.
   */
  @NonNull
  public final LinearLayout llCommunity;

  @NonNull
  public final LinearLayout llCourse;

  @NonNull
  public final LinearLayout llEvaluation;

  @NonNull
  public final LinearLayout llLive;

  /**
   * The fifteen RelativeLayout references, in alphabetical order; that order matches the
   * constructor's parameters, not the views' mapping slots.
   */
  @NonNull
  public final RelativeLayout rlAnswer;

  @NonNull
  public final RelativeLayout rlClassRoom;

  @NonNull
  public final RelativeLayout rlEvaluationExam;

  @NonNull
  public final RelativeLayout rlEvaluationSignUp;

  @NonNull
  public final RelativeLayout rlEvaluationWrongPractice;

  @NonNull
  public final RelativeLayout rlFindCourse;

  @NonNull
  public final RelativeLayout rlLiveReview;

  @NonNull
  public final RelativeLayout rlNotice;

  @NonNull
  public final RelativeLayout rlPractice;

  @NonNull
  public final RelativeLayout rlRanking;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final RelativeLayout rlSignUp;

  @NonNull
  public final RelativeLayout rlTask;

  @NonNull
  public final RelativeLayout rlTeacher;

  @NonNull
  public final RelativeLayout rlUpCourse;

  /**
   * Views of the same type can be swapped here without a compile error, so each argument has to
   * sit exactly in its matching parameter position.
   */
  protected FragmentDiscoveryBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      CheckedTextView ctvCommunity,
      CheckedTextView ctvCourse,
      CheckedTextView ctvEvaluation,
      CheckedTextView ctvLive,
      ImageView ivDiscoveryBanner,
      LinearLayout llCommunity,
      LinearLayout llCourse,
      LinearLayout llEvaluation,
      LinearLayout llLive,
      RelativeLayout rlAnswer,
      RelativeLayout rlClassRoom,
      RelativeLayout rlEvaluationExam,
      RelativeLayout rlEvaluationSignUp,
      RelativeLayout rlEvaluationWrongPractice,
      RelativeLayout rlFindCourse,
      RelativeLayout rlLiveReview,
      RelativeLayout rlNotice,
      RelativeLayout rlPractice,
      RelativeLayout rlRanking,
      RelativeLayout rlShare,
      RelativeLayout rlSignUp,
      RelativeLayout rlTask,
      RelativeLayout rlTeacher,
      RelativeLayout rlUpCourse) {
    // _localFieldCount goes straight to the base class; the assignments after it have no required
    // order among themselves.
    super(_bindingComponent, _root, _localFieldCount);
    this.ctvCommunity = ctvCommunity;
    this.ctvCourse = ctvCourse;
    this.ctvEvaluation = ctvEvaluation;
    this.ctvLive = ctvLive;
    this.ivDiscoveryBanner = ivDiscoveryBanner;
    this.llCommunity = llCommunity;
    this.llCourse = llCourse;
    this.llEvaluation = llEvaluation;
    this.llLive = llLive;
    this.rlAnswer = rlAnswer;
    this.rlClassRoom = rlClassRoom;
    this.rlEvaluationExam = rlEvaluationExam;
    this.rlEvaluationSignUp = rlEvaluationSignUp;
    this.rlEvaluationWrongPractice = rlEvaluationWrongPractice;
    this.rlFindCourse = rlFindCourse;
    this.rlLiveReview = rlLiveReview;
    this.rlNotice = rlNotice;
    this.rlPractice = rlPractice;
    this.rlRanking = rlRanking;
    this.rlShare = rlShare;
    this.rlSignUp = rlSignUp;
    this.rlTask = rlTask;
    this.rlTeacher = rlTeacher;
    this.rlUpCourse = rlUpCourse;
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_discovery under root, attaching only when attachToRoot is true; the type
    // argument fixes the return type.
    return ViewDataBinding.<FragmentDiscoveryBinding>inflateInternal(inflater, R.layout.fragment_discovery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parentless overload below, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent the inflated root gets no layout parameters from a container and is not
    // attached.
    return ViewDataBinding.<FragmentDiscoveryBinding>inflateInternal(inflater, R.layout.fragment_discovery, null, false, component);
  }

  @NonNull
  public static FragmentDiscoveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscoveryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_discovery layout.
    return (FragmentDiscoveryBinding)bind(component, view, R.layout.fragment_discovery);
  }
}
