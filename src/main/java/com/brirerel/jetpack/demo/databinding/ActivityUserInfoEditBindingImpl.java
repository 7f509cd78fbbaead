/*
 * Concrete binding for the user info edit layout. It walks the inflated tree once, fills a 30-slot
 * array and hands each slot to the parent constructor as a typed view. Slot 0 is the root
 * LinearLayout, slot 1 is the included title binding, and slots 2 to 29 come from the id table
 * built in the static block. There are no variables, so binding work is flag bookkeeping under
 * synchronized(this) plus forwarding execution and lifecycle to layoutTitle, the only observed
 * local field.
 */
package com.brirerel.jetpack.demo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.BR;

public class ActivityUserInfoEditBindingImpl extends ActivityUserInfoEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 30 equals the slot count given to mapBindings; the root at slot 0 contains the
        // title include, which is placed at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_app"},
            new int[] {1},
            new int[] {com.brirerel.jetpack.demo.R.layout.layout_common_title_app});
        // Each entry maps a view id to its array slot. For example, R.id.rl_account_header_picture
        // goes to slot 2, which the private constructor passes on as rlAccountHeaderPicture.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.rl_account_header_picture, 2);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.iv_enter, 3);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.iv_account_header_picture, 4);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.rl_phone, 5);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.iv_phone, 6);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tv_phone, 7);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.rl_username, 8);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.nick_name, 9);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.iv_enter2, 10);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tv_username, 11);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.rl_birthday, 12);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.iv_enter4, 13);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tv_birthday, 14);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.rl_sex, 15);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.iv_enter3, 16);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tv_sex, 17);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.rl_email, 18);
        // iv_enter3_2 lands in slot 19, which the constructor passes as ivEnter32.
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.iv_enter3_2, 19);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tv_email, 20);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.rl_qq, 21);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.iv_qq, 22);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tv_qq, 23);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.rl_address, 24);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.iv_address, 25);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tv_address, 26);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.rl_area, 27);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.iv_area, 28);
        sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tv_area, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityUserInfoEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityUserInfoEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 4 comes first as
        // ivAccountHeaderPicture, then slot 25 as ivAddress. The leading 1 is the number of
        // observed local fields, here only layoutTitle.
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[22]
            , (com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaching this binding to the root lets bind or DataBindingUtil.getBinding on that view
        // find this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the whole-binding flag; bit 0x1 is kept for changes reported by
                // the title include.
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
        // The binding's own flags are checked first under the lock and the include second, so a
        // pending title update also counts as pending here.
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variableId is accepted and ignored, since this class stores no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed down so the included title uses the same lifecycle as this binding.
        layoutTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is layoutTitle; any other id reports no change.
            case 0 :
                return onChangeLayoutTitle((com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBinding LayoutTitle, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change sets flag 0 and returns true; other field ids are
            // ignored.
            case BR._all: {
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
            // Flags are reset before the title executes; this class sets no view properties
            // itself.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTitle
        flag 1 (0x2L): null
    flag mapping end*/
}
