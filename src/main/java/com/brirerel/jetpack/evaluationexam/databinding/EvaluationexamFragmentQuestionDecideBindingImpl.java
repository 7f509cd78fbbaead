/*
 * Builds the decide-question binding by finding each view through a static id-to-slot table, then
 * runs a binding pass that changes no view, because the layout ties no variables or expressions to
 * its views. mDirtyFlags starts with all bits set. The constructor's invalidateAll narrows it to
 * bit 0 and requests a rebind. executeBindings clears it to 0, and from then on hasPendingBindings
 * returns false.
 */
package com.brirerel.jetpack.evaluationexam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.evaluationexam.R;

public class EvaluationexamFragmentQuestionDecideBindingImpl extends EvaluationexamFragmentQuestionDecideBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is reserved for the root ScrollView, so ids start at 1; each number is the index
        // the constructor reads, e.g. iv_tag at 2 becomes ivTag.
        sViewsWithIds.put(R.id.tvQuestionName, 1);
        sViewsWithIds.put(R.id.iv_tag, 2);
        sViewsWithIds.put(R.id.llQuestionOptions, 3);
        sViewsWithIds.put(R.id.llQuestionDetermine, 4);
        sViewsWithIds.put(R.id.tvQuestionDetermine, 5);
        sViewsWithIds.put(R.id.llQuestionAnswer, 6);
        sViewsWithIds.put(R.id.tvQuestionAnswer, 7);
        sViewsWithIds.put(R.id.tvQuestionCustomAnswerLabel, 8);
        sViewsWithIds.put(R.id.tvQuestionCustomAnswer, 9);
        sViewsWithIds.put(R.id.llQuestionParse, 10);
        sViewsWithIds.put(R.id.tvQuestionParse, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public EvaluationexamFragmentQuestionDecideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length: the root in slot 0 plus slots 1 to 11 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private EvaluationexamFragmentQuestionDecideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag once mapBindings has read it; setRootTag then records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist here, so any id is accepted, nothing is stored and the result is true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags; view contents stay whatever callers set directly.
        synchronized(this) {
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
