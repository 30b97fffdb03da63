/*
 * Data binding mapper for this module. It maps a layout's resource id to the generated binding for
 * bind_crop_item after checking the root view's tag, converts binding ids to property names, and
 * turns tags back into layout ids. collectDependencies lists the mappers of other modules, so
 * their layouts resolve as well. Lookup goes in two steps: the R id maps to a local constant, and
 * a switch on that constant picks the binding class.
 */
package com.norvavio.woa.sdk.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvavio.woa.sdk.login.databinding.BindCropItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BINDCROPITEM = 1;

  /**
   * Maps an R layout id to the local constant; it has one entry, bind_crop_item mapped to 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvavio.woa.sdk.login.R.layout.bind_crop_item, LAYOUT_BINDCROPITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for ids it does not have, so only a positive value means the
    // layout belongs to this module; any other id falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BINDCROPITEM: {
          // The binding is built only when the tag matches exactly; any other non-null tag throws.
          if ("layout/bind_crop_item_0".equals(tag)) {
            return new BindCropItemBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for bind_crop_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View[] views, int layoutId) {
    // No layout here is bound from several root views, so after the tag check this always returns
    // null.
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
    // Unknown tags map to 0, which is the same value a null tag returns.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids that are not listed in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These four mappers are the ones searched for layouts that this module does not own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norvavio.woa.lib.wui.DataBinderMapperImpl());
    result.add(new com.norvavio.woa.sdk.browser.DataBinderMapperImpl());
    result.add(new com.norvavio.woa.sdk.upgrade.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Ids 0 to 7 are listed, with 0 standing for "_all".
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/bind_crop_item_0", com.norvavio.woa.sdk.login.R.layout.bind_crop_item);
    }
  }
}
