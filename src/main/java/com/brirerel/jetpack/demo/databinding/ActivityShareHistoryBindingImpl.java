/*
 * Wires the share-history layout's views into its binding and tracks when the two included
 * bindings need rebinding. At construction, mapBindings walks the root view into a four-slot
 * array. The constructor then casts the slots into the parent's fields, and invalidateAll
 * schedules a first pass. A change reported by a child sets a bit in mDirtyFlags. executeBindings
 * clears every bit and then lets each child run its own pending bindings, while lifecycle owner
 * and invalidation are forwarded to both children.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityShareHistoryBindingImpl extends ActivityShareHistoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are four slots: 0 is the root LinearLayout, 1 the FrameLayout, 2 the title include
        // and 3 the list include. Each setIncludes call gives the slot of the view that contains
        // the include (0 or 1) and the slot its binding fills (2 or 3).
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_app"},
            new int[] {2},
            new int[] {com.brirerel.jetpack.demo.R.layout.layout_common_title_app});
        sIncludes.setIncludes(1, 
            new String[] {"fragment_list_refresh_base_layout_app"},
            new int[] {3},
            new int[] {com.brirerel.jetpack.demo.R.layout.fragment_list_refresh_base_layout_app});
        // No view is looked up by id; every slot is filled from tags and includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityShareHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is mapped before the private constructor runs because the super call needs its
        // entries as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityShareHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one observed slot per included binding, matching the two
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[2]
            , (com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The mapping tag has served its purpose once the view is held in a field, so it is
        // cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding so a later bind on the same view returns this instance.
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so both children are bound once without
        // any caller action.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for the whole binding and keeps hasPendingBindings true until
                // executeBindings resets the flags.
                mDirtyFlags = 0x4L;
        }
        layoutTitle.invalidateAll();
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
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        if (listRefreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        listRefreshLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 belongs to listRefreshLayout and slot 1 to layoutTitle; any other slot
                // returns false and causes no rebind.
                return onChangeListRefreshLayout((com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) object, fieldId);
            case 1 :
                return onChangeLayoutTitle((com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListRefreshLayout(com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding ListRefreshLayout, int fieldId) {
        // Only fieldId 0, the catch-all id for any property, sets bit 0x1; returning true tells
        // the base class to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding LayoutTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset before the children run, so a change reported while they execute
            // sets a fresh bit rather than being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitle);
        executeBindingsOn(listRefreshLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listRefreshLayout
        flag 1 (0x2L): layoutTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
