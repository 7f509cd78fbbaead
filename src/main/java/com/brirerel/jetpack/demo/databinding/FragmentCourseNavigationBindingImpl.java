/*
 * Concrete binding for fragment_course_navigation. It maps eight slots: the root LinearLayout, the
 * flSearch container, the included search binding and five id-bearing views. It then hands them to
 * the base constructor out of slot order. The search include is the one observed local field, so
 * this binding's dirty bits track a change reported by it (0x1) or a full invalidation (0x2).
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to that
 * include after handling this binding.
 */
package com.brirerel.jetpack.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.brirerel.jetpack.base.view.MultipleStatusView;
import com.brirerel.jetpack.demo.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class FragmentCourseNavigationBindingImpl extends FragmentCourseNavigationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include lives inside the view at slot 1, flSearch, and its binding fills slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_common_search_app"},
            new int[] {2},
            new int[] {R.layout.layout_common_search_app});
        // Ids fill slots 3 to 7. Together with the root, flSearch and the include, that makes the
        // 8 slots requested from mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvTopNavigation, 3);
        sViewsWithIds.put(R.id.multipleStatusView, 4);
        sViewsWithIds.put(R.id.llNavigation, 5);
        // tabLayout's id comes from the cn.com.brirerel.tiantian R class rather than this module's
        // R. The tab view in the layout must carry that same id for slot 6 to be filled.
        sViewsWithIds.put(cn.com.brirerel.tiantian.R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.tagFlowLayout, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentCourseNavigationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCourseNavigationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow slot numbers, not argument order: llNavigation is slot 5,
        // multipleStatusView slot 4 and rvTopNavigation slot 3.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[1]
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonSearchAppBinding) bindings[2]
            , (LinearLayout) bindings[5]
            , (MultipleStatusView) bindings[4]
            , (RecyclerView) bindings[3]
            , (VerticalTabLayout) bindings[6]
            , (TagFlowLayout) bindings[7]
            );
        // flSearch has no entry in sViewsWithIds, so slot 1 is found through its binding tag. That
        // tag is cleared here after mapping, as is the root's.
        this.flSearch.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards a pending 0x1, and the search include is invalidated too.
                mDirtyFlags = 0x2L;
        }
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
        // A pending search include keeps this binding pending.
        if (layoutSearch.hasPendingBindings()) {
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
        // The search include follows the same lifecycle owner as this binding.
        layoutSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutSearch((com.brirerel.jetpack.demo.databinding.LayoutCommonSearchAppBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-object change, marks 0x1 and requests a rebind.
     */
    private boolean onChangeLayoutSearch(LayoutCommonSearchAppBinding LayoutSearch, int fieldId) {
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
        // Flags are reset, then the search include executes its bindings synchronously.
        executeBindingsOn(layoutSearch);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutSearch
        flag 1 (0x2L): null
    flag mapping end*/
}
