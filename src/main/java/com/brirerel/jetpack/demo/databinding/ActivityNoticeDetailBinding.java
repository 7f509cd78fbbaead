/*
 * Holds public references to the activity_notice_detail layout: the included title binding plus
 * ten views, namely two LinearLayouts, two RecyclerViews, five TextViews and an X5WebView. A
 * subclass constructor supplies all eleven references once. Every static inflate and bind overload
 * ends at ViewDataBinding.inflateInternal or bind with R.layout.activity_notice_detail, and
 * DataBindingUtil.getDefaultComponent() fills in the component when none is passed.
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
import androidx.recyclerview.widget.RecyclerView;
import com.brirerel.jetpack.demo.R;
import com.brirerel.tbs.view.X5WebView;

public abstract class ActivityNoticeDetailBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonTitleAppBinding layoutTitle;

  @NonNull
  public final LinearLayout llAttach;

  @NonNull
  public final LinearLayout llPic;

  @NonNull
  public final RecyclerView rvAttach;

  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final TextView tvAttachNum;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPicNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final X5WebView webViewContent;

  /**
   * Parameters follow field-name order, not the order of views in the layout, so a subclass must
   * match each view to its name.
   */
  protected ActivityNoticeDetailBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LayoutCommonTitleAppBinding layoutTitle,
      LinearLayout llAttach,
      LinearLayout llPic,
      RecyclerView rvAttach,
      RecyclerView rvPic,
      TextView tvAttachNum,
      TextView tvContent,
      TextView tvDate,
      TextView tvPicNum,
      TextView tvTitle,
      X5WebView webViewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    // Registering the title binding as contained lets its changes reach this binding and makes it
    // rebind along with it; the other ten fields are plain views and are not registered.
    setContainedBinding(this.layoutTitle);
    this.llAttach = llAttach;
    this.llPic = llPic;
    this.rvAttach = rvAttach;
    this.rvPic = rvPic;
    this.tvAttachNum = tvAttachNum;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvPicNum = tvPicNum;
    this.tvTitle = tvTitle;
    this.webViewContent = webViewContent;
  }

  @NonNull
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; root and attachToRoot are passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned root view is
    // not added to it.
    return ViewDataBinding.<ActivityNoticeDetailBinding>inflateInternal(inflater, R.layout.activity_notice_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ActivityNoticeDetailBinding>inflateInternal(inflater, R.layout.activity_notice_detail, null, false, component);
  }

  @NonNull
  public static ActivityNoticeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from activity_notice_detail, because the layout id
    // selects the binding that is cast here.
    return (ActivityNoticeDetailBinding)bind(component, view, R.layout.activity_notice_detail);
  }
}
