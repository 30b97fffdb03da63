/*
 * Turns a layout id and the tag on a view into the data-binding object for the chat file list
 * screen or its row. It also names the other mappers that data binding should consult. A layout id
 * first maps to a local constant. An id this module doesn't know maps to 0, and the method returns
 * null so another mapper can answer. A known layout whose view tag doesn't match throws instead.
 */
package com.velberia.kim.sdk.docs;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.kim.sdk.docs.databinding.ActivityChatFileBindingImpl;
import com.velberia.kim.sdk.docs.databinding.ItemChatFileBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the docs module's two data-binding layouts (the chat file list and its row) to their
 * binding classes (normally generated with the module).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYCHATFILE = 1;

  private static final int LAYOUT_ITEMCHATFILE = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 to keep 0
   * free for "not ours".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.kim.sdk.docs.R.layout.activity_chat_file, LAYOUT_ACTIVITYCHATFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velberia.kim.sdk.docs.R.layout.item_chat_file, LAYOUT_ITEMCHATFILE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout variant the view was inflated from, and it selects the binding
      // class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHATFILE: {
          // Only the _0 variant exists for each layout, so any other tag is rejected.
          if ("layout/activity_chat_file_0".equals(tag)) {
            return new ActivityChatFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATFILE: {
          if ("layout/item_chat_file_0".equals(tag)) {
            return new ItemChatFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_file is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Handles the multi-root form. After the tag check, no layout of this module is built from
    // several roots, so it returns null.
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
    // Reverse of the view-tag check: a known tag gives its layout resource id, and any other tag
    // gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 ("_all") is known, and any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters' mapper and one library's mapper are listed, so lookups this module can't
    // answer fall through to them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norvavio.woa.lib.wui.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_chat_file_0", com.velberia.kim.sdk.docs.R.layout.activity_chat_file);
      sKeys.put("layout/item_chat_file_0", com.velberia.kim.sdk.docs.R.layout.item_chat_file);
    }
  }
}
