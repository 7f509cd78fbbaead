/*
 * Turns the course category layout into six slots: 0 root LinearLayout, 1 a FrameLayout, 2 the
 * title include, 3 the list-refresh include, 4 and 5 two TextViews found by id. With no variables,
 * mDirtyFlags only records that a pass is due: 0x1 from the list include, 0x2 from the title
 * include, 0x4 for a full rebind. onFieldChange sets those bits, hasPendingBindings reads them
 * along with the includes' own state, and executeBindings clears them and runs both includes.
 */
package com.brirerel.jetpack.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public class ActivityCourseCategorySelectBindingImpl extends ActivityCourseCategorySelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The first number of each setIncludes is the parent slot: the title sits in the root (0)
        // and the list sits in the FrameLayout (1).
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_app"},
            new int[] {2},
            new int[] {R.layout.layout_common_title_app});
        sIncludes.setIncludes(1, 
            new String[] {"fragment_list_refresh_base_layout_app"},
            new int[] {3},
            new int[] {R.layout.fragment_list_refresh_base_layout_app});
        // The TextViews are located by their R.id values; a view without the id leaves its slot
        // null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvConfirm, 4);
        sViewsWithIds.put(R.id.tvNumber, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityCourseCategorySelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCourseCategorySelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: 0 listRefreshLayout and 1 layoutTitle, as read by onFieldChange.
        super(bindingComponent, root, 2
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[2]
            , (com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        // Both plain views drop the binding tags that mapBindings matched.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Must follow the assignments, since invalidateAll uses both includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: after a list change the flags are 0x1; this sets them to exactly 0x4,
                // not 0x5, then invalidates both includes.
                mDirtyFlags = 0x4L;
        }
        layoutTitle.invalidateAll();
        listRefreshLayout.invalidateAll();
        requestRebind();
    }

    /**
     * True if any bit is set here or either include still has a pass pending; the include checks
     * run outside the lock.
     */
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

    // the layout declares no variables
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
        // Unknown local ids fall through to false without touching the flags.
        switch (localFieldId) {
            case 0 :
                return onChangeListRefreshLayout((com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) object, fieldId);
            case 1 :
                return onChangeLayoutTitle((com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListRefreshLayout(com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding LayoutListRefreshLayout, int fieldId) {
        // Only fieldId 0, the whole include, sets a bit; returning true asks the base class to
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding LayoutTitle, int fieldId) {
        // The title include marks bit 0x2 under the same rule.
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
        // Cleared before running the includes, so a change reported during their pass survives for
        // the next one.
        synchronized(this) {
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
