/*
 * Binds the mock exam layout at runtime, with the root at index 0 and the list-refresh include at
 * index 1 of the mapped array. The constructor resolves both through mapBindings and marks every
 * binding dirty. The dirty long uses bit 0x1 for the include and bit 0x2 for the whole layout, and
 * it is changed only under this object's lock. A rebind clears the bits and runs the include,
 * since no variables are bound.
 */
package com.brirerel.jetpack.evaluationexam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.evaluationexam.BR;
import com.brirerel.jetpack.evaluationexam.R;

public class EvaluationexamFragmentMockExamBindingImpl extends EvaluationexamFragmentMockExamBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two slots: the root at 0 and the include at 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The include is declared under the root (index 0) and its binding goes to slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"evaluationexam_fragment_list_refresh_base_layout_exam"},
            new int[] {1},
            new int[] {R.layout.evaluationexam_fragment_list_refresh_base_layout_exam});
        // No view is looked up by id; only the root and the include are mapped.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EvaluationexamFragmentMockExamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The two-entry array from mapBindings has to match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EvaluationexamFragmentMockExamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is reserved for the include and handled in onFieldChange.
        super(bindingComponent, root, 1
            , (com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentListRefreshBaseLayoutExamBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping marker before setRootTag stores this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 also clears bit 0x1; the include resets its own flags.
                mDirtyFlags = 0x2L;
        }
        listRefreshLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include keeps this binding pending even when its own bits are zero.
        if (listRefreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so every id is accepted and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        listRefreshLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListRefreshLayout((com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentListRefreshBaseLayoutExamBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListRefreshLayout(com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentListRefreshBaseLayoutExamBinding ListRefreshLayout, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Only BR._all flags the include; other field ids return false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The include's pending bindings run in this same pass.
        executeBindingsOn(listRefreshLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listRefreshLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
