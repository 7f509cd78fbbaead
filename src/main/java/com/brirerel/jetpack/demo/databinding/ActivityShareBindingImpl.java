/*
 * Implements the share screen binding over a LinearLayout root in slot 0 that holds a FrameLayout
 * in slot 1. The title layout is included under the root into slot 2, and the list-refresh layout
 * under the FrameLayout into slot 3. The private constructor hands both included bindings to the
 * base class, which links them as contained bindings. One dirty bitmask records changes: 0x1 from
 * the list-refresh binding, 0x2 from the title, and 0x4 from invalidateAll. executeBindings clears
 * it and rebinds both included layouts, title first; hasPendingBindings and setLifecycleOwner also
 * pass through to both.
 */
package com.brirerel.jetpack.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public class ActivityShareBindingImpl extends ActivityShareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots; the first argument of each setIncludes is the slot of the parent view, so
        // the title sits under the root and the list layout under the FrameLayout in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[] {"layout_common_title_app"}
            , new int[] {2}
            , new int[] {R.layout.layout_common_title_app});
        sIncludes.setIncludes(1
            , new String[] {"fragment_list_refresh_base_layout_app"}
            , new int[] {3}
            , new int[] {R.layout.fragment_list_refresh_base_layout_app});
        // Null because no view is mapped by id alone, only the four slots above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    /**
     * -1 sets all bits, so pending bindings report true before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 4 must match the IncludedLayouts size above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: id 0 is the list-refresh binding and id 1 the title, the reverse of
        // the argument order here.
        super(bindingComponent, root, 2
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[2]
            , (com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        // Both container views have their tags cleared once they are mapped into slots 0 and 1.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; assigning it drops any pending 0x1 or 0x2 bit.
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
        // Own flags are checked first under the lock; the nested bindings are then asked outside
        // it, and the first true stops the checks.
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        if (listRefreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        listRefreshLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by local field id; an id other than 0 or 1 returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeListRefreshLayout((com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding) object, fieldId);
            case 1 :
                return onChangeLayoutTitle((com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListRefreshLayout(com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBinding ListRefreshLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // For example, a list change after a title change gives 0x2 | 0x1 = 0x3.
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
        // Cleared before the nested bindings run, so changes they report during the pass set new
        // bits.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitle);
        executeBindingsOn(listRefreshLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables; any id is accepted and its value is dropped.
        return true;
    }
}
