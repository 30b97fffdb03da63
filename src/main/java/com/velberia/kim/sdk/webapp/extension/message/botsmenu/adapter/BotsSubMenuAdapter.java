/*
 * Lists a robot's sub-menu entries as single-line, centered TextViews built in code, one per
 * SubMenu. bindData replaces the list and redraws every row. Each row gets a rounded-corner
 * background chosen by its position, and a finger lift on it is reported to the registered
 * OnSubMenuClickedListener. setItemHeight affects only rows created after the call, because the
 * height is fixed when a view is created.
 */
package com.velberia.kim.sdk.webapp.extension.message.botsmenu.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.kim.sdk.webapp.api.model.RobotMenu;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.wui.uimode.UiModeHelper;

import java.util.List;

/**
 * @name BotsSubMenuAdapter
 * @package com.velberia.kim.sdk.webapp.extension.message.botsmenu.adapter
 * @description 指令列表适配器
 */
public class BotsSubMenuAdapter extends RecyclerView.Adapter<BotsSubMenuAdapter.ViewHolder> {

    /**
     * Row height in pixels, passed straight to the layout params; it is 120 unless setItemHeight
     * changes it.
     */
    private int mItemHeight = 120;
    private List<RobotMenu.SubMenu> mSubMenuList;
    private OnSubMenuClickedListener mOnSubMenuClickedListener;
    /**
     * Horizontal text padding: 16dp, converted to pixels once when the adapter is built.
     */
    private int mTextPadding = WDisplayUtil.dip2px(16.0F);

    /**
     * Keeps the given list itself, not a copy, and rebinds all rows; a null list shows zero rows.
     */
    public void bindData(List<RobotMenu.SubMenu> subMenuList){
        mSubMenuList = subMenuList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        textView.setGravity(Gravity.CENTER);
        UiModeHelper.setTextColor(textView, R.color.kd_color_text_primary);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setSingleLine();
        textView.setMaxLines(1);
        textView.setMaxEms(8);
        textView.setPadding(mTextPadding, 0, mTextPadding, 0);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Corner shape follows position: a single row gets both top and bottom corners, the first
        // row the top, the last row the bottom, and other rows none. With three items, rows 0, 1
        // and 2 get top, plain and bottom.
        if (position == 0 && position == mSubMenuList.size()-1) {
            holder.mTextView.setBackgroundResource(R.drawable.selector_drawable_robot_sub_menu_round_corner_top_and_bottom);
        } else if (position == 0) {
            holder.mTextView.setBackgroundResource(R.drawable.selector_drawable_robot_sub_menu_round_corner_top);
        } else if(position == mSubMenuList.size()-1) {
            holder.mTextView.setBackgroundResource(R.drawable.selector_drawable_robot_sub_menu_round_corner_bottom);
        } else {
            holder.mTextView.setBackgroundResource(R.drawable.selector_drawable_robot_sub_menu);
        }

        RobotMenu.SubMenu subMenu = mSubMenuList.get(position);
        holder.mTextView.setText(subMenu.name);
        // The listener fires on ACTION_UP and returns true for every event, so this handler
        // consumes the row's whole touch stream.
        holder.mTextView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                mOnSubMenuClickedListener.onSubMenuClicked(subMenu);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mSubMenuList == null ? 0 : mSubMenuList.size();
    }

    public void setItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
    }

    public void setOnSubMenuClickedListener(OnSubMenuClickedListener onSubMenuClickedListener) {
        mOnSubMenuClickedListener = onSubMenuClickedListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView;
        }
    }

    public interface OnSubMenuClickedListener {
        void onSubMenuClicked(RobotMenu.SubMenu subMenu);
    }
}
