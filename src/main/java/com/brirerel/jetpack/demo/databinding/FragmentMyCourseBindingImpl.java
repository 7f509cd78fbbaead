/*
 * Implements fragment_my_course. A root FrameLayout includes the refresh-list layout, and every
 * lifecycle step is passed on to that child binding: invalidation, pending checks, the lifecycle
 * owner and execution. Bit 0x2L records a full invalidation, and bit 0x1L records that the child
 * reported a change to all its fields. executeBindings clears both bits, then runs the child's
 * bindings.
 */
package com.brirerel.jetpack.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.BR;
import com.brirerel.jetpack.demo.R;

public class FragmentMyCourseBindingImpl extends FragmentMyCourseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are two slots. The view in slot 0 includes fragment_list_refresh_base_layout_app,
        // and its binding is placed in slot 1, which is where the private constructor reads it.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_list_refresh_base_layout_app"},
            new int[] {1},
            new int[] {R.layout.fragment_list_refresh_base_layout_app});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentMyCourseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 2 slots: the root FrameLayout is in slot 0 and the included binding is in
        // slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentMyCourseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the included binding is the only observed field, under
        // local id 0.
        super(bindingComponent, root, 1
            , (com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2L clears any pending 0x1L. Invalidating the child next makes sure
                // it also rebinds from scratch.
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
        // Pending work in the child counts too. The method returns false only when neither binding
        // has set flags.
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
        // The included binding shares the owner that is set here, so both observe against the same
        // lifecycle.
        listRefreshLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the included binding. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeListRefreshLayout((FragmentListRefreshBaseLayoutAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListRefreshLayout(FragmentListRefreshBaseLayoutAppBinding ListRefreshLayout, int fieldId) {
        // A change to all fields (BR._all) sets 0x1L and returns true, which requests a rebind. A
        // change to any single field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock first. The included binding then executes its
            // own pending work.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(listRefreshLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listRefreshLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
