/*
 * Wraps the evaluationexam_fragment_question_select_single layout in a binding whose final fields
 * point at its question, option, determine, answer and analysis views. The static factories differ
 * only in whether they inflate or attach, and whether they take a component. The overloads without
 * a component pass DataBindingUtil.getDefaultComponent() to the overload that takes one. The
 * concrete subclass assigns each field once in the protected constructor, and none is reassigned
 * here.
 */
package com.brirerel.jetpack.evaluationexam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.evaluationexam.R;

/**
 * Typed handle on evaluationexam_fragment_question_select_single: question text, option rows,
 * the determine button and the answer and analysis blocks.
 */
public abstract class EvaluationexamFragmentQuestionSelectSingleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final LinearLayout llQuestionAnswer;

    @NonNull
    public final LinearLayout llQuestionDetermine;

    /**
     * Only this container has a field; nothing placed inside it is reachable through the binding.
     */
    @NonNull
    public final LinearLayout llQuestionOptions;

    @NonNull
    public final LinearLayout llQuestionParse;

    @NonNull
    public final TextView tvQuestionAnswer;

    @NonNull
    public final TextView tvQuestionCustomAnswer;

    @NonNull
    public final TextView tvQuestionCustomAnswerLabel;

    @NonNull
    public final TextView tvQuestionDetermine;

    @NonNull
    public final TextView tvQuestionName;

    @NonNull
    public final TextView tvQuestionParse;

    /**
     * Arguments arrive in alphabetical field order, e.g. ivTag comes first although it sits in
     * slot 2; keep that order when adding a view.
     */
    protected EvaluationexamFragmentQuestionSelectSingleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivTag, LinearLayout llQuestionAnswer, LinearLayout llQuestionDetermine, LinearLayout llQuestionOptions, LinearLayout llQuestionParse, TextView tvQuestionAnswer, TextView tvQuestionCustomAnswer, TextView tvQuestionCustomAnswerLabel, TextView tvQuestionDetermine, TextView tvQuestionName, TextView tvQuestionParse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTag = ivTag;
        this.llQuestionAnswer = llQuestionAnswer;
        this.llQuestionDetermine = llQuestionDetermine;
        this.llQuestionOptions = llQuestionOptions;
        this.llQuestionParse = llQuestionParse;
        this.tvQuestionAnswer = tvQuestionAnswer;
        this.tvQuestionCustomAnswer = tvQuestionCustomAnswer;
        this.tvQuestionCustomAnswerLabel = tvQuestionCustomAnswerLabel;
        this.tvQuestionDetermine = tvQuestionDetermine;
        this.tvQuestionName = tvQuestionName;
        this.tvQuestionParse = tvQuestionParse;
    }

    /**
     * Attaches to root only when attachToRoot is true; otherwise root just shapes the layout
     * params.
     */
    @NonNull
    public static EvaluationexamFragmentQuestionSelectSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentQuestionSelectSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout id with the given component and returns the
        // matching binding.
        return ViewDataBinding.<EvaluationexamFragmentQuestionSelectSingleBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_question_select_single, root, attachToRoot, component);
    }

    /**
     * Variant for callers with no parent; it delegates with the default component.
     */
    @NonNull
    public static EvaluationexamFragmentQuestionSelectSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentQuestionSelectSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false keep the new root detached and without parent layout params.
        return ViewDataBinding.<EvaluationexamFragmentQuestionSelectSingleBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_question_select_single, null, false, component);
    }

    /**
     * Binds an existing view tree from this layout instead of inflating one.
     */
    public static EvaluationexamFragmentQuestionSelectSingleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvaluationexamFragmentQuestionSelectSingleBinding bind(@NonNull View view, @Nullable Object component) {
        // The library lookup returns the base binding type, hence the cast to this binding type.
        return (EvaluationexamFragmentQuestionSelectSingleBinding)bind(component, view, R.layout.evaluationexam_fragment_question_select_single);
    }
}
