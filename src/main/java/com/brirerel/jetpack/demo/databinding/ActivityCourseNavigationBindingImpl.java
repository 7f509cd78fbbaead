/*
 * Concrete binding for the course navigation layout: one mapBindings pass finds every view, a bit
 * set records pending work, and a rebind only forwards to the two included layouts, since
 * executeBindings sets nothing on this layout's own views. Construction maps the views, clears
 * their binding tags, stores itself on the root, then marks everything dirty. invalidateAll and
 * the change handlers set bits in mDirtyFlags, executeBindings clears them and runs the children,
 * and hasPendingBindings stays true while any bit here or any work in a child remains.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.BR;

public class ActivityCourseNavigationBindingImpl extends ActivityCourseNavigationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root LinearLayout, 1 the flSearch frame, 2 and 3 the included title
        // and search bindings, 4 to 8 the views found by id. The first argument of each
        // setIncludes is the slot of the parent view holding the include, so the title sits
        // directly in the root and the search bar inside flSearch.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_app"},
            new int[] {2},
            new int[] {com.brirerel.jetpack.demo.R.layout.layout_common_title_app});
        sIncludes.setIncludes(1, 
            new String[] {"layout_common_search_app"},
            new int[] {3},
            new int[] {com.brirerel.jetpack.demo.R.layout.layout_common_search_app});
        // These views carry an id but no binding tag; mapBindings stores each at the slot given
        // here, and the constructor below casts the slots in the same order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.rvTopNavigation, 4);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.multipleStatusView, 5);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.llNavigation, 6);
        sViewsWithIds.put(cn.com.brirerel.tiantian.R.id.tabLayout, 7);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tagFlowLayout, 8);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityCourseNavigationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 matches the nine slots described above and the IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityCourseNavigationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 2 is the local field count: one id each for the search include (0) and the
        // title include (1), as handled in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[1]
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonSearchAppBinding) bindings[3]
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.brirerel.jetpack.base.view.MultipleStatusView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (q.rorbin.verticaltablayout.VerticalTabLayout) bindings[7]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[8]
            );
        // mapBindings found these views through their binding tags; clearing the tags frees
        // View.getTag for the app, and setRootTag then stores this binding on the root so a later
        // bind on that view can return it.
        this.flSearch.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so bit 0x4, the full-refresh bit, replaces any pending
                // per-child bits; the children are invalidated directly, and requestRebind
                // schedules executeBindings.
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
        // The children are checked only after this binding's own flags, outside the lock; any
        // pending work in either included layout counts as pending here.
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        if (layoutSearch.hasPendingBindings()) {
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
        // The owner is passed on so both included bindings follow the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        layoutSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the search include and 1 the title include; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutSearch((com.brirerel.jetpack.demo.databinding.LayoutCommonSearchAppBinding) object, fieldId);
            case 1 :
                return onChangeLayoutTitle((com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutSearch(com.brirerel.jetpack.demo.databinding.LayoutCommonSearchAppBinding LayoutSearch, int fieldId) {
        // Only a whole-object change (BR._all) sets the matching bit and returns true, telling the
        // caller a rebind is needed; a change to a single field of the child returns false and
        // leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding LayoutTitle, int fieldId) {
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
            // Flags are cleared before the children run, so a change raised while they bind sets a
            // fresh bit that survives for the next pass rather than being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitle);
        executeBindingsOn(layoutSearch);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutSearch
        flag 1 (0x2L): layoutTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
