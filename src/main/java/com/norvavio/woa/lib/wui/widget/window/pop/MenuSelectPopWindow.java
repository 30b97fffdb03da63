/*
 * Keeps single-selection state for a keyed list of menu rows, while subclasses supply the
 * container, the row views, the selection mark, showing and dismissing. setData builds one
 * ItemData per pair, stores it by key and adds its row to the frame in list order. Child index
 * therefore equals ItemData.index, which the index lookup relies on. showPop first re-applies the
 * stored selection and then shows the menu. A row click moves the selection and dismisses the menu
 * when there is no listener or the listener returns true.
 */
package com.norvavio.woa.lib.wui.widget.window.pop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.norvavio.woa.lib.utils.WClickDebounceUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public abstract class MenuSelectPopWindow {

    public interface OnMenuItemClickListener {

        /**
         * Returning true asks the menu to dismiss after the selection has been updated.
         */
        boolean onMenuItemClick(ItemData ItemData);
    }

    private final HashMap<String, ItemData> mItemDataList;

    private OnMenuItemClickListener mItemClickListener;

    private String mCurrentSelectedKey;

    protected ViewGroup mViewContainer;

    /**
     * Held weakly. Subclasses check for null and skip building or showing once the context is
     * gone.
     */
    protected final WeakReference<Context> mContext;

    public static class ItemData {
        public int index;
        public String key;
        public String text;
        public boolean isSelected;
    }

    public MenuSelectPopWindow(Context context) {
        mContext = new WeakReference<>(context);
        mItemDataList = new HashMap<>();
    }

    public void setData(List<Pair<String, String>> list, String currentSelectedKey) {
        // A null or empty list returns early and leaves any previous container in place.
        if (null == list || list.isEmpty()) return;

        ViewGroup frame = getFrame();
        if (frame == null) return;

        for (int i = 0; i < list.size(); i++) {
            Pair<String, String> pair = list.get(i);
            ItemData itemData = new ItemData();
            itemData.index = i;
            itemData.key = pair.first;
            itemData.text = pair.second;
            if (!TextUtils.isEmpty(currentSelectedKey) && currentSelectedKey.equals(itemData.key)) {
                // The selected key is recorded only when a row matches. If no row matches, the
                // previous key stays.
                mCurrentSelectedKey = currentSelectedKey;
                itemData.isSelected = true;
            } else {
                itemData.isSelected = false;
            }

            // A repeated key keeps only the last ItemData in the map, while every row is still
            // added to the frame.
            mItemDataList.put(itemData.key, itemData);

            View itemView = getItemView(itemData);
            initItemClickListener(itemData, itemView);
            frame.addView(itemView);
        }
        mViewContainer = frame;
    }

    public void showPop(View v) {
        //更新选中状态UI
        changeSelected(mCurrentSelectedKey);
        justShowPop(v);
    }

    public void showAllUnSelectedPop(View v) {
        ItemData selected = TextUtils.isEmpty(mCurrentSelectedKey) ? null : mItemDataList.get(mCurrentSelectedKey);
        // Only the visible mark is cleared. The stored key and flag remain, so a later showPop
        // restores the mark.
        if (selected != null) changeSelectUI(selected.index, false);
        justShowPop(v);
    }

    private void initItemClickListener(ItemData itemData, View itemView) {
        WClickDebounceUtil.debounce(itemView, v -> {
            //更新选中状态UI
            changeSelected(itemData.key);
            if (mItemClickListener == null) {
                dismiss(v);
                return;
            }

            if (mItemClickListener.onMenuItemClick(itemData)) {
                dismiss(v);
            }
        });
    }

    public void changeSelected(String newKey) {
        if (TextUtils.isEmpty(newKey)) return;

        // Re-selecting the same key re-applies the mark, which may have been cleared by
        // showAllUnSelectedPop.
        if (newKey.equals(mCurrentSelectedKey)) {
            setSelected(mItemDataList.get(newKey), true);
        } else {
            ItemData old = mItemDataList.get(mCurrentSelectedKey);
            setSelected(old, false);

            ItemData newItem = mItemDataList.get(newKey);
            setSelected(newItem, true);
            // The new key is stored even when it has no item, in which case no row is marked.
            mCurrentSelectedKey = newKey;
        }
    }

    private void setSelected(ItemData itemData, boolean isSelected) {
        if (itemData == null) return;
        itemData.isSelected = isSelected;
        changeSelectUI(itemData.index, isSelected);
    }

    private void changeSelectUI(int index, boolean isSelected) {
        if (mViewContainer == null) return;
        // Indexes outside the container's children are ignored.
        if (index < 0 || index >= mViewContainer.getChildCount()) return;
        View v = mViewContainer.getChildAt(index);
        changeSelectUI(v, isSelected);
    }

    protected abstract void changeSelectUI(View itemView, boolean selected);

    public abstract void dismiss(View v);

    protected abstract ViewGroup getFrame();

    protected abstract View getItemView(ItemData itemData);

    protected abstract void justShowPop(View v);

    public void setMenuItemClickListener(OnMenuItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
