/*
 * Concrete binding for the search layout. It finds the five views that have ids, plus the root
 * RelativeLayout, once at construction. After that it keeps only a dirty flag. No variables are
 * bound, so a rebind just clears that flag.
 */
package com.brirerel.jetpack.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.R;

public class LayoutCommonSearchAppBindingImpl extends LayoutCommonSearchAppBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id maps to a slot in the bindings array. Slot 0 is kept for the root, so these run from
    // 1 to 5.
    sViewsWithIds.put(R.id.tvCancel, 1);
    sViewsWithIds.put(R.id.llSearch, 2);
    sViewsWithIds.put(R.id.etSearch, 3);
    sViewsWithIds.put(R.id.tvSearch, 4);
    sViewsWithIds.put(R.id.ivClear, 5);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public LayoutCommonSearchAppBindingImpl(@NonNull DataBindingComponent app,
      @NonNull View root) {
    // Six slots: the root at 0 plus the five views above.
    this(app, root, mapBindings(app, root, 6, sIncludes, sViewsWithIds));
  }
  private LayoutCommonSearchAppBindingImpl(DataBindingComponent app, View root,
      Object[] bindings) {
    // Zero observed local fields. Each slot is cast to the type its parent field expects, so these
    // indices must match the table above.
    super(app, root, 0
        , (android.widget.EditText) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding, so a later bind on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit marks the single pending state. The field starts as all ones, and this call from
        // the constructor narrows it to 1.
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
      // There are no variables, so every id is reported as set and nothing is stored.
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
      // There is nothing to push into views. Clearing the flag makes hasPendingBindings return
      // false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
