/*
 * Binds a layout whose root LinearLayout holds a title include and a FrameLayout wrapping a
 * list-refresh include, with no variables of its own. The public constructor maps the inflated
 * tree into four slots, and the private one casts them into fields and ends with invalidateAll, so
 * a first pass is always queued. onFieldChange turns include changes into bits of mDirtyFlags.
 * executeBindings clears every bit and runs both includes, so the bits record only that a pass is
 * due.
 */
package com.brirerel.jetpack.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public class ActivityCertificateBindingImpl extends ActivityCertificateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 root LinearLayout, 1 FrameLayout, 2 title binding, 3 list binding. The first
        // argument of each setIncludes is the parent's slot, so the title sits in the root and the
        // list sits in the FrameLayout.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_app"},
            new int[] {2},
            new int[] {R.layout.layout_common_title_app});
        sIncludes.setIncludes(1, 
            new String[] {"fragment_list_refresh_base_layout_app"},
            new int[] {3},
            new int[] {R.layout.fragment_list_refresh_base_layout_app});
        // With no id table, views are found only by their binding tags and the include entries
        // above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityCertificateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCertificateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[2]
            , (com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding tag has served mapBindings and is cleared once the view is mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Must come after the field assignments, since invalidateAll dereferences layoutTitle and
        // listRefreshLayout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly the full-rebind bit 0x4, replacing any earlier bits, including the
                // all-ones start value.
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

    /**
     * Local field 0 is listRefreshLayout and 1 is layoutTitle, out of the 2 passed to super; any
     * other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListRefreshLayout((com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) object, fieldId);
            case 1 :
                return onChangeLayoutTitle((com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListRefreshLayout(com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding LayoutListRefreshLayout, int fieldId) {
        // Only fieldId 0, a change to the whole include, sets bit 0x1 and returns true, which lets
        // the base class schedule a rebind; specific ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding LayoutTitle, int fieldId) {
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
        // Clearing before the includes run keeps any change that arrives during their pass for the
        // next one. Example: flags of 0x2 after a title change become 0, and both includes still
        // execute.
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
