/*
 * Exposes the views of evaluationexam_fragment_question_subjective, which adds an answer box and
 * an image-answer area to the question, determine, answer and analysis views. As in the other
 * question bindings, inflate overloads reach ViewDataBinding.inflateInternal and bind overloads
 * reach the library lookup. The default component is filled in when none is passed.
 * ExamresultCalkFragment uses this binding to show a finished answer read-only: it disables
 * etAnswer and hides llImageAnswer and llQuestionDetermine.
 */
package com.brirerel.jetpack.evaluationexam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.evaluationexam.R;

/**
 * Typed handle on evaluationexam_fragment_question_subjective: question text, answer box, image
 * answers, the determine button and the answer and analysis blocks.
 */
public abstract class EvaluationexamFragmentQuestionSubjectiveBinding extends ViewDataBinding {
    /**
     * In ExamresultCalkFragment it holds the stored custom answer, or empty text when that is
     * null, and is disabled.
     */
    @NonNull
    public final EditText etAnswer;

    @NonNull
    public final GridView gvImage;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final ImageView ivTakeAnswer;

    /**
     * Set to GONE on every update in ExamresultCalkFragment.
     */
    @NonNull
    public final LinearLayout llImageAnswer;

    @NonNull
    public final LinearLayout llQuestionAnswer;

    @NonNull
    public final LinearLayout llQuestionAnswerRight;

    @NonNull
    public final LinearLayout llQuestionDetermine;

    @NonNull
    public final LinearLayout llQuestionParse;

    @NonNull
    public final TextView tvQuestionAnswer;

    /**
     * Shown only by the fragment's ACTION_DO path; ACTION_MEMORY leaves it as it was.
     */
    @NonNull
    public final TextView tvQuestionAnswerLabel;

    @NonNull
    public final TextView tvQuestionCustomAnswer;

    /**
     * VISIBLE in ACTION_DO and INVISIBLE in ACTION_MEMORY, where its space is kept.
     */
    @NonNull
    public final TextView tvQuestionCustomAnswerLabel;

    @NonNull
    public final TextView tvQuestionDetermine;

    @NonNull
    public final TextView tvQuestionName;

    @NonNull
    public final TextView tvQuestionParse;

    /**
     * Sixteen views arrive in alphabetical field order, starting with etAnswer from slot 3; a new
     * view must be inserted at its sorted position here and in the subclass call.
     */
    protected EvaluationexamFragmentQuestionSubjectiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etAnswer, GridView gvImage, ImageView ivTag, ImageView ivTakeAnswer, LinearLayout llImageAnswer, LinearLayout llQuestionAnswer, LinearLayout llQuestionAnswerRight, LinearLayout llQuestionDetermine, LinearLayout llQuestionParse, TextView tvQuestionAnswer, TextView tvQuestionAnswerLabel, TextView tvQuestionCustomAnswer, TextView tvQuestionCustomAnswerLabel, TextView tvQuestionDetermine, TextView tvQuestionName, TextView tvQuestionParse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etAnswer = etAnswer;
        this.gvImage = gvImage;
        this.ivTag = ivTag;
        this.ivTakeAnswer = ivTakeAnswer;
        this.llImageAnswer = llImageAnswer;
        this.llQuestionAnswer = llQuestionAnswer;
        this.llQuestionAnswerRight = llQuestionAnswerRight;
        this.llQuestionDetermine = llQuestionDetermine;
        this.llQuestionParse = llQuestionParse;
        this.tvQuestionAnswer = tvQuestionAnswer;
        this.tvQuestionAnswerLabel = tvQuestionAnswerLabel;
        this.tvQuestionCustomAnswer = tvQuestionCustomAnswer;
        this.tvQuestionCustomAnswerLabel = tvQuestionCustomAnswerLabel;
        this.tvQuestionDetermine = tvQuestionDetermine;
        this.tvQuestionName = tvQuestionName;
        this.tvQuestionParse = tvQuestionParse;
    }

    /**
     * With attachToRoot false, adding the root view is left to the caller; root then only supplies
     * layout params.
     */
    @NonNull
    public static EvaluationexamFragmentQuestionSubjectiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentQuestionSubjectiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EvaluationexamFragmentQuestionSubjectiveBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_question_subjective, root, attachToRoot, component);
    }

    /**
     * Default-component shortcut for callers with no parent.
     */
    @NonNull
    public static EvaluationexamFragmentQuestionSubjectiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentQuestionSubjectiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<EvaluationexamFragmentQuestionSubjectiveBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_question_subjective, null, false, component);
    }

    /**
     * Attaches to a view tree already inflated from this layout.
     */
    public static EvaluationexamFragmentQuestionSubjectiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvaluationexamFragmentQuestionSubjectiveBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the library returns the base binding type.
        return (EvaluationexamFragmentQuestionSubjectiveBinding)bind(component, view, R.layout.evaluationexam_fragment_question_subjective);
    }
}
