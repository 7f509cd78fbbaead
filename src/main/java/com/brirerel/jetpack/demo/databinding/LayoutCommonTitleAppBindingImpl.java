/*
 * Concrete binding for the title layout. It locates nine views by id, plus the root
 * RelativeLayout, once at construction. After that it tracks only a dirty flag, because no
 * variables are bound.
 */
package com.brirerel.jetpack.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.brirerel.tiantian.R;

public class LayoutCommonTitleAppBindingImpl extends LayoutCommonTitleAppBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids come from two R classes: the imported one and the fully qualified demo one. Each maps a
    // view to a slot from 1 to 9, with 0 kept for the root.
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.llSearch, 3);
    sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.etSearchTeacher, 4);
    sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.ivClear, 5);
    sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.rlRight, 6);
    sViewsWithIds.put(R.id.ivMore, 7);
    sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.tvMore, 8);
    sViewsWithIds.put(com.brirerel.jetpack.demo.R.id.ctvSort, 9);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public LayoutCommonTitleAppBindingImpl(@NonNull DataBindingComponent app, @NonNull View root) {
    // Ten slots: the root plus nine views.
    this(app, root, mapBindings(app, root, 10, sIncludes, sViewsWithIds));
  }
  private LayoutCommonTitleAppBindingImpl(DataBindingComponent app, View root, Object[] bindings) {
    // The casts follow the parent constructor's parameter order, not slot order. For example, slot
    // 9 feeds the first parameter and slot 2 the last.
    super(app, root, 0
        , (android.widget.CheckedTextView) bindings[9]
        , (android.widget.EditText) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding so it can be found again from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flag starts as all ones; this call narrows it to the single pending bit.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // No variables exist, so every id returns true and nothing is kept.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No views need updating. Clearing the flag ends the pending state until the next
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
