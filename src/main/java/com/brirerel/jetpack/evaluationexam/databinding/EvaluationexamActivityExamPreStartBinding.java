/*
 * Abstract typed binding for the evaluationexam_activity_exam_pre_start layout. It holds one
 * public final reference per view that has an id, filled once by the constructor, and offers
 * static ways to get an instance. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout's id, while the bind overloads wrap a view tree that already exists. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to their partner, and the
 * concrete subclass supplies the views in this constructor's parameter order.
 */
package com.brirerel.jetpack.evaluationexam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.evaluationexam.R;

/**
 * Typed handle on evaluationexam_activity_exam_pre_start: title bar, the exam facts and the start
 * and continue buttons.
 */
public abstract class EvaluationexamActivityExamPreStartBinding extends ViewDataBinding {
    /**
     * The view fields are final and set only in the constructor, so each refers to the same view
     * for the life of the binding.
     */
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvAvailableBegain;

    @NonNull
    public final TextView tvAvailableEnd;

    @NonNull
    public final TextView tvContinue;

    @NonNull
    public final TextView tvPassMark;

    @NonNull
    public final TextView tvQuestionNum;

    @NonNull
    public final TextView tvRemainExamTimes;

    @NonNull
    public final TextView tvStart;

    @NonNull
    public final TextView tvtimeLen;

    @NonNull
    public final TextView tvTitle;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observed fields; the views arrive
     * already cast, in parameter order.
     */
    protected EvaluationexamActivityExamPreStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBack, TextView tvAvailableBegain, TextView tvAvailableEnd, TextView tvContinue, TextView tvPassMark, TextView tvQuestionNum, TextView tvRemainExamTimes, TextView tvStart, TextView tvtimeLen, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvAvailableBegain = tvAvailableBegain;
        this.tvAvailableEnd = tvAvailableEnd;
        this.tvContinue = tvContinue;
        this.tvPassMark = tvPassMark;
        this.tvQuestionNum = tvQuestionNum;
        this.tvRemainExamTimes = tvRemainExamTimes;
        this.tvStart = tvStart;
        this.tvtimeLen = tvtimeLen;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static EvaluationexamActivityExamPreStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the new tree is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamActivityExamPreStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout and returns the binding created for it, cast to
        // this type.
        return ViewDataBinding.<EvaluationexamActivityExamPreStartBinding>inflateInternal(inflater, R.layout.evaluationexam_activity_exam_pre_start, root, attachToRoot, component);
    }

    @NonNull
    public static EvaluationexamActivityExamPreStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamActivityExamPreStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the tree is inflated detached and gets no layout parameters from
        // a parent.
        return ViewDataBinding.<EvaluationexamActivityExamPreStartBinding>inflateInternal(inflater, R.layout.evaluationexam_activity_exam_pre_start, null, false, component);
    }

    public static EvaluationexamActivityExamPreStartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvaluationexamActivityExamPreStartBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a tree inflated from this layout.
        return (EvaluationexamActivityExamPreStartBinding)bind(component, view, R.layout.evaluationexam_activity_exam_pre_start);
    }
}
