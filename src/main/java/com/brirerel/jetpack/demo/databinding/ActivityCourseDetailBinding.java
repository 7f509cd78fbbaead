/*
 * Typed access to every view of the course-detail screen, which combines a video player, a tab bar
 * with a pager, action rows and an attachment panel. It includes no other layouts, so its fields
 * are plain views and no child binding is registered. The static factories inflate
 * R.layout.activity_course_detail or bind an existing view, and the overloads without a component
 * use DataBindingUtil's default component.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.brirerel.jetpack.demo.R;
import com.google.android.material.tabs.TabLayout;
import com.tencent.liteav.demo.play.SuperPlayerView;

/**
 * Subclasses fill every field once in the constructor; the fields are final and marked NonNull, so
 * they are never reassigned.
 */
public abstract class ActivityCourseDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAttach;

  @NonNull
  public final ImageView ivAttachDelete;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivCoursePic;

  @NonNull
  public final LinearLayout llAttach;

  @NonNull
  public final LinearLayout llCollection;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llQuestion;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlCoursePic;

  /**
   * A player view from an outside library, found in the layout like any other view.
   */
  @NonNull
  public final SuperPlayerView superPlayerView;

  /**
   * The tab bar and viewPager are separate fields; this class does not connect them.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAttachTitle;

  @NonNull
  public final TextView tvCoursePrice;

  @NonNull
  public final TextView tvEvaluate;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters follow the field names in alphabetical order, from flAttach to viewPager. A
   * subclass has to pass its views in this order, since several neighbours share a type and a swap
   * would still compile.
   */
  protected ActivityCourseDetailBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      FrameLayout flAttach,
      ImageView ivAttachDelete,
      ImageView ivBack,
      ImageView ivCollection,
      ImageView ivCoursePic,
      LinearLayout llAttach,
      LinearLayout llCollection,
      LinearLayout llDownload,
      LinearLayout llQuestion,
      LinearLayout llShare,
      RelativeLayout rlContent,
      RelativeLayout rlCoursePic,
      SuperPlayerView superPlayerView,
      TabLayout tabLayout,
      TextView tvAttachTitle,
      TextView tvCoursePrice,
      TextView tvEvaluate,
      ViewPager2 viewPager) {
    // No setContainedBinding calls are needed, because none of these fields is an included
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.flAttach = flAttach;
    this.ivAttachDelete = ivAttachDelete;
    this.ivBack = ivBack;
    this.ivCollection = ivCollection;
    this.ivCoursePic = ivCoursePic;
    this.llAttach = llAttach;
    this.llCollection = llCollection;
    this.llDownload = llDownload;
    this.llQuestion = llQuestion;
    this.llShare = llShare;
    this.rlContent = rlContent;
    this.rlCoursePic = rlCoursePic;
    this.superPlayerView = superPlayerView;
    this.tabLayout = tabLayout;
    this.tvAttachTitle = tvAttachTitle;
    this.tvCoursePrice = tvCoursePrice;
    this.tvEvaluate = tvEvaluate;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id with the caller's parent and attach choice to inflateInternal.
    return ViewDataBinding.<ActivityCourseDetailBinding>inflateInternal(inflater, R.layout.activity_course_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Builds the layout detached; the caller is responsible for attaching the root.
    return ViewDataBinding.<ActivityCourseDetailBinding>inflateInternal(inflater, R.layout.activity_course_detail, null, false, component);
  }

  @NonNull
  public static ActivityCourseDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view from the course-detail layout and casts the result to this type.
    return (ActivityCourseDetailBinding)bind(component, view, R.layout.activity_course_detail);
  }
}
