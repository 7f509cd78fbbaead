/*
 * Fills the answer-create binding from a layout with 19 bound slots. Slot 0 is the root
 * RelativeLayout, slot 1 is the included title bar, and slots 2 to 18 are the views with ids. The
 * layout has no variables. mDirtyFlags records what needs rebinding: bit 0 is set when the
 * included title binding reports a change to all its fields, and bit 1 is set by invalidateAll.
 * executeBindings clears the flags and only forwards the pending bindings to the title include.
 * Reads and writes of mDirtyFlags are guarded by synchronizing on this object.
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

public class ActivityAnswerCreateBindingImpl extends ActivityAnswerCreateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot count must match the number of casts below and the size of the array that
        // mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The view in slot 0, the root, holds one include of layout_common_title_app, stored in
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_app"},
            new int[] {1},
            new int[] {R.layout.layout_common_title_app});
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the bindings array. Slot numbers start at 2 because the
        // root and the include take 0 and 1.
        sViewsWithIds.put(R.id.rlBottomBar, 2);
        sViewsWithIds.put(R.id.tvPublish, 3);
        sViewsWithIds.put(R.id.etTitle, 4);
        sViewsWithIds.put(R.id.etDes, 5);
        sViewsWithIds.put(R.id.tvDesNum, 6);
        sViewsWithIds.put(R.id.rgScore, 7);
        sViewsWithIds.put(R.id.rbScore10, 8);
        sViewsWithIds.put(R.id.rbScore50, 9);
        sViewsWithIds.put(R.id.rbScore100, 10);
        sViewsWithIds.put(R.id.llAttachAdd, 11);
        sViewsWithIds.put(R.id.tvAttachAddTag, 12);
        sViewsWithIds.put(R.id.ivAttachAdd, 13);
        sViewsWithIds.put(R.id.rvAttach, 14);
        sViewsWithIds.put(R.id.rlCourse, 15);
        sViewsWithIds.put(R.id.ivCoursePic, 16);
        sViewsWithIds.put(R.id.tvCourseName, 17);
        sViewsWithIds.put(R.id.tvNumber, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityAnswerCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and returns the 19 found objects by
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityAnswerCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means a single observed field, the title include, which is
        // field 0 in onFieldChange. The casts follow the parameter order of the superclass
        // constructor, not the slot order, so every slot must be cast to that view's type.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag so it is not read as a binding marker again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending title-change bit is replaced by the
                // all-dirty bit. The include is then invalidated on its own.
                mDirtyFlags = 0x2L;
        }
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
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing, because the layout declares no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the title include registered by the superclass, and any other field
                // is ignored.
                return onChangeLayoutTitle((LayoutCommonTitleAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitle(LayoutCommonTitleAppBinding LayoutTitle, int fieldId) {
        // Only a change to all fields of the include marks this binding dirty. Single-field
        // changes are left to the include itself.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared first, inside the lock, so a change arriving while bindings run
            // sets a new flag instead of being lost.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(layoutTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTitle
        flag 1 (0x2L): null
    flag mapping end*/
}
