/*
 * Resolves data bindings for the two upgrade dialog layouts. A layout resource id is first mapped
 * to a small internal id. For a known layout, the root view's tag must equal that layout's "_0"
 * tag before the matching binding class is constructed. getLayoutId performs the reverse lookup
 * from tag to resource id, convertBrIdToString names bindable property ids, and
 * collectDependencies supplies two further mappers, from androidx base adapters and the wui
 * library, to be consulted as well.
 */
package com.norvavio.woa.sdk.upgrade;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvavio.woa.sdk.upgrade.databinding.UpgradeDialogVersionForceUpdateBindingImpl;
import com.norvavio.woa.sdk.upgrade.databinding.UpgradeDialogVersionUpdateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for an absent key, which the > 0
   * checks read as unknown.
   */
  private static final int LAYOUT_UPGRADEDIALOGVERSIONFORCEUPDATE = 1;

  private static final int LAYOUT_UPGRADEDIALOGVERSIONUPDATE = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvavio.woa.sdk.upgrade.R.layout.upgrade_dialog_version_force_update, LAYOUT_UPGRADEDIALOGVERSIONFORCEUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvavio.woa.sdk.upgrade.R.layout.upgrade_dialog_version_update, LAYOUT_UPGRADEDIALOGVERSIONUPDATE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id yields null here.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag is rejected with a RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_UPGRADEDIALOGVERSIONFORCEUPDATE: {
          // Only the tag ending in _0 is accepted; any other tag throws an
          // IllegalArgumentException naming the received value.
          if ("layout/upgrade_dialog_version_force_update_0".equals(tag)) {
            return new UpgradeDialogVersionForceUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for upgrade_dialog_version_force_update is invalid. Received: " + tag);
        }
        case  LAYOUT_UPGRADEDIALOGVERSIONUPDATE: {
          if ("layout/upgrade_dialog_version_update_0".equals(tag)) {
            return new UpgradeDialogVersionUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for upgrade_dialog_version_update is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once. Otherwise only the first view's tag is checked,
    // and the result is null either way.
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
    // An unknown tag gives null here, which is mapped to 0 instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 7 return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norvavio.woa.lib.wui.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Id 0 maps to "_all", and ids 1 to 7 give bindable property names in alphabetical order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isDownloadFailed");
      sKeys.put(2, "isDownloading");
      sKeys.put(3, "progress");
      sKeys.put(4, "progressDesc");
      sKeys.put(5, "upgradeBtnText");
      sKeys.put(6, "versionChangeInfo");
      sKeys.put(7, "versionName");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/upgrade_dialog_version_force_update_0", com.norvavio.woa.sdk.upgrade.R.layout.upgrade_dialog_version_force_update);
      sKeys.put("layout/upgrade_dialog_version_update_0", com.norvavio.woa.sdk.upgrade.R.layout.upgrade_dialog_version_update);
    }
  }
}
