/*
 * Holds typed, non-null references to the views of the evaluationexam_activity_exam_paper layout.
 * These include many LinearLayouts and TextViews, four ImageViews, a RelativeLayout, a
 * MultipleStatusView, a GridView and a ViewPager2. The concrete subclass resolves each view by id
 * and passes it through the constructor, whose parameter order matches the field order. Callers
 * get an instance from one of the static inflate overloads, which all end in inflateInternal with
 * this layout id. bind is used instead for a view already inflated from that layout.
 */
package com.brirerel.jetpack.evaluationexam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brirerel.jetpack.base.view.MultipleStatusView;
import com.brirerel.jetpack.evaluationexam.R;

public abstract class EvaluationexamActivityExamPaperBinding extends ViewDataBinding {
    /**
     * Filled from bindings[12], the slot mapped to R.id.fl_header; its type is LinearLayout.
     */
    @NonNull
    public final LinearLayout flHeader;

    /**
     * The only GridView in this binding, filled from slot 37, the highest slot, mapped to
     * R.id.gv_panel.
     */
    @NonNull
    public final GridView gvPanel;

    /**
     * ivBack comes from slot 3, next to rlTitle at 1 and tvTitle at 2.
     */
    @NonNull
    public final ImageView ivBack;

    /**
     * ivMode uses slot 5 and ivMore slot 4, so field order and slot order differ here. Each cast
     * in the subclass must read the right index.
     */
    @NonNull
    public final ImageView ivMode;

    @NonNull
    public final ImageView ivMore;

    /**
     * Filled from slot 9, R.id.iv_tag, which lies between the prev and next TextViews' slots 8 and
     * 10.
     */
    @NonNull
    public final ImageView ivTag;

    /**
     * This container uses slot 13; tvPaperPartName uses the next slot, 14.
     */
    @NonNull
    public final LinearLayout llExamPaperPartName;

    @NonNull
    public final LinearLayout llExampaperHeader;

    /**
     * From R.id.ll_exampaper_tailer, slot 7. The ids mapped right after it are tv_exampaper_prev,
     * iv_tag, tv_exampaper_next and tv_exampaper_submit, at slots 8 to 11.
     */
    @NonNull
    public final LinearLayout llExampaperTailer;

    /**
     * Slot 15. The totalscore and customscore TextViews follow it at 16 and 17.
     */
    @NonNull
    public final LinearLayout llExamresultHeader;

    /**
     * Slot 26. The mistake title, right and error TextViews follow it at 27, 28 and 29.
     */
    @NonNull
    public final LinearLayout llMistakeHeader;

    /**
     * llPError (slot 24) and tvPError (slot 25) are separate fields, so changing one does not
     * touch the other.
     */
    @NonNull
    public final LinearLayout llPError;

    /**
     * llPanel is slot 31; the panel containers after it use 32, 34, 35 and 36, and
     * tvPanelMistakeClear takes slot 33.
     */
    @NonNull
    public final LinearLayout llPanel;

    @NonNull
    public final LinearLayout llPanelExam;

    @NonNull
    public final LinearLayout llPanelExamresult;

    @NonNull
    public final LinearLayout llPanelMistake;

    @NonNull
    public final LinearLayout llPanelPractice;

    /**
     * Slot 21. tvPTitle and tvPRight follow at 22 and 23.
     */
    @NonNull
    public final LinearLayout llPracticeHeader;

    /**
     * The type comes from the project's base view package rather than the Android SDK. It is
     * filled from slot 6.
     */
    @NonNull
    public final MultipleStatusView multipleStatusView;

    /**
     * The RelativeLayout in slot 1, the first id in the subclass's table.
     */
    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TextView tvExampaperCustomscore;

    @NonNull
    public final TextView tvExampaperNext;

    @NonNull
    public final TextView tvExampaperPrev;

    @NonNull
    public final TextView tvExampaperSubmit;

    /**
     * The timepass and timeresidual TextViews use slots 19 and 20, right after ll_exampaper_header
     * at 18.
     */
    @NonNull
    public final TextView tvExampaperTimepass;

    @NonNull
    public final TextView tvExampaperTimeresidual;

    @NonNull
    public final TextView tvExampaperTotalscore;

    @NonNull
    public final TextView tvMistakeError;

    @NonNull
    public final TextView tvMistakeRight;

    @NonNull
    public final TextView tvMistakeTitle;

    @NonNull
    public final TextView tvPError;

    @NonNull
    public final TextView tvPRight;

    @NonNull
    public final TextView tvPTitle;

    /**
     * Slot 33, which falls between llPanelMistake at 32 and llPanelPractice at 34.
     */
    @NonNull
    public final TextView tvPanelMistakeClear;

    @NonNull
    public final TextView tvPaperPartName;

    @NonNull
    public final TextView tvTitle;

