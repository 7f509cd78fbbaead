/*
 * Concrete binding for fragment_course_evaluate. It maps a two-slot array, with the root
 * FrameLayout in slot 0 and the included list-refresh binding in slot 1, then forwards each
 * binding step to that include. Two dirty bits are kept: 0x1 for a change reported by the include
 * and 0x2 for a full invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on this binding first and then on the include, so the pair rebinds as
 * one unit.
 */
package com.brirerel.jetpack.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.brirerel.jetpack.demo.R;

public class FragmentCourseEvaluateBindingImpl extends FragmentCourseEvaluateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Index 0 is the view holding the include, which is the root here. The included binding
        // lands in slot 1, matching the cast in the constructor.
        sIncludes.setIncludes(0, 
            new String[] {"fragment_list_refresh_base_layout_app"},
            new int[] {1},
            new int[] {R.layout.fragment_list_refresh_base_layout_app});
        sViewsWithIds = null;
    }
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentCourseEvaluateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentCourseEvaluateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves local field 0 for the included binding, and
        // onFieldChange switches on that id.
        super(bindingComponent, root, 1
            , (com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 also drops any pending 0x1 bit. The include is invalidated too, so
                // its own views are rebound.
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
        // Returns true while the include still has work, even after this binding's own flags are
        // clear.
        if (listRefreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same owner as this binding, so anything it observes follows the
        // same lifecycle.
        listRefreshLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListRefreshLayout((com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object change id: it sets bit 0x1 and returns true to request a
     * rebind. Any other id is ignored.
     */
    private boolean onChangeListRefreshLayout(FragmentListRefreshBaseLayoutAppBinding ListRefreshLayout, int fieldId) {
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
            mDirtyFlags = 0;
        }
        // Flags are cleared first, then the include runs its pending bindings synchronously within
        // this same pass.
        executeBindingsOn(listRefreshLayout);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listRefreshLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
