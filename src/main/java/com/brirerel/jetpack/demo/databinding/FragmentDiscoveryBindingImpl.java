/*
 * Captures 24 views of a ScrollView-rooted layout by id and hands them to the abstract parent,
 * with no includes, variables or expressions. The static table gives each view id a slot in a
 * 25-element array that mapBindings fills in one pass over the view tree. The private constructor
 * then takes the slots in the parent's parameter order. Dirty-flag handling only records a pending
 * full invalidation and clears it in executeBindings.
 */
package com.brirerel.jetpack.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public class FragmentDiscoveryBindingImpl extends FragmentDiscoveryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run 1 to 24 in the order listed; slot 0 holds the root, hence the array
        // size 25.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivDiscoveryBanner, 1);
        sViewsWithIds.put(R.id.ctvCommunity, 2);
        sViewsWithIds.put(R.id.llCommunity, 3);
        sViewsWithIds.put(R.id.rlTask, 4);
        sViewsWithIds.put(R.id.rlNotice, 5);
        sViewsWithIds.put(R.id.rlShare, 6);
        sViewsWithIds.put(R.id.rlAnswer, 7);
        sViewsWithIds.put(R.id.ctvCourse, 8);
        sViewsWithIds.put(R.id.llCourse, 9);
        sViewsWithIds.put(R.id.rlTeacher, 10);
        sViewsWithIds.put(R.id.rlUpCourse, 11);
        sViewsWithIds.put(R.id.rlRanking, 12);
        sViewsWithIds.put(R.id.rlFindCourse, 13);
        sViewsWithIds.put(R.id.ctvLive, 14);
        sViewsWithIds.put(R.id.llLive, 15);
        sViewsWithIds.put(R.id.rlSignUp, 16);
        sViewsWithIds.put(R.id.rlClassRoom, 17);
        sViewsWithIds.put(R.id.rlLiveReview, 18);
        sViewsWithIds.put(R.id.ctvEvaluation, 19);
        sViewsWithIds.put(R.id.llEvaluation, 20);
        sViewsWithIds.put(R.id.rlPractice, 21);
        sViewsWithIds.put(R.id.rlEvaluationSignUp, 22);
        sViewsWithIds.put(R.id.rlEvaluationExam, 23);
        sViewsWithIds.put(R.id.rlEvaluationWrongPractice, 24);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentDiscoveryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size must exceed the largest slot number in sViewsWithIds, 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentDiscoveryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter list, not slot order: ctvCommunity
        // comes from slot 2, ctvCourse from 8, ctvEvaluation from 19 and ctvLive from 14, so
        // adding a view means changing both the table and this list.
        super(bindingComponent, root, 0
            , (android.widget.CheckedTextView) bindings[2]
            , (android.widget.CheckedTextView) bindings[8]
            , (android.widget.CheckedTextView) bindings[19]
            , (android.widget.CheckedTextView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            );
        // Slot 0 is root itself, cast to ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; with no observed field there is nothing for a second bit
                // to mean.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing; any id is accepted and true returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered (the 0 passed to super), so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so clearing the flag completes the pass.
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
