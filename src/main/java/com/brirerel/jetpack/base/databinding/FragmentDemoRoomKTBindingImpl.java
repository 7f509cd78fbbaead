/*
 * Connects a LinearLayout layout holding five buttons and an included list-refresh layout to typed
 * fields. Invalidation, pending-binding checks, lifecycle owner and rebinding are all forwarded to
 * the included binding. The constructor asks mapBindings for seven view slots, passes them to the
 * base class, then calls invalidateAll to mark this binding dirty and schedule a rebind. A change
 * reported by the include sets a dirty bit through onFieldChange. executeBindings clears the bits
 * and runs the include's pending work. mDirtyFlags is only touched under this object's lock.
 */
package com.brirerel.jetpack.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a LinearLayout root with the five buttons at slots 2 to 6 and the list refresh include at
 * slot 1.
 */
public class FragmentDemoRoomKTBindingImpl extends FragmentDemoRoomKTBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Tells mapBindings to fill slot 1 under the root at index 0 by inflating
        // fragment_list_refresh_base_layout as a nested binding.
        sIncludes.setIncludes(0, 
            new String[] {"fragment_list_refresh_base_layout"},
            new int[] {1},
            new int[] {com.brirerel.jetpack.base.R.layout.fragment_list_refresh_base_layout});
        sViewsWithIds = new SparseIntArray();
        // mapBindings places each view found by id into the slot given here, so these indices must
        // agree with the ones cast in the private constructor.
        sViewsWithIds.put(com.brirerel.jetpack.base.R.id.btnRoomAdd, 2);
        sViewsWithIds.put(com.brirerel.jetpack.base.R.id.btnRoomDelete, 3);
        sViewsWithIds.put(com.brirerel.jetpack.base.R.id.btnRoomUpdate, 4);
        sViewsWithIds.put(com.brirerel.jetpack.base.R.id.btnRoomQuery, 5);
        sViewsWithIds.put(com.brirerel.jetpack.base.R.id.btnDownload, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDemoRoomKTBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDemoRoomKTBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the include, at field 0. Slots go in the
        // base constructor's order rather than slot order: 6, 2, 3, 5, 4, which by sViewsWithIds
        // are download, add, delete, query and update.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (com.brirerel.jetpack.base.databinding.FragmentListRefreshBaseLayoutBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the include as well makes both bindings rerun on the next pass, not only
        // this one.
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
        if (listRefreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
                return onChangeListRefreshLayout((com.brirerel.jetpack.base.databinding.FragmentListRefreshBaseLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListRefreshLayout(com.brirerel.jetpack.base.databinding.FragmentListRefreshBaseLayoutBinding ListRefreshLayout, int fieldId) {
        switch (fieldId) {
            // A change to field 0 of the include sets bit 0x1 and returns true, so a rebind is
            // scheduled. Any other field id is ignored and returns false.
            case 0: {
                synchronized(this) {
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
        // Clearing the bits before running the include means a change arriving during the run sets
        // a fresh bit instead of being lost.
        executeBindingsOn(listRefreshLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listRefreshLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
