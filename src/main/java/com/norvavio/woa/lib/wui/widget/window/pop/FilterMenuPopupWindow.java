/*
 * Implements the menu-selection base as a filter menu: a padded vertical card of rows, each with a
 * text label and a check icon. The popup builder is created on the first show and reused
 * afterwards. Gravity, vertical offset and animation are applied only on that first show, so
 * setYOffset has to be called before the first showPop. Dismissal runs 200 ms after the request,
 * posted on the clicked view.
 */
package com.norvavio.woa.lib.wui.widget.window.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.wui.R;

public class FilterMenuPopupWindow extends MenuSelectPopWindow {

    /**
     * Null until the first justShowPop. Afterwards it is kept for the life of this object and only
     * gets its content view replaced and shown again.
     */
    private BasePopupWindow.Builder<BasePopupWindow.Builder<?>> mBuilder;
    /**
     * 12dp in pixels, computed once when the class loads. It is used both as the frame's inner
     * padding and as part of the first-show vertical offset.
     */
    private static final int PADDING = WDisplayUtil.dip2px(12);
    private int mYOffset;

    public FilterMenuPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void justShowPop(View v) {

        if (mViewContainer != null && mContext.get() != null) {
            // On first show, the y offset is mYOffset + 12dp + 5dp. For example, mYOffset = 40 at
            // density 2 gives 40 + 24 + 10 = 74 px. Later shows skip this branch, so later
            // mYOffset changes are ignored.
            if (mBuilder == null) {
                mBuilder = new BasePopupWindow.Builder<>(mContext.get());
                mBuilder.setGravity(Gravity.END | Gravity.TOP)
                        .setYOffset(mYOffset + PADDING + WDisplayUtil.dip2px(5)).setContentView(mViewContainer)
                        .showAtLocation(v);
                // The animation style can only be set when the builder actually produced a window.
                if (mBuilder.getPopupWindow() != null) {
                    mBuilder.getPopupWindow().setAnimationStyle(R.style.wuiPopupAnimation);
                }
            } else {
                mBuilder.setContentView(mViewContainer).showAtLocation(v);
            }
        }
    }

    @Override
    public void setMenuItemClickListener(OnMenuItemClickListener mItemClickListener) {
        super.setMenuItemClickListener(mItemClickListener);
    }

    @Override
    public void dismiss(View view) {
        //使用简单的延时方式让dialog和popupWindow dismiss
        if (mBuilder != null) {
            // The builder is checked again when the delayed task runs, after 200 ms.
            view.postDelayed(() -> {
                if (mBuilder != null) {
                    mBuilder.dismiss();
                }
            }, 200);
        }
    }

    @Override
    protected void changeSelectUI(View itemView, boolean selected) {
        ImageView selectIv = itemView.findViewById(R.id.selectIv);
        // INVISIBLE instead of GONE keeps the icon's space, so labels stay aligned whether or not
        // a row is selected.
        selectIv.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected ViewGroup getFrame() {
        // Returning null makes setData return without building any rows.
        if (mContext.get() == null) return null;

        LinearLayout linearLayout = new LinearLayout(mContext.get());
        linearLayout.setBackground(WResourcesUtil.getDrawable(R.drawable.wui_bg_white_image_menu_popup_window));
        linearLayout.setPadding(PADDING, PADDING, PADDING, PADDING);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    @Override
    protected View getItemView(ItemData itemData) {
        // Inflated without a parent, so the layout parameters come from the frame when setData
        // adds the row.
        LinearLayout cellLayout = (LinearLayout) LayoutInflater.from(mContext.get()).inflate(R.layout.wui_image_menu_popup_window, null);
        ImageView selectIv = cellLayout.findViewById(R.id.selectIv);
        selectIv.setVisibility(itemData.isSelected ? View.VISIBLE : View.INVISIBLE);
        TextView itemTv = cellLayout.findViewById(R.id.itemTv);
        itemTv.setText(itemData.text);
        return cellLayout;
    }

    public void setYOffset(int yOffset) {
        mYOffset = yOffset;
    }
}
