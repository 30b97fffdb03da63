/*
 * Maps layout resource ids and layout tag strings to binding classes for the data binding library,
 * covering the single layout item_app_downloaded. A layout id is first translated to a local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP, and the root view's tag is checked before the
 * binding is built. Unknown layouts yield null, and collectDependencies names two further mappers.
 */
package com.norvavio.woa.sdk.browser;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvavio.woa.sdk.browser.databinding.ItemAppDownloadedBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 这个映射表和 R.layout 对应
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_ITEMAPPDOWNLOADED = 1;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_downloaded, LAYOUT_ITEMAPPDOWNLOADED);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and local constants start at 1, so 0
        // means this mapper does not handle the layout.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A root view without a tag cannot be matched to a layout variant, so this throws
                // instead of returning null.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ITEMAPPDOWNLOADED: {
                    // The tag must equal the exact variant string; a known layout id with any
                    // other tag throws instead of falling through to null.
                    if ("layout/item_app_downloaded_0".equals(tag)) {
                        return new ItemAppDownloadedBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_app_downloaded is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No layout is registered for the multi-view case, so this switch has no cases and the
            // method returns null once the tag check passes.
            switch (localizedLayoutId) {
            }
        }
        return null;
    }


    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // This is the reverse of the layout lookup: a tag maps to its layout resource id, and null
        // or unknown tags give 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }


    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is registered, so any other id returns null.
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

    /**
     * Each holder's map is filled on the first use of its sKeys, not when the outer class loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/item_app_downloaded_0", R.layout.item_app_downloaded);
        }
    }


}
