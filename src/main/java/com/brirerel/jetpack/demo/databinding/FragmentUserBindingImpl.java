/*
 * Binds a user-page layout whose root is a SwipeRefreshLayout to its typed superclass. The static
 * table gives each view that has an id a slot, and mapBindings fills a 24-slot array from the
 * inflated tree. The private constructor then casts each slot to the view type the superclass
 * parameter expects. mDirtyFlags, read and written under this object's lock, is the only state:
 * invalidateAll sets it and asks for a rebind, hasPendingBindings reports it, and executeBindings
 * clears it without touching any view.
 */
package com.brirerel.jetpack.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public class FragmentUserBindingImpl extends FragmentUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags are mapped for this layout, so mapBindings receives null for them.
        sIncludes = null;
        // Slot 0 is kept for the root view, so the ids start at 1; the highest slot, 23, plus the
        // root gives the 24 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlUserDescription, 1);
        sViewsWithIds.put(R.id.ivUserPic, 2);
        sViewsWithIds.put(R.id.tvUserName, 3);
        sViewsWithIds.put(R.id.tvScore, 4);
        sViewsWithIds.put(R.id.tvInvitationCode, 5);
        sViewsWithIds.put(R.id.ivEdit, 6);
        sViewsWithIds.put(R.id.ivSetting, 7);
        sViewsWithIds.put(R.id.llCollection, 8);
        sViewsWithIds.put(R.id.llHistory, 9);
        sViewsWithIds.put(R.id.llDownload, 10);
        sViewsWithIds.put(R.id.llCertificate, 11);
        sViewsWithIds.put(R.id.llScore, 12);
        sViewsWithIds.put(R.id.rlChangePlatform, 13);
        sViewsWithIds.put(R.id.tvPlatformName, 14);
        sViewsWithIds.put(R.id.rlMyOrder, 15);
        sViewsWithIds.put(R.id.rlInvoice, 16);
        sViewsWithIds.put(R.id.rlSharePlatform, 17);
        sViewsWithIds.put(R.id.rlSuggestion, 18);
        sViewsWithIds.put(R.id.rlArgreement, 19);
        sViewsWithIds.put(R.id.rlPrivate, 20);
        sViewsWithIds.put(R.id.rlCheckUpdate, 21);
        sViewsWithIds.put(R.id.tvVersion, 22);
        sViewsWithIds.put(R.id.ivVersionRed, 23);
    }

    public FragmentUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the views indexed by the slots above; a slot
        // whose id is not found in the tree stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own parameter order, not slot order, so each cast
        // pairs a slot with a parameter: for example slot 6 holds the view with id ivEdit, and
        // slot 0, the root, goes to the SwipeRefreshLayout parameter. The leading 0 is the number
        // of observed fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[22]
            );
        // Clears the root's tag now that mapBindings has used the tags to find views; setRootTag
        // then attaches this binding to the root so it can be looked up from the view.
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Comes last so that the first binding pass is scheduled only after every view field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites whatever was there with the single flag bit; requestRebind runs
                // outside the lock, so scheduling never holds it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. The field starts at all ones and the
            // constructor's invalidateAll sets it to 0x1, so a new binding reports true until its
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for every id and value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so no observed change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so clearing the flag is the whole pass, and
            // hasPendingBindings turns false afterwards.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
