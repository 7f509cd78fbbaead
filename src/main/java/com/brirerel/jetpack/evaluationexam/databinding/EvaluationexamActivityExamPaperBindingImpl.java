/*
 * Concrete binding for the exam paper layout. A static table maps 37 view ids to slots,
 * mapBindings fills a 38-slot array from the root view, and the constructor casts each slot into
 * the parent's fields. The binding has no variables, so its dirty flag is set when it is built and
 * later cleared by executeBindings without touching any view.
 */
package com.brirerel.jetpack.evaluationexam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.evaluationexam.R;

public class EvaluationexamActivityExamPaperBindingImpl extends EvaluationexamActivityExamPaperBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 37 with no gap and no repeat. Slot 0 belongs to the root
        // ConstraintLayout, which has no entry in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitle, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.ivMore, 4);
        sViewsWithIds.put(R.id.ivMode, 5);
        sViewsWithIds.put(R.id.multipleStatusView, 6);
        // Ids mix snake_case and camelCase, and each field uses the camelCase form; for example,
        // R.id.ll_exampaper_tailer fills llExampaperTailer.
        sViewsWithIds.put(R.id.ll_exampaper_tailer, 7);
        sViewsWithIds.put(R.id.tv_exampaper_prev, 8);
        sViewsWithIds.put(R.id.iv_tag, 9);
        sViewsWithIds.put(R.id.tv_exampaper_next, 10);
        sViewsWithIds.put(R.id.tv_exampaper_submit, 11);
        sViewsWithIds.put(R.id.fl_header, 12);
        sViewsWithIds.put(R.id.llExamPaperPartName, 13);
        sViewsWithIds.put(R.id.tvPaperPartName, 14);
        sViewsWithIds.put(R.id.ll_examresult_header, 15);
        sViewsWithIds.put(R.id.tv_exampaper_totalscore, 16);
        sViewsWithIds.put(R.id.tv_exampaper_customscore, 17);
        sViewsWithIds.put(R.id.ll_exampaper_header, 18);
        sViewsWithIds.put(R.id.tv_exampaper_timepass, 19);
        sViewsWithIds.put(R.id.tv_exampaper_timeresidual, 20);
        sViewsWithIds.put(R.id.ll_practice_header, 21);
        sViewsWithIds.put(R.id.tv_p_title, 22);
        sViewsWithIds.put(R.id.tv_p_right, 23);
        sViewsWithIds.put(R.id.llPError, 24);
        sViewsWithIds.put(R.id.tv_p_error, 25);
        sViewsWithIds.put(R.id.ll_mistake_header, 26);
        sViewsWithIds.put(R.id.tv_mistake_title, 27);
        sViewsWithIds.put(R.id.tv_mistake_right, 28);
        sViewsWithIds.put(R.id.tv_mistake_error, 29);
        sViewsWithIds.put(R.id.viewpager2, 30);
        sViewsWithIds.put(R.id.llPanel, 31);
        sViewsWithIds.put(R.id.llPanelMistake, 32);
        sViewsWithIds.put(R.id.tvPanelMistakeClear, 33);
        sViewsWithIds.put(R.id.llPanelPractice, 34);
        sViewsWithIds.put(R.id.llPanelExam, 35);
        sViewsWithIds.put(R.id.llPanelExamresult, 36);
        // gv_panel takes slot 37, the highest, which is why the array passed to mapBindings needs
        // 38 entries.
        sViewsWithIds.put(R.id.gv_panel, 37);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EvaluationexamActivityExamPaperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 = 37 mapped views + the root at slot 0. A new view id would need slot 38, a count of
        // 39 and a matching constructor argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private EvaluationexamActivityExamPaperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot that sViewsWithIds gave that view, in the parent's parameter
        // order. For example, the second argument, gvPanel, reads bindings[37], and the third,
        // ivBack, reads bindings[3]. A view of another class in a slot throws ClassCastException
        // here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.GridView) bindings[37]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[21]
            , (com.brirerel.jetpack.base.view.MultipleStatusView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[30]
            );
        // Slot 0 is the root, cast to ConstraintLayout, so any other root type in the layout fails
        // at this line.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is flag 0 in the mapping at the bottom of the class, the only flag this
                // binding defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the word
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is tracked and a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the reset happens here; no view is written, so a rebind leaves the screen as it
            // was.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
