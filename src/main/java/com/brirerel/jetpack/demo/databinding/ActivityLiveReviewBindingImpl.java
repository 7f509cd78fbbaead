/*
 * Binds the live-review screen: a root LinearLayout holding a title include and a refreshable-list
 * include. The static table puts both include bindings on the root in slots 1 and 2. The
 * constructor casts the slots, attaches itself to the root and marks everything dirty. A bit mask
 * under the instance lock records which include changed. executeBindings clears the mask and runs
 * the title's pending bindings before the list's.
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

public class ActivityLiveReviewBindingImpl extends ActivityLiveReviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the title binding at 1 and the list binding at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // One entry covers both includes because both hang directly off the root. The three arrays
        // are matched by index.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_app", "fragment_list_refresh_base_layout_app"},
            new int[] {1, 2},
            new int[] {R.layout.layout_common_title_app, R.layout.fragment_list_refresh_base_layout_app});
        // No view is looked up by id alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLiveReviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityLiveReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 counts the observed local fields, one per include.
        super(bindingComponent, root, 2
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[1]
            , (com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Swaps the all-ones initial mask for 0x4 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Existing include bits are discarded here because both includes are invalidated
                // below.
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
        // This stops at the first include that still has work pending.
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
        // With no variables declared, any id is reported as set and the value is dropped.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        // The list include gets the same owner after the title.
        listRefreshLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 maps to the title and 1 to the list; any other id yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTitle((LayoutCommonTitleAppBinding) object, fieldId);
            case 1 :
                return onChangeListRefreshLayout((FragmentListRefreshBaseLayoutAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitle(LayoutCommonTitleAppBinding LayoutTitle, int fieldId) {
        // Only a whole-object change counts: the title sets 0x1, e.g. turning 0x4 into 0x5.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListRefreshLayout(FragmentListRefreshBaseLayoutAppBinding ListRefreshLayout, int fieldId) {
        // The list marks bit 0x2 on BR._all and declines every other field id.
        if (fieldId == BR._all) {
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
            // All bits go at once; the includes carry the only remaining work.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(layoutTitle);
        executeBindingsOn(listRefreshLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTitle
        flag 1 (0x2L): listRefreshLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
