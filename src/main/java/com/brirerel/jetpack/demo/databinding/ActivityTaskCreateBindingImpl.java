/*
 * Binds the task-creation screen's view tree into typed fields. A static table maps sixteen view
 * ids plus one included title layout to slots in an 18-entry array, and the constructor fills that
 * array with mapBindings and hands each slot to the parent class. Rebinding state lives in
 * mDirtyFlags, guarded by synchronizing on this. invalidateAll and title changes set bits, and
 * executeBindings clears them and forwards the pass to the title binding. The screen binds no
 * variables of its own, so the only binding work runs in the included title layout.
 */
package com.brirerel.jetpack.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityTaskCreateBindingImpl extends ActivityTaskCreateBinding {

    /**
     * Slot 0 (the root) includes layout_common_title_app, whose binding object lands in slot 1.
     * The size 18 must match the count passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_app"},
            new int[] {1},
            new int[] {com.brirerel.jetpack.demo.R.layout.layout_common_title_app});
        // Each id maps to its slot in the bindings array. For example, R.id.etTitle goes to slot
        // 5, which the constructor casts to the EditText passed as the fourth view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.rlBottomBar, 2);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tvTempStorage, 3);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tvPublish, 4);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.etTitle, 5);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.llBeginTime, 6);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tvBeginTime, 7);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.llEndTime, 8);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tvEndTime, 9);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.etDes, 10);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tvDesNum, 11);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.llCourseAdd, 12);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.ctvCourseOpen, 13);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.rvCourse, 14);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.llUserAdd, 15);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.ctvUserOpen, 16);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.rvUser, 17);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Public entry point. mapBindings walks root and returns an 18-entry array filled according to
     * sIncludes and sViewsWithIds, which the private constructor then unpacks.
     */
    public ActivityTaskCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityTaskCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and the only one is the included title
        // binding, handled as local field 0 in onFieldChange. Each cast relies on the slot numbers
        // in sViewsWithIds, so renumbering one side without the other throws ClassCastException or
        // binds the wrong view.
        super(bindingComponent, root, 1
            , (android.widget.CheckedTextView) bindings[13]
            , (android.widget.CheckedTextView) bindings[16]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[5]
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root layout; setRootTag then links
        // root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a full rebind so the title include is bound on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x2 is the whole-layout flag and replaces the partial
                // 0x1 bit, which the full pass covers anyway.
                mDirtyFlags = 0x2L;
        }
        layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports every variable id as accepted.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any local flag is set; otherwise defers to the title include, so a change
        // there alone still counts.
        synchronized(this) {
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
        // The title include gets the same owner so its own observers follow this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title binding; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTitle((com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding LayoutTitle, int fieldId) {
        // Only fieldId 0 marks the title dirty (0x1) and returns true to request a rebind; other
        // field ids are ignored.
        switch (fieldId) {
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
            // Flags are cleared under the lock before the include runs, so a change arriving
            // during the pass sets fresh bits and triggers another rebind instead of being lost.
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
