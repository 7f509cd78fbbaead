/*
 * Binds the teacher-list screen. One include group on the root RelativeLayout places the title
 * binding in slot 1 and the list-refresh binding in slot 2, and four views found by id fill slots
 * 3 to 6 of a 7-entry array built by mapBindings. The constructor casts those slots into the
 * parent's fields. mDirtyFlags, guarded by synchronizing on this, keeps one bit per include and a
 * full-rebind bit. executeBindings clears the flags and runs the title binding, then the list. No
 * variables are bound.
 */
package com.brirerel.jetpack.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityTeacherListBindingImpl extends ActivityTeacherListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both includes sit directly under the root, so one setIncludes call lists them in
        // parallel arrays: names, slots 1 and 2, and layout ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_app", "fragment_list_refresh_base_layout_app"},
            new int[] {1, 2},
            new int[] {com.brirerel.jetpack.demo.R.layout.layout_common_title_app, com.brirerel.jetpack.demo.R.layout.fragment_list_refresh_base_layout_app});
        // Slot numbers here must match the constructor casts. For example, slot 3 becomes
        // vDividerLine even though it is the last parent argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.vDividerLine, 3);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.llSortOptions, 4);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tvSortLessonNum, 5);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tvSortName, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTeacherListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityTeacherListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: id 0 is the list-refresh binding and id 1 the title binding.
        super(bindingComponent, root, 2
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[1]
            , (com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the lookup tag on the root layout; setRootTag then links root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind and overwrites the per-include bits 0x1 and 0x2.
                mDirtyFlags = 0x4L;
        }
        layoutTitle.invalidateAll();
        // Includes keep their own flags, so each is invalidated separately before requestRebind
        // schedules the pass.
        listRefreshLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing; every variable id is reported as accepted.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags first, then the title, then the list; the first pending one
            // ends the check.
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
        // Passes the owner to both includes so their observers share this screen's lifecycle.
        listRefreshLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the list binding and 1 the title; other ids return false.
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
            // fieldId 0 sets 0x1; other field ids are ignored and return false.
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
            // fieldId 0 sets 0x2; together with a list change, the flags read 0x3.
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
            // Cleared before the includes run, so a change during the pass sets new bits and
            // requests another pass.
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
