/*
 * Shows a full-width menu at the bottom of the screen in which the user picks one row and then
 * confirms or cancels. getFrame inflates the root with its confirm and cancel buttons and returns
 * the container for rows. getItemView builds each row with a check icon whose image follows its
 * selection state. A tapped row enables the confirm button and becomes the current item. Confirm
 * hands that item to the caller, whose boolean answer decides whether the popup closes.
 * justShowPop wraps the root in a WPopupWindow, dims the background and shows it anchored to the
 * bottom.
 */
package com.norvavio.woa.lib.wui.widget.window.pop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.R;
import com.norvavio.woa.lib.wui.uimode.UiModeHelper;

import java.lang.reflect.Field;
import java.util.List;

/**
 * desc   : 具备确认栏的菜单弹窗
 */
public class BottomMenuPopWindow extends MenuSelectPopWindow {

    /**
     * Drawable ids for the row check icon, applied through UiModeHelper in changeSelectUI.
     */
    private final int mSelectedRes;
    private final int mUnSelectedRes;

    /**
     * The last window built by justShowPop; dismiss(View) closes it.
     */
    private WPopupWindow mPopupWindow;
    /**
     * Built on the first show and reused, with the current root view set again on each later show.
     */
    private WPopupWindow.PopupWindowBuilder mBuilder;
    /**
     * Set by getFrame; setData and the click handlers look up the confirm and cancel views inside
     * it.
     */
    private ViewGroup mRootView;

    private OnBottomMenuItemClickListener mItemClickListener;
    /**
     * 当前选中的Item的数据
     */
    private ItemData mSelectedItemData;

    public BottomMenuPopWindow(Context context, int selectedRes, int unSelectedRes) {
        super(context);
        this.mSelectedRes = selectedRes;
        this.mUnSelectedRes = unSelectedRes;
    }

    @Override
    public void dismiss(View v) {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Passes the class name as the selected key, so unless a data key equals that name nothing is
     * preselected and confirm starts disabled.
     */
    public void setData(List<Pair<String, String>> data) {
        setData(data, BottomMenuPopWindow.class.getName());
    }

    @Override
    public void setData(List<Pair<String, String>> data, String defaultSelectedKey) {
        super.setData(data, defaultSelectedKey);
        // Before getFrame has inflated the root there is no confirm view to update, so only the
        // superclass handles the data.
        if (mRootView == null) {
            return;
        }
        View view = mRootView.findViewById(R.id.confirm_tv);
        // Example: data [("a","A"),("b","B")] with key "b" matches at index 1, enables confirm and
        // stores that item. An empty or unmatched key falls through and disables confirm.
        for (int i = 0; i < data.size(); i++) {
            Pair<String, String> pair = data.get(i);
            final ItemData itemData = new ItemData();
            itemData.index = i;
            itemData.key = pair.first;
            itemData.text = pair.second;
            if (TextUtils.isEmpty(defaultSelectedKey) || !defaultSelectedKey.equals(itemData.key)){
                continue;
            }
            changeViewIsEnable(view, true);
            mSelectedItemData = itemData;
            return;
        }

        changeViewIsEnable(view, false);
    }

    /**
     * A disabled confirm stays visible at 25% opacity rather than being hidden.
     */
    private void changeViewIsEnable(View view, boolean isEnable) {
        view.setEnabled(isEnable);
        view.setAlpha(isEnable ? 1.0f : 0.25f);
    }

    @Override
    protected void changeSelectUI(View itemView, boolean isSelected) {
        ImageView ivCheck = itemView.findViewById(R.id.check_iv);
        if (ivCheck == null) {
            return;
        }
        final int resId = isSelected ? mSelectedRes : mUnSelectedRes;
        UiModeHelper.setImageResource(ivCheck, resId);
    }

    @Override
    protected View getItemView(ItemData itemData) {
        // Inflated without a parent, so the row's root layout params from XML are not applied.
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.wui_view_item_bottom_menu_popup_window, null);
        changeSelectUI(view, itemData.isSelected);
        TextView textView = view.findViewById(R.id.hint_tv);
        textView.setText(itemData.text);
        return view;
    }

    /**
     * Returns null when the context is gone or inflation fails. It also installs the click
     * handlers on the fresh root, so each call replaces mRootView.
     */
    @Override
    protected ViewGroup getFrame() {
        if (mContext.get() == null) {
            return null;
        }
        mRootView = (ViewGroup) LayoutInflater.from(mContext.get()).inflate(R.layout.wui_view_bottom_menu_popup_window, null);
        if (mRootView == null) {
            return null;
        }
        initClickListener();
        return mRootView.findViewById(R.id.container);
    }

    private void initClickListener() {
        if (mRootView == null) {
            return;
        }
        mRootView.findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            // Does nothing until the user has picked a row or setData matched a key, and until a
            // listener is set.
            if (mItemClickListener != null && mSelectedItemData != null) {
                if (mItemClickListener.confirm(mSelectedItemData)) {
                    dismiss(mRootView.findViewById(R.id.confirm_tv));
                }
            }
        });
        mRootView.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dismiss(mRootView);
        });
        // Each tap on a row enables confirm and records that row as the current item.
        setMenuItemClickListener(itemData -> {
            changeViewIsEnable(mRootView.findViewById(R.id.confirm_tv), true);
            mSelectedItemData = itemData;
            return false;
        });
    }

    @Override
    protected void justShowPop(View anchorView) {
        if (mContext.get() == null) {
            return;
        }
        // The builder sets outside touch and outside-touch dismissal to true.
        if (mBuilder == null) {
            mBuilder = new WPopupWindow
                    .PopupWindowBuilder(mContext.get())
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setView(mRootView)
                    .setOutsideTouchable(true)
                    .setAnimationStyle(R.anim.wui_popup_exit)
                    .enableBackgroundDim(true)
                    .setBackgroundDimValue(0.5f)
                    .enableOutsideTouchableDismiss(true);
        } else {
            mBuilder.setView(mRootView);
        }
        mPopupWindow = mBuilder.create();
        // Outside touch is then turned off on the created window itself.
        mPopupWindow.getPopupWindow().setOutsideTouchable(false);
        fitPopupWindowOverStatusBar(mPopupWindow.getPopupWindow(), true);
        // Gravity.BOTTOM with zero offsets places the popup at the bottom of the anchor's window.
        mPopupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Needs the input method with resize mode, and turns off clipping so the window may extend
     * beyond screen bounds.
     */
    public void fitPopupWindowOverStatusBar(PopupWindow mPopupWindow, boolean needFullScreen) {
        Field mLayoutInScreen;
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setClippingEnabled(false);
        // mLayoutInScreen is a private field of PopupWindow reached by reflection. If it is absent
        // or inaccessible, the error is logged and the other settings above still apply.
        try {
            mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
            mLayoutInScreen.setAccessible(true);
            mLayoutInScreen.set(mPopupWindow, needFullScreen);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            WLog.logError("wui-" + BottomMenuPopWindow.class.getSimpleName(), WExceptionUtils.Companion.getStackTrace(e));
        }
    }

    /**
     * Without a listener, the confirm button never dismisses the popup.
     */
    public void setBottomMenuClickListener(OnBottomMenuItemClickListener bottomMenuItemClickListener) {
        this.mItemClickListener = bottomMenuItemClickListener;
    }

    public interface OnBottomMenuItemClickListener {
        /**
         * 确认当前选中选项
         *
         * @return 是否需要dismiss PopupWindow
         */
        boolean confirm(ItemData itemData);
    }

}
