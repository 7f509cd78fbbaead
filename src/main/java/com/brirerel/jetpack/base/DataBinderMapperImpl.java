/*
 * Resolves this module's data-binding layouts. A layout resource id is first mapped to a small
 * local constant. The view's tag is then checked against the one expected tag before the matching
 * binding class is created. getLayoutId does the reverse lookup from tag to resource id.
 * collectDependencies adds the base-adapters mapper alongside this one. A layout id that is not
 * registered here gives null.
 */
package com.brirerel.jetpack.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.base.databinding.FragmentDemoListKtBindingImpl;
import com.brirerel.jetpack.base.databinding.FragmentDemoRoomKTBindingImpl;
import com.brirerel.jetpack.base.databinding.FragmentListRefreshBaseLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resources and binding tags to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key. So 0
   * means "not a layout of this module".
   */
  private static final int LAYOUT_FRAGMENTDEMOLISTKT = 1;

  private static final int LAYOUT_FRAGMENTDEMOROOMKT = 2;

  private static final int LAYOUT_FRAGMENTLISTREFRESHBASELAYOUT = 3;

  /**
   * Holds one entry per registered layout, three in all, filled by the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_demo_list_kt, LAYOUT_FRAGMENTDEMOLISTKT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_demo_room_k_t, LAYOUT_FRAGMENTDEMOROOMKT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_refresh_base_layout, LAYOUT_FRAGMENTLISTREFRESHBASELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_demo_room_k_t maps to 2 and takes the second case. A layout
    // from another module maps to 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag tells which layout was inflated. A root without a tag cannot be matched, so this
      // throws instead of guessing a binding class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDEMOLISTKT: {
          // Only the _0 tag is accepted. Any other tag on this layout's root throws.
          if ("layout/fragment_demo_list_kt_0".equals(tag)) {
            return new FragmentDemoListKtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_demo_list_kt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEMOROOMKT: {
          if ("layout/fragment_demo_room_k_t_0".equals(tag)) {
            return new FragmentDemoRoomKTBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_demo_room_k_t is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTREFRESHBASELAYOUT: {
          if ("layout/fragment_list_refresh_base_layout_0".equals(tag)) {
            return new FragmentListRefreshBaseLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_refresh_base_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // For a known layout this only checks the first view's tag. It creates no binding from a view
    // array and returns null in every case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This reverses the tag check above. For example, "layout/fragment_demo_list_kt_0" gives
    // R.layout.fragment_demo_list_kt, a tag that is not registered gives 0, and a null tag gives 0
    // as well.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is known, so any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * These tables sit in nested holder classes, so each is built only when it is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_demo_list_kt_0", R.layout.fragment_demo_list_kt);
      sKeys.put("layout/fragment_demo_room_k_t_0", R.layout.fragment_demo_room_k_t);
      sKeys.put("layout/fragment_list_refresh_base_layout_0", R.layout.fragment_list_refresh_base_layout);
    }
  }
}
