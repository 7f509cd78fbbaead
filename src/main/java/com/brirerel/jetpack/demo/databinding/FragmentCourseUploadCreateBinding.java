/*
 * Declares the typed handle for the fragment_course_upload_create layout, exposing eleven of its
 * views as final fields. They are two text inputs, two images, two linear containers, a nested
 * scroll container, a recycler list and three text views. Instances come from the inflate
 * overloads, which inflate the layout, or from bind, which wraps a view already inflated from it.
 * The overloads without a component pass DataBindingUtil's default component to their deprecated
 * counterparts. The concrete subclass finds each view and passes it to the constructor, which only
 * stores the references.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brirerel.jetpack.demo.R;

public abstract class FragmentCourseUploadCreateBinding extends ViewDataBinding {
  @NonNull
  public final EditText etDes;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivCourseChangeBg;

  @NonNull
  public final ImageView ivCoursePic;

  @NonNull
  public final LinearLayout llCategoryAdd;

  @NonNull
  public final LinearLayout llVideoAdd;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDesNum;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Views are taken in the order of the parameters, not their order in the layout, so a subclass
   * must pass each view in exactly this position. Swapping two views of the same type, such as the
   * two EditTexts, would compile but bind the wrong view.
   */
  protected FragmentCourseUploadCreateBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      EditText etDes,
      EditText etTitle,
      ImageView ivCourseChangeBg,
      ImageView ivCoursePic,
      LinearLayout llCategoryAdd,
      LinearLayout llVideoAdd,
      NestedScrollView nestedScrollView,
      RecyclerView rvVideo,
      TextView tvCategory,
      TextView tvDesNum,
      TextView tvSubmit) {
    // Hands the component, root and local field count to the base class before the view references
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.etDes = etDes;
    this.etTitle = etTitle;
    this.ivCourseChangeBg = ivCourseChangeBg;
    this.ivCoursePic = ivCoursePic;
    this.llCategoryAdd = llCategoryAdd;
    this.llVideoAdd = llVideoAdd;
    this.nestedScrollView = nestedScrollView;
    this.rvVideo = rvVideo;
    this.tvCategory = tvCategory;
    this.tvDesNum = tvDesNum;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static FragmentCourseUploadCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot false, root contributes only
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseUploadCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_course_upload_create with the given parent and component, and returns the
    // binding created for it.
    return ViewDataBinding.<FragmentCourseUploadCreateBinding>inflateInternal(inflater, R.layout.fragment_course_upload_create, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseUploadCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseUploadCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false leave the view detached, and its root layout attributes get no parent
    // layout parameters.
    return ViewDataBinding.<FragmentCourseUploadCreateBinding>inflateInternal(inflater, R.layout.fragment_course_upload_create, null, false, component);
  }

  @NonNull
  public static FragmentCourseUploadCreateBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseUploadCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_course_upload_create; the cast assumes the
    // lookup yields this binding type.
    return (FragmentCourseUploadCreateBinding)bind(component, view, R.layout.fragment_course_upload_create);
  }
}
