/*
 * Binds the task-detail screen. A static table maps five view ids and one included title layout to
 * slots in a 7-entry array, which mapBindings fills from the root view and the constructor casts
 * into the parent's fields. mDirtyFlags, guarded by synchronizing on this, records pending work.
 * invalidateAll and changes to the title include set bits, and executeBindings clears them and
 * runs the title binding. No variables of its own are bound.
 */
package com.brirerel.jetpack.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityTaskDetailBindingImpl extends ActivityTaskDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root at slot 0 includes layout_common_title_app, bound into slot 1; 7 matches the
        // array size used by mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_app"},
            new int[] {1},
            new int[] {com.brirerel.jetpack.demo.R.layout.layout_common_title_app});
        // Slots 2 to 6 hold the plain views, and the constructor's casts must use the same
        // numbers; for example, slot 4 becomes the SpannableFoldTextView tvDes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.ivTitleTag, 2);
        sViewsWithIds.put(cn.com.brirerel.tiantian.R.id.tvTitle, 3);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tvDes, 4);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tvTime, 5);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.recyclerView, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityTaskDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityTaskDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the title binding as id 0. Argument order follows the parent
        // constructor, not slot order: slot 2, then 1, 6, 4, 5, 3.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.brirerel.jetpack.base.view.textview.SpannableFoldTextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root layout's lookup tag; setRootTag then links root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag, and assignment drops the partial 0x1 bit since the
                // full pass covers it.
                mDirtyFlags = 0x2L;
        }
        layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags first, then the title include's pending state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists here; any other id returns false and triggers no
                // rebind.
                return onChangeLayoutTitle((com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding LayoutTitle, int fieldId) {
        switch (fieldId) {
            // fieldId 0 on the title binding sets 0x1 and requests a rebind by returning true.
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
            // Cleared before running the include, so a change during the pass is recorded for the
            // next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTitle
        flag 1 (0x2L): null
    flag mapping end*/
}
