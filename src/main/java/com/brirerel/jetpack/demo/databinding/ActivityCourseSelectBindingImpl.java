/*
 * Concrete binding for the course selection layout: one mapBindings pass collects the tagged views
 * and the two id-only text views, and a rebind only forwards to the three included layouts,
 * because executeBindings sets nothing on this layout's own views. The constructor maps the views,
 * clears their tags, stores itself on the root, then calls invalidateAll. Pending work lives in
 * mDirtyFlags, one bit per child plus a full-refresh bit, and hasPendingBindings also consults
 * each child.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.BR;

public class ActivityCourseSelectBindingImpl extends ActivityCourseSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 root LinearLayout, 1 flSearch, 2 an unnamed frame, 3 to 5 the title,
        // search and list includes, 6 and 7 the text views. The parent slots in setIncludes put
        // the title in the root, the search bar in flSearch and the list in the frame at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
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
        // tvConfirm and tvNumber have ids but no binding tags, so mapBindings places them by id at
        // slots 6 and 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tvConfirm, 6);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tvNumber, 7);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityCourseSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 matches the eight slots described above and the IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCourseSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field ids, one per included binding handled in onFieldChange; slot 2 has no
        // base-class field, so it is kept here as mboundView1.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[1]
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonSearchAppBinding) bindings[4]
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[3]
            , (com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Tags served only to let mapBindings place the views; clearing them frees View.getTag,
        // and setRootTag records this binding on the root for later lookups.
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
                // Bit 0x8 requests a full refresh; the assignment drops any pending child bits 0x1
                // to 0x4, since each child is invalidated directly right after.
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
        // After the locked check of this binding's flags, each child is asked in turn; the first
        // one with pending work ends the check.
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
        // The same owner is passed to every included binding so all follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        layoutSearch.setLifecycleOwner(lifecycleOwner);
        listRefreshLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the list include, 1 the search include, 2 the title include, matching bits
        // 0x1, 0x2 and 0x4; any other id reports no change.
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
        // Only BR._all, a change to the whole child object, sets the bit and returns true so a
        // rebind follows; a single-field change returns false.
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
            // Clearing before the children run means a change raised during their pass sets a new
            // bit instead of being erased; the children bind in title, search, list order.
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
