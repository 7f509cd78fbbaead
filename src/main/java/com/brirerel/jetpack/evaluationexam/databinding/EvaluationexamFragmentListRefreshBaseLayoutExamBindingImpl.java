/*
 * Binds the list-refresh layout at runtime: the root status view, the refresh layout and the list
 * are resolved into a three-entry array. The layout observes no fields and binds no variables, so
 * its only state is one dirty bit. Rebinding just clears that bit.
 */
package com.brirerel.jetpack.evaluationexam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.evaluationexam.R;

public class EvaluationexamFragmentListRefreshBaseLayoutExamBindingImpl extends EvaluationexamFragmentListRefreshBaseLayoutExamBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both views get their slots by id, while the root takes index 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views

    public EvaluationexamFragmentListRefreshBaseLayoutExamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the refresh layout at 1 and the list at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EvaluationexamFragmentListRefreshBaseLayoutExamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.brirerel.jetpack.base.view.MultipleStatusView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.brirerel.jetpack.base.view.VerticalSwipeRefreshLayout) bindings[1]
            );
        // The root is the status view itself; clearing its tag drops the layout marker before
        // setRootTag stores this binding there.
        this.multipleStatusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, standing for the layout as a whole.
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
        synchronized(this) {
            // Clearing the flag is the whole pass, as no expressions are bound.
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