    /**
     * The ViewPager2 in slot 30. Note that the field name is viewpager2, not viewPager as in the
     * evaluation exam binding.
     */
    @NonNull
    public final ViewPager2 viewpager2;

    /**
     * The subclass passes views in this order, which is also the field order. Reordering
     * parameters without changing its casts would hand a field the wrong view, or fail a cast when
     * the types differ.
     */
    protected EvaluationexamActivityExamPaperBinding(Object _bindingComponent, View _root,
                                                     int _localFieldCount, LinearLayout flHeader, GridView gvPanel, ImageView ivBack,
                                                     ImageView ivMode, ImageView ivMore, ImageView ivTag, LinearLayout llExamPaperPartName,
                                                     LinearLayout llExampaperHeader, LinearLayout llExampaperTailer,
                                                     LinearLayout llExamresultHeader, LinearLayout llMistakeHeader, LinearLayout llPError,
                                                     LinearLayout llPanel, LinearLayout llPanelExam, LinearLayout llPanelExamresult,
                                                     LinearLayout llPanelMistake, LinearLayout llPanelPractice, LinearLayout llPracticeHeader,
                                                     MultipleStatusView multipleStatusView, RelativeLayout rlTitle,
                                                     TextView tvExampaperCustomscore, TextView tvExampaperNext, TextView tvExampaperPrev,
                                                     TextView tvExampaperSubmit, TextView tvExampaperTimepass,
                                                     TextView tvExampaperTimeresidual, TextView tvExampaperTotalscore,
                                                     TextView tvMistakeError, TextView tvMistakeRight, TextView tvMistakeTitle,
                                                     TextView tvPError, TextView tvPRight, TextView tvPTitle, TextView tvPanelMistakeClear,
                                                     TextView tvPaperPartName, TextView tvTitle, ViewPager2 viewpager2) {
        // _localFieldCount is forwarded unchanged; the subclass shown passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.flHeader = flHeader;
        this.gvPanel = gvPanel;
        this.ivBack = ivBack;
        this.ivMode = ivMode;
        this.ivMore = ivMore;
        this.ivTag = ivTag;
        this.llExamPaperPartName = llExamPaperPartName;
        this.llExampaperHeader = llExampaperHeader;
        this.llExampaperTailer = llExampaperTailer;
        this.llExamresultHeader = llExamresultHeader;
        this.llMistakeHeader = llMistakeHeader;
        this.llPError = llPError;
        this.llPanel = llPanel;
        this.llPanelExam = llPanelExam;
        this.llPanelExamresult = llPanelExamresult;
        this.llPanelMistake = llPanelMistake;
        this.llPanelPractice = llPanelPractice;
        this.llPracticeHeader = llPracticeHeader;
        this.multipleStatusView = multipleStatusView;
        this.rlTitle = rlTitle;
        this.tvExampaperCustomscore = tvExampaperCustomscore;
        this.tvExampaperNext = tvExampaperNext;
        this.tvExampaperPrev = tvExampaperPrev;
        this.tvExampaperSubmit = tvExampaperSubmit;
        this.tvExampaperTimepass = tvExampaperTimepass;
        this.tvExampaperTimeresidual = tvExampaperTimeresidual;
        this.tvExampaperTotalscore = tvExampaperTotalscore;
        this.tvMistakeError = tvMistakeError;
        this.tvMistakeRight = tvMistakeRight;
        this.tvMistakeTitle = tvMistakeTitle;
        this.tvPError = tvPError;
        this.tvPRight = tvPRight;
        this.tvPTitle = tvPTitle;
        this.tvPanelMistakeClear = tvPanelMistakeClear;
        this.tvPaperPartName = tvPaperPartName;
        this.tvTitle = tvTitle;
        this.viewpager2 = viewpager2;
    }

    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * parameters and the caller adds the view.
     */
    @NonNull
    public static EvaluationexamActivityExamPaperBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form, but the caller chooses the binding component.
     */
    @NonNull
    @Deprecated
    public static EvaluationexamActivityExamPaperBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EvaluationexamActivityExamPaperBinding>inflateInternal(inflater, R.layout.evaluationexam_activity_exam_paper, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a hierarchy itself.
     */
    @NonNull
    public static EvaluationexamActivityExamPaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvaluationexamActivityExamPaperBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable Object component) {
        return ViewDataBinding.<EvaluationexamActivityExamPaperBinding>inflateInternal(inflater, R.layout.evaluationexam_activity_exam_paper, null, false, component);
    }

    /**
     * The view must have been inflated from evaluationexam_activity_exam_paper; the cast in the
     * two-argument form assumes this rather than checking it.
     */
    public static EvaluationexamActivityExamPaperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvaluationexamActivityExamPaperBinding bind(@NonNull View view,
                                                              @Nullable Object component) {
        return (EvaluationexamActivityExamPaperBinding)bind(component, view, R.layout.evaluationexam_activity_exam_paper);
    }
}
