/*
 * The concrete binding for fragment_demo_list_kt. The constructor walks the view tree once to find
 * the LinearLayout root and the included refresh layout, then marks everything dirty. This layout
 * has no variables or expressions of its own, so each binding pass clears its flags and runs the
 * include. invalidateAll, hasPendingBindings and setLifecycleOwner each also pass their call on to
 * the include.
 */
package com.brirerel.jetpack.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a LinearLayout root that holds the list refresh include at slot 1.
 */
public class FragmentDemoListKtBindingImpl extends FragmentDemoListKtBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are two slots: 0 is the LinearLayout root and 1 is the include. The include is
        // listed under its parent view, index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_list_refresh_base_layout"},
            new int[] {1},
            new int[] {com.brirerel.jetpack.base.R.layout.fragment_list_refresh_base_layout});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDemoListKtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array from the view tree using these tables. The private
        // constructor then reads bindings[0] and bindings[1].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentDemoListKtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, since the include is observed as local field 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.brirerel.jetpack.base.databinding.FragmentListRefreshBaseLayoutBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tag has already picked this class, so it is cleared. setRootTag then links
        // the root view back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping below. The include is invalidated as well, because
                // this binding's flags do not cover its contents.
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
        // Pending work inside the include counts too, even when this binding's own flags are
        // clear.
        if (listRefreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        listRefreshLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the include. Field id 0 is "_all", as in the mapper's BR table,
                // and it sets flag 0x1 so the next pass binds the include again.
                return onChangeListRefreshLayout((com.brirerel.jetpack.base.databinding.FragmentListRefreshBaseLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListRefreshLayout(com.brirerel.jetpack.base.databinding.FragmentListRefreshBaseLayoutBinding ListRefreshLayout, int fieldId) {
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
            // The flags are cleared under the lock before the pass runs. A change that arrives
            // during the pass sets them again and schedules another pass.
            mDirtyFlags = 0;
        }
        // Only the include is bound, because nothing in this layout reads the flags.
        executeBindingsOn(listRefreshLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listRefreshLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
