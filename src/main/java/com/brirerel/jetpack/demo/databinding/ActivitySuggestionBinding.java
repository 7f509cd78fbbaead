/*
 * Gives typed access to the suggestion layout's views. These are a radio group with four radio
 * buttons, an edit text, two text views, an image view and an included title bar. Instances come
 * from the inflate overloads, which inflate activity_suggestion, or from bind, which wraps an
 * already inflated root. Every path ends in ViewDataBinding.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public abstract class ActivitySuggestionBinding extends ViewDataBinding {
  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final ImageView ivPic;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view, so its own views are
   * reached through it.
   */
  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final RadioButton rbCourse;

  @NonNull
  public final RadioButton rbExamine;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioButton rbPractice;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Only layoutTitle is registered as a contained binding. Every other argument is a plain view
   * stored as given, and all fields are final and assigned only here.
   */
  protected ActivitySuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etFeedback, ImageView ivPic, LayoutCommonTitleAppBinding layoutTitle,
      RadioButton rbCourse, RadioButton rbExamine, RadioButton rbOther, RadioButton rbPractice,
      RadioGroup rg, TextView tvNum, TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etFeedback = etFeedback;
    this.ivPic = ivPic;
    this.layoutTitle = layoutTitle;
    setContainedBinding(this.layoutTitle);
    this.rbCourse = rbCourse;
    this.rbExamine = rbExamine;
    this.rbOther = rbOther;
    this.rbPractice = rbPractice;
    this.rg = rg;
    this.tvNum = tvNum;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot matters only with a non-null root; otherwise the tree stays detached.
    return ViewDataBinding.<ActivitySuggestionBinding>inflateInternal(inflater, R.layout.activity_suggestion, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated view tree is left unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the parent-taking overload with root null and attachToRoot false.
    return ViewDataBinding.<ActivitySuggestionBinding>inflateInternal(inflater, R.layout.activity_suggestion, null, false, component);
  }

  public static ActivitySuggestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySuggestionBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from activity_suggestion, since the binding class is chosen
    // by that layout id.
    return (ActivitySuggestionBinding)bind(component, view, R.layout.activity_suggestion);
  }
}
