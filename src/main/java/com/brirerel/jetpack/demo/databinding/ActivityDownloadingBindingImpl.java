/*
 * Binds the downloads screen: a root RelativeLayout with a title include, a FrameLayout that holds
 * a refreshable list include, and seven views from the layout looked up by id. The static tables
 * give mapBindings an eleven-slot plan. The private constructor hands the views to the superclass
 * in that class's argument order, then marks everything dirty. Flag bits, set under the instance
 * lock by the change handlers and cleared by executeBindings, decide when a rebind is pending. The
 * include passes run in the order list first, then title.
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

public class ActivityDownloadingBindingImpl extends ActivityDownloadingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 is the root, 1 the list's FrameLayout, 2 the list binding, 3 the title
        // binding, and 4 to 10 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // This entry is registered before the root's entry; the slot numbers, not the call order,
        // decide where each binding lands.
        sIncludes.setIncludes(1, 
            new String[] {"fragment_list_refresh_base_layout_app"},
            new int[] {2},
            new int[] {R.layout.fragment_list_refresh_base_layout_app});
        // The root at slot 0 hosts the title include, whose binding goes to slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_app"},
            new int[] {3},
            new int[] {R.layout.layout_common_title_app});
        // Each id is paired with the slot that mapBindings fills with the view carrying it. These
        // numbers must agree with the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_cache_manager_tail, 4);
        sViewsWithIds.put(R.id.fl_cache_manager_progress, 5);
        sViewsWithIds.put(R.id.pb_cache_manager_progress, 6);
        sViewsWithIds.put(R.id.tv_cache_manager_info, 7);
        sViewsWithIds.put(R.id.ll_cache_manager_action, 8);
        sViewsWithIds.put(R.id.tv_cache_manager_select, 9);
        sViewsWithIds.put(R.id.tv_cache_manager_delete, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityDownloadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityDownloadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's order, not slot order. For example,
        // the first is slot 5 (fl_cache_manager_progress) and the last is slot 9
        // (tv_cache_manager_select).
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[5]
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[3]
            , (com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // This drops the all-ones field default in favour of the self bit 0x4, so a first pass is
        // pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The self bit alone is set; each include is invalidated on its own line below.
                mDirtyFlags = 0x4L;
        }
        listRefreshLayout.invalidateAll();
        layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This checks the list before the title and stops at the first one with pending work.
        if (listRefreshLayout.hasPendingBindings()) {
            return true;
        }
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no layout variables, every id is reported as handled and the value is discarded.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner as this binding.
        listRefreshLayout.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Here 0 is the list include and 1 is the title, the reverse of the course-history screen.
        // The bits swap too, so 0x1 marks the list.
        switch (localFieldId) {
            case 0 :
                return onChangeListRefreshLayout((FragmentListRefreshBaseLayoutAppBinding) object, fieldId);
            case 1 :
                return onChangeLayoutTitle((LayoutCommonTitleAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListRefreshLayout(FragmentListRefreshBaseLayoutAppBinding ListRefreshLayout, int fieldId) {
        // Only BR._all marks the list dirty; a change to any other field id is declined with
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTitle(LayoutCommonTitleAppBinding LayoutTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: starting from 0x4, a title change gives 0x4 | 0x2 = 0x6.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // All bits are cleared together; the only work left is delegated to the two includes.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(listRefreshLayout);
        executeBindingsOn(layoutTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listRefreshLayout
        flag 1 (0x2L): layoutTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
