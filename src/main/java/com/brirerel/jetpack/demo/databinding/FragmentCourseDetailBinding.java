/*
 * Holds typed references to the views of the fragment_course_detail layout and provides the ways
 * to get them. Each inflate and bind overload ends in ViewDataBinding: either inflateInternal with
 * R.layout.fragment_course_detail, or the protected bind. The library then picks the concrete
 * subclass for that layout and passes the resolved views back through the constructor below.
 * Overloads without a component argument supply DataBindingUtil.getDefaultComponent(), so callers
 * normally use those shorter forms.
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

public abstract class FragmentCourseDetailBinding extends ViewDataBinding {

    @NonNull
    public final MultipleStatusView multipleStatusView;

    @NonNull
    public final TextView tvDetailHeaderStudytime;

    @NonNull
    public final TextView tvDetailHeaderTitle;

    @NonNull
    public final TextView tvDetailHeaderValidtime;

    @NonNull
    public final TextView tvJianjie;

    /**
     * The five views arrive already resolved. This class only stores them, and the subclass
     * decides which slot of the mapped view array feeds each parameter.
     */
    protected FragmentCourseDetailBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MultipleStatusView multipleStatusView,
            TextView tvDetailHeaderStudytime, TextView tvDetailHeaderTitle,
            TextView tvDetailHeaderValidtime, TextView tvJianjie) {
        super(_bindingComponent, _root, _localFieldCount);
        this.multipleStatusView = multipleStatusView;
        this.tvDetailHeaderStudytime = tvDetailHeaderStudytime;
        this.tvDetailHeaderTitle = tvDetailHeaderTitle;
        this.tvDetailHeaderValidtime = tvDetailHeaderValidtime;
        this.tvJianjie = tvJianjie;
    }

    @NonNull
    public static FragmentCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes whatever default component DataBindingUtil currently holds, which is null when
        // none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root with attachToRoot false uses the parent only for layout parameters; true
        // adds the inflated tree to it.
        return ViewDataBinding.<FragmentCourseDetailBinding>inflateInternal(inflater, R.layout.fragment_course_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false the tree comes back detached, so the caller
        // must add getRoot() to a container itself.
        return ViewDataBinding.<FragmentCourseDetailBinding>inflateInternal(inflater, R.layout.fragment_course_detail, null, false, component);
    }

    @NonNull
    public static FragmentCourseDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCourseDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_course_detail hierarchy inflated with data
        // binding, because the library's result is cast straight to this type.
        return (FragmentCourseDetailBinding)bind(component, view, R.layout.fragment_course_detail);
    }
}
