/*
 * Implements the refresh-list binding. Views in the inflated tree are collected into an array by
 * id, the base-class fields are filled from fixed slots, and pending work is tracked with a single
 * dirty bit. The layout declares no variables and no observed fields. executeBindings therefore
 * only clears the bit, invalidateAll sets it and requests a rebind, and hasPendingBindings reports
 * whether it is still set. Every access to mDirtyFlags is guarded by the instance lock.
 */
package com.brirerel.jetpack.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public class FragmentListRefreshBaseLayoutAppBindingImpl extends FragmentListRefreshBaseLayoutAppBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root view. The ids mapped here put swipeRefreshLayout in slot 1
        // and recyclerView in slot 2, and the private constructor reads those slots with exactly
        // these indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public FragmentListRefreshBaseLayoutAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: the root plus the two views that have ids. sIncludes is null
        // because this layout includes no other layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentListRefreshBaseLayoutAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.brirerel.jetpack.base.view.MultipleStatusView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.brirerel.jetpack.base.view.VerticalSwipeRefreshLayout) bindings[1]
            );
        // The root's tag is cleared before setRootTag records this binding on the root view.
        this.multipleStatusView.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set. This call replaces that value with 0x1L and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag this layout uses. Assigning it, rather than OR-ing it in,
                // also drops any other bits.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and reported as handled, but nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the same lock that invalidateAll takes, so a flag set
            // during the reset is either fully cleared or handled by the rebind it requested.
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
