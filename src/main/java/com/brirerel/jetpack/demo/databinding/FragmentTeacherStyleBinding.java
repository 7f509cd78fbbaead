/*
 * Holds the views of fragment_teacher_style: a CircleImageView, a MultipleStatusView and two
 * TextViews. It also provides the static methods that inflate that layout or bind to an existing
 * root. Every creation path ends in a ViewDataBinding helper keyed on
 * R.layout.fragment_teacher_style, and the result is cast to this type. The protected constructor
 * sets each view field once and never changes it.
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
import com.brirerel.jetpack.base.view.MultipleStatusView;
import com.brirerel.jetpack.demo.R;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentTeacherStyleBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivCommentHeader;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvTeatherName;

  /**
   * Subclasses supply the located views. _localFieldCount sizes the base class's table of observed
   * fields and is passed on unchanged.
   */
  protected FragmentTeacherStyleBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      CircleImageView ivCommentHeader,
      MultipleStatusView multipleStatusView,
      TextView tvIntroduction,
      TextView tvTeatherName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCommentHeader = ivCommentHeader;
    this.multipleStatusView = multipleStatusView;
    this.tvIntroduction = tvIntroduction;
    this.tvTeatherName = tvTeatherName;
  }

  @NonNull
  public static FragmentTeacherStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers can leave it out.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeacherStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach the inflater as given. With attachToRoot true, the tree is added
    // under root.
    return ViewDataBinding.<FragmentTeacherStyleBinding>inflateInternal(inflater, R.layout.fragment_teacher_style, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeacherStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeacherStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned tree is detached and has no parent
    // layout params.
    return ViewDataBinding.<FragmentTeacherStyleBinding>inflateInternal(inflater, R.layout.fragment_teacher_style, null, false, component);
  }

  @NonNull
  public static FragmentTeacherStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeacherStyleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an inflated fragment_teacher_style tree.
    return (FragmentTeacherStyleBinding)bind(component, view, R.layout.fragment_teacher_style);
  }
}
