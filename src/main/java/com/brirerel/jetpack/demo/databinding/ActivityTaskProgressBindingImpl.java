/*
 * Binds the task-progress screen: a title include and a list include inside the root LinearLayout
 * and a FrameLayout. mapBindings fills a 4-entry array from the include table, and the constructor
 * casts the two include bindings into the parent and keeps the two container views. mDirtyFlags,
 * guarded by synchronizing on this, has one bit per include plus a full-rebind bit.
 * executeBindings clears the flags and runs the title binding before the list binding. No
 * variables are bound here.
 */
package com.brirerel.jetpack.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityTaskProgressBindingImpl extends ActivityTaskProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two include groups: the root (slot 0) contains the title at slot 2, and the view at slot
        // 1 contains the list layout at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_app"},
            new int[] {2},
            new int[] {com.brirerel.jetpack.demo.R.layout.layout_common_title_app});
        sIncludes.setIncludes(1, 
            new String[] {"fragment_list_refresh_base_layout_app"},
            new int[] {3},
            new int[] {com.brirerel.jetpack.demo.R.layout.fragment_list_refresh_base_layout_app});
        // No view is located by id in this layout.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityTaskProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityTaskProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: id 0 is the list binding and id 1 the title binding, the
        // reverse of their slot order.
        super(bindingComponent, root, 2
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[2]
            , (com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        // Both containers drop the lookup tag that mapBindings used; setRootTag then links root to
        // this binding.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind flag, above the per-include bits 0x1 and 0x2.
                mDirtyFlags = 0x4L;
        }
        // Each include is invalidated too, since each keeps its own flags.
        layoutTitle.invalidateAll();
        listRefreshLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding or either include has work. For example, flags at 0 but a
            // dirty list include still returns true.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        // Both includes follow the same owner.
        listRefreshLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by local field id: 0 to the list, 1 to the title. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeListRefreshLayout((com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) object, fieldId);
            case 1 :
                return onChangeLayoutTitle((com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListRefreshLayout(com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding ListRefreshLayout, int fieldId) {
        switch (fieldId) {
            // fieldId 0 on the list binding sets bit 0x1.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding LayoutTitle, int fieldId) {
        switch (fieldId) {
            // fieldId 0 on the title binding sets bit 0x2; with a list change also pending, the
            // flags read 0x3.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the includes run, so changes made during the pass
            // schedule another one.
            mDirtyFlags = 0;
        }
        // The title is bound before the list.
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
