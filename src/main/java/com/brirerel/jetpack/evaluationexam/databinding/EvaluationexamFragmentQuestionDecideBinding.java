/*
 * Gives typed access to the views of the evaluationexam_fragment_question_decide layout, plus
 * static factories that create the binding or attach it to existing views. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with that layout id. Every bind overload ends in the
 * library's bind lookup. When the caller supplies no component, DataBindingUtil's default
 * component is used. The subclass sets each view field once through the protected constructor, so
 * holders can keep the references for as long as the binding lives.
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
 * Typed handle on evaluationexam_fragment_question_decide: question text, the true/false option
 * rows, the determine button and the answer and analysis blocks.
 */
public abstract class EvaluationexamFragmentQuestionDecideBinding extends ViewDataBinding {
    /**
     * Read from the view with id iv_tag; every other field shares its id's exact name.
     */
    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final LinearLayout llQuestionAnswer;

    @NonNull
    public final LinearLayout llQuestionDetermine;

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
     * The subclass passes views already cast to these types, in this parameter order rather than
     * the layout's slot order, so adding a view means keeping both lists aligned; _localFieldCount
     * counts observed fields, which is 0 for this layout.
     */
    protected EvaluationexamFragmentQuestionDecideBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
     * With attachToRoot false, the parent only supplies layout params and the caller must add the
     * returned root view itself.
     */
    @NonNull
    public static EvaluationexamFragmentQuestionDecideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentQuestionDecideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The type argument fixes the cast of the binding that inflateInternal returns for this
        // layout id.
        return ViewDataBinding.<EvaluationexamFragmentQuestionDecideBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_question_decide, root, attachToRoot, component);
    }

    @NonNull
    public static EvaluationexamFragmentQuestionDecideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent and false, so the root gets no parent layout params until it is added to a
     * container.
     */
    @NonNull
    @Deprecated
    public static EvaluationexamFragmentQuestionDecideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<EvaluationexamFragmentQuestionDecideBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_question_decide, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static EvaluationexamFragmentQuestionDecideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvaluationexamFragmentQuestionDecideBinding bind(@NonNull View view, @Nullable Object component) {
        return (EvaluationexamFragmentQuestionDecideBinding)bind(component, view, R.layout.evaluationexam_fragment_question_decide);
    }
}
