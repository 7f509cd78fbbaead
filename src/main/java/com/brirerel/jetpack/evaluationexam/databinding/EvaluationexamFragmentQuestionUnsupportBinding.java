/*
 * Gives typed access to the four views of evaluationexam_fragment_question_unsupport: the question
 * text, the tag icon, and the analysis container with its text. There is no answer, option or
 * determine view, so a holder of this binding can only show the question and its analysis. The
 * factories mirror the other question bindings: they inflate through
 * ViewDataBinding.inflateInternal or attach through the library bind lookup, using the default
 * component when none is passed.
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
 * Typed handle on evaluationexam_fragment_question_unsupport: question text, tag icon and analysis.
 */
public abstract class EvaluationexamFragmentQuestionUnsupportBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final LinearLayout llQuestionParse;

    @NonNull
    public final TextView tvQuestionName;

    @NonNull
    public final TextView tvQuestionParse;

    /**
     * Views arrive in field-name order, ivTag first, whatever their slot numbers.
     */
    protected EvaluationexamFragmentQuestionUnsupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivTag, LinearLayout llQuestionParse, TextView tvQuestionName, TextView tvQuestionParse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTag = ivTag;
        this.llQuestionParse = llQuestionParse;
        this.tvQuestionName = tvQuestionName;
        this.tvQuestionParse = tvQuestionParse;
    }

    /**
     * With attachToRoot false, root only provides layout params.
     */
    @NonNull
    public static EvaluationexamFragmentQuestionUnsupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentQuestionUnsupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Returns the binding created by inflateInternal for this layout id.
        return ViewDataBinding.<EvaluationexamFragmentQuestionUnsupportBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_question_unsupport, root, attachToRoot, component);
    }

    @NonNull
    public static EvaluationexamFragmentQuestionUnsupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamFragmentQuestionUnsupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the root view stays detached.
        return ViewDataBinding.<EvaluationexamFragmentQuestionUnsupportBinding>inflateInternal(inflater, R.layout.evaluationexam_fragment_question_unsupport, null, false, component);
    }

    /**
     * For a view tree already inflated from this layout.
     */
    public static EvaluationexamFragmentQuestionUnsupportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvaluationexamFragmentQuestionUnsupportBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrowing cast of the library's base binding result.
        return (EvaluationexamFragmentQuestionUnsupportBinding)bind(component, view, R.layout.evaluationexam_fragment_question_unsupport);
    }
}
