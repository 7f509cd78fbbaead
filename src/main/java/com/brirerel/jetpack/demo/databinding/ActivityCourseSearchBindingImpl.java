/*
 * Concrete binding for the course search layout: mapBindings finds every view by its binding tag,
 * and rebinding only forwards to the three included layouts, since executeBindings sets nothing on
 * this layout's own views. The constructor maps views, clears their tags, stores itself on the
 * root and calls invalidateAll. mDirtyFlags records pending work: change handlers OR in one bit
 * per child, invalidateAll sets the full-refresh bit, and executeBindings clears the flags before
 * running each child in turn.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.BR;

public class ActivityCourseSearchBindingImpl extends ActivityCourseSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root LinearLayout, 1 flSearch, 2 an unnamed frame, 3 to 5 the title,
        // search and list includes. The parent slots passed to setIncludes place the title in the
        // root, the search bar in flSearch and the list in the frame at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_app"},
            new int[] {3},
            new int[] {com.brirerel.jetpack.demo.R.layout.layout_common_title_app});
        sIncludes.setIncludes(1, 
            new String[] {"layout_common_search_app"},
            new int[] {4},
            new int[] {com.brirerel.jetpack.demo.R.layout.layout_common_search_app});
        sIncludes.setIncludes(2, 
            new String[] {"fragment_list_refresh_base_layout_app"},
            new int[] {5},
            new int[] {com.brirerel.jetpack.demo.R.layout.fragment_list_refresh_base_layout_app});
        // Every view here is reached through its binding tag, so no id lookup table is needed.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityCourseSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 matches the six slots described above and the IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCourseSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field ids match the three cases in onFieldChange; slot 2 is not passed up
        // because the base class has no field for it, so it is kept privately as mboundView1.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[1]
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonSearchAppBinding) bindings[4]
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[3]
            , (com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) bindings[5]
            );
        // Binding tags were only needed by mapBindings; clearing them frees View.getTag, and
        // setRootTag lets a later bind on the root find this binding.
        this.flSearch.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[2];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-refresh bit; assigning it discards pending child bits 0x1 to
                // 0x4, because all three children are invalidated directly below.
                mDirtyFlags = 0x8L;
        }
        layoutTitle.invalidateAll();
        layoutSearch.invalidateAll();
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
        // Own flags are checked first under the lock, then each child outside it; work pending in
        // any one child is enough.
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        if (layoutSearch.hasPendingBindings()) {
            return true;
        }
        if (listRefreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each included binding receives the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        layoutSearch.setLifecycleOwner(lifecycleOwner);
        listRefreshLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the list include, 1 the search include, 2 the title include; the handlers
        // set bits 0x1, 0x2 and 0x4 in that order, and unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeListRefreshLayout((com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) object, fieldId);
            case 1 :
                return onChangeLayoutSearch((com.brirerel.jetpack.demo.databinding.LayoutCommonSearchAppBinding) object, fieldId);
            case 2 :
                return onChangeLayoutTitle((com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListRefreshLayout(com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding ListRefreshLayout, int fieldId) {
        // Only a whole-object change (BR._all) marks the flag and returns true; a single-field
        // change in the child returns false and leaves the flags as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSearch(com.brirerel.jetpack.demo.databinding.LayoutCommonSearchAppBinding LayoutSearch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding LayoutTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are zeroed before the children bind, so a change raised during their pass
            // leaves a new bit set rather than being cleared; children run in title, search, list
            // order.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitle);
        executeBindingsOn(layoutSearch);
        executeBindingsOn(listRefreshLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listRefreshLayout
        flag 1 (0x2L): layoutSearch
        flag 2 (0x4L): layoutTitle
        flag 3 (0x8L): null
    flag mapping end*/
}
