/*
 * Builds the user-selection screen's binding from a view tree that holds two includes: the title
 * at the root and the search bar inside the frame at slot 2. mapBindings fills a twelve-slot array
 * from the include and id tables, and the parent constructor receives the slots in its own
 * argument order. The root and the search frame then lose their mapping tags. Invalidation,
 * lifecycle owner, pending checks and execution are forwarded to both included bindings. Dirty
 * bits 0x1 (title), 0x2 (search) and 0x4 (full refresh) share one long under this object's lock.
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

public class ActivityUserSelectBindingImpl extends ActivityUserSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 root, 1 title include, 2 search frame, 3 search include, and 4 to 11 the id
        // views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_app"},
            new int[] {1},
            new int[] {R.layout.layout_common_title_app});
        // The second include belongs to the view at slot 2, not the root, so mapBindings looks for
        // it inside that frame.
        sIncludes.setIncludes(2, 
            new String[] {"layout_common_search_app"},
            new int[] {3},
            new int[] {R.layout.layout_common_search_app});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvDepNavigation, 4);
        sViewsWithIds.put(R.id.multipleStatusView, 5);
        sViewsWithIds.put(R.id.nestedScrollView, 6);
        sViewsWithIds.put(R.id.rvDep, 7);
        sViewsWithIds.put(R.id.rvUser, 8);
        sViewsWithIds.put(R.id.letterView, 9);
        sViewsWithIds.put(R.id.tvNumber, 10);
        sViewsWithIds.put(R.id.tvConfirm, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityUserSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityUserSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 for the title and 1 for the search include. The three RecyclerViews
        // are passed from slots 7, 4 and 8, following the parent's parameter order rather than
        // slot order, so each cast must match.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[2]
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonSearchAppBinding) bindings[3]
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[1]
            , (com.brirerel.jetpack.base.view.LetterView) bindings[9]
            , (com.brirerel.jetpack.base.view.MultipleStatusView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // flSearch is a slot view of its own, so its mapping tag is cleared like the root's.
        this.flSearch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit. Both includes are then invalidated in the same
                // order that executeBindings runs them.
                mDirtyFlags = 0x4L;
        }
        layoutTitle.invalidateAll();
        layoutSearch.invalidateAll();
        requestRebind();
    }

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
        // Reached only when the title binding has nothing pending; a pending state in either
        // include is enough to return true.
        if (layoutSearch.hasPendingBindings()) {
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
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        // Both includes receive the same owner after the base class records it.
        layoutSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the parent constructor call: 0 is the title and 1 the search
        // include. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTitle((LayoutCommonTitleAppBinding) object, fieldId);
            case 1 :
                return onChangeLayoutSearch((LayoutCommonSearchAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitle(LayoutCommonTitleAppBinding LayoutTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSearch(LayoutCommonSearchAppBinding LayoutSearch, int fieldId) {
        // Example: starting from 0, a BR._all report from the search include sets the flags to 0x2
        // and returns true, and hasPendingBindings then returns true.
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
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(layoutTitle);
        // The search binding runs after the title binding.
        executeBindingsOn(layoutSearch);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTitle
        flag 1 (0x2L): layoutSearch
        flag 2 (0x4L): null
    flag mapping end*/
}
