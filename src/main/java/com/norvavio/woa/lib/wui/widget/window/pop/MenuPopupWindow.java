/*
 * Shows a plain popup menu whose rows are TextViews stacked in a vertical LinearLayout inside a
 * rounded CardView. Items must be added with addItem before showing. The show methods estimate the
 * menu height as the item count times the fixed 48dp row height, and use it to choose whether to
 * open above or below a point. Each show method turns a touch point or an anchor view into window
 * coordinates and then calls a PopupWindow show method. Clicking an enabled row dismisses the menu
 * first and then runs the item's listener.
 */
package com.norvavio.woa.lib.wui.widget.window.pop;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.wui.R;
import com.norvavio.woa.lib.wui.uimode.UiModeHelper;

public class MenuPopupWindow extends PopupWindow {
    private LinearLayout mMenuLayout;
    /**
     * Fixed 48dp row height. Each row added by addItem gets exactly this height, which keeps
     * ITEM_HEIGHT * mItemNum equal to the menu's row total.
     */
    private final int ITEM_HEIGHT;
    private int mItemNum = 0;
    private Context mContext;

    public MenuPopupWindow(Context context) {
        // Must be assigned before initContentView, which builds every view from this context.
        mContext = context;
        setContentView(initContentView());
        ITEM_HEIGHT = WDisplayUtil.dip2px(48);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(true);
        setClippingEnabled(true);
        // Focusable together with outside-touchable lets a touch outside the menu close it.
        setFocusable(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

        getContentView().setFocusableInTouchMode(true);

        Drawable background = ContextCompat.getDrawable(context, R.drawable.wui_shadow_chat_popup);
        if (background != null) {
            // SRC_IN keeps the drawable's shape and alpha but replaces its colour with the shadow
            // colour.
            background.setColorFilter(ContextCompat.getColor(context, R.color.kd_color_box_shadow_s), PorterDuff.Mode.SRC_IN);
        }
        setBackgroundDrawable(background);
    }

    private View initContentView() {
        CardView cardView = new CardView(mContext);
        cardView.setCardElevation(0);
        cardView.setRadius(WDisplayUtil.dip2px(5));
        int padding = WDisplayUtil.dip2px(12);
        // Only the horizontal padding is set to 12dp; the card's current top and bottom padding
        // are kept.
        cardView.setContentPadding(padding, cardView.getPaddingTop(), padding, cardView.getPaddingBottom());

        mMenuLayout = new LinearLayout(mContext);
        mMenuLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.addView(mMenuLayout, params);

        UiModeHelper.setCardBackgroundColor(cardView, R.color.kd_color_background_top);
        return cardView;
    }

    public void addItem(Item item) {
        TextView itemView = new TextView(mContext);
        int padding = WDisplayUtil.dip2px(13);
        itemView.setPadding(padding, padding, padding, padding);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_16));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ITEM_HEIGHT);
        itemView.setText(item.titleId);
        // Disabled items get no click handler and are shown in the tertiary text colour further
        // down.
        if (item.mIsEnable) {
            itemView.setOnClickListener(v -> {
                if (isShowing()) {
                    // The menu is dismissed before the listener runs, so a listener that opens
                    // another window does so after this one has closed.
                    dismiss();
                }
                if (item.listener != null) {
                    item.listener.onClick(v);
                }
            });
        }
        mMenuLayout.addView(itemView, params);
        UiModeHelper.setBackgroundResource(itemView, R.drawable.wui_selector_drawable_chat);
        UiModeHelper.setTextColor(itemView, item.mIsEnable ? R.color.kd_color_text_primary : R.color.kd_color_text_tertiary);
        mItemNum += 1;
    }

    @Deprecated
    public void showAtLocation(View parent, float x, float y) {
        int[] location = new int[2];
        parent.getLocationInWindow(location);

        Point point = new Point();
        point.x = (int) x;
        point.y = (int) y;

        int rawX = point.x - location[0];
        int rawY;

        int outsideMargin = WDisplayUtil.dip2px(56);
        int top = parent.getTop();
        int bottom = ((View) parent.getParent()).getBottom() - outsideMargin;
        int menuHeight = ITEM_HEIGHT * mItemNum;
        // With 3 items the estimated menu height is 144dp. If the anchor's top is within that
        // distance, the menu opens below the point at y + anchor height. Otherwise it moves up by
        // half the anchor height only when the space down to the grandparent's bottom, less 56dp,
        // is smaller than the menu.
        if (top <= menuHeight) {
            rawY = point.y + parent.getHeight();
        } else if (bottom - point.y < menuHeight) {
            rawY = point.y - parent.getHeight() / 2;
        } else {
            rawY = point.y + parent.getHeight();
        }
        showAtLocation(parent, Gravity.NO_GRAVITY, rawX, rawY);
    }


    public void showAtLocation2(View parent, float x, float y) {
        int[] location = new int[2];
        parent.getLocationInWindow(location);

        Point point = new Point();
        point.x = (int) x;
        point.y = (int) y;

        // Adds the anchor's window x, where showAtLocation above subtracts it; the vertical choice
        // is the same.
        int rawX = point.x + location[0];
        int rawY;

        int outsideMargin = WDisplayUtil.dip2px(56);
        int top = parent.getTop();
        int bottom = ((View) parent.getParent()).getBottom() - outsideMargin;
        int menuHeight = ITEM_HEIGHT * mItemNum;
        if (top <= menuHeight) {
            rawY = point.y + parent.getHeight();
        } else if (bottom - point.y < menuHeight) {
            rawY = point.y - parent.getHeight() / 2;
        } else {
            rawY = point.y + parent.getHeight();
        }
        showAtLocation(parent, Gravity.NO_GRAVITY, rawX, rawY);
    }

    public void showAtLocationForRv(View parent, float x, float y) {
        View parentView = (View) parent.getParent();
        int menuHeight = ITEM_HEIGHT * mItemNum;
        // Compares against the grandparent's measured height. For example, with height 1000, menu
        // 300 and y = 800, 1100 exceeds the limit and y becomes 500. The point is then shifted by
        // the grandparent's window position.
        if (y + menuHeight > parentView.getMeasuredHeight()){
            y -= menuHeight;
        }
        int[] location = new int[2];
        parentView.getLocationInWindow(location);
        showAtLocation(parent, Gravity.NO_GRAVITY, (int) (x + location[0]), (int)(y + location[1]));
    }

    public void showAtLocation(View parent) {
        int[] location = new int[2];
        parent.getLocationInWindow(location);

        int width = getMenuWidth();
        // Right-aligns the menu with the anchor. A 1080-wide anchor at x 0 with a 400-wide menu
        // starts at 680, plus the 10dp shadow offset.
        int rawX = parent.getMeasuredWidth() + location[0] - width;
        int rawY = location[1];
        int offsetShadow = WDisplayUtil.dip2px(5) * 2;
        showAtLocation(parent, Gravity.START | Gravity.TOP, rawX + offsetShadow, rawY - offsetShadow);
    }

    public void showAtLocation(View parent, int x, int y) {
        int widthMax = parent.getMeasuredWidth();
        final int edgeSpace = WDisplayUtil.dip2px(16);
        int widthWindow = getMenuWidth();

        // When the menu would pass the anchor's measured width, it is pulled left by the overflow
        // plus a 16dp margin. For example, width 1080, menu 400 and x = 900 overflow by 220; at
        // density 3 the margin is 48, giving x = 632. The result is then kept at least 16dp from
        // the left.
        if (x + widthWindow > widthMax) {
            x = x - (widthWindow - (widthMax - x)) - edgeSpace;
        }

        if (x < edgeSpace) {
            x = edgeSpace;
        }
        int offsetShadow = WDisplayUtil.dip2px(5) * 2;
        showAtLocation(parent, Gravity.START | Gravity.TOP, x + offsetShadow, y - offsetShadow);
    }

    private int getMenuWidth() {
        int width = getWidth();
        // WRAP_CONTENT is negative, so in that case the content is measured without limits to get
        // its natural width.
        if (width > 0) {
            return width;
        }
        View content = getContentView();
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(spec, spec);
        return content.getMeasuredWidth();
    }

    public void showAsDropDownForRecyclerView(View parent, int xOffset, int yOffset) {
        View recyclerView = (View) parent.getParent();

        // 获取当前 item 在窗口中的坐标
        int[] itemPosition = new int[2];
        parent.getLocationInWindow(itemPosition);

        // 获取 RecyclerView 在窗口中的坐标
        int[] recyclerViewPosition = new int[2];
        recyclerView.getLocationInWindow(recyclerViewPosition);

        // 计算 item 相对于 RecyclerView 的相对坐标
        int relativeTop = itemPosition[1] - recyclerViewPosition[1];

        // 获取 RecyclerView 的可见区域
        Rect visibleRect = new Rect();
        recyclerView.getLocalVisibleRect(visibleRect);

        // 计算 item 下方可见区域的高度
        int popupDistanceBelow = visibleRect.height() - relativeTop - parent.getMeasuredHeight();

        int x = xOffset + recyclerViewPosition[0];
        int y = yOffset + recyclerViewPosition[1];

        int itemLeft = itemPosition[0];
        int itemBottom = itemPosition[1] + parent.getMeasuredHeight();

        int padding = WDisplayUtil.dip2px(5);
        int menuHeight = ITEM_HEIGHT * mItemNum;
        // Offsets are made relative to the item's bottom-left, because showAsDropDown positions
        // from there. The result is that the menu lands at xOffset and yOffset inside the
        // RecyclerView. Example: RecyclerView at y 200, item at 800 with height 100, visible
        // height 1000. Then relativeTop is 600 and the space below is 300, so the menu opens above
        // the point.
        if (relativeTop > popupDistanceBelow) {
            x -= padding + itemLeft;
            y -= menuHeight + padding;
            y -= itemBottom;
        } else {
            x -= padding + itemLeft;
            y -= padding;
            // Even on the lower side, the menu flips above the point when the visible space under
            // the item is smaller than the estimated menu height.
            if (menuHeight > 0 && popupDistanceBelow < menuHeight) {
                y -= menuHeight;
            }
            y -= itemBottom;
        }

        showAsDropDown(parent, x, y);
        update();
    }

    /**
     * One menu entry: a string resource title, an optional click listener and an enabled flag,
     * which defaults to true. The setters return this so calls can be chained.
     */
    public static class Item {
        private int titleId;
        private View.OnClickListener listener;
        private boolean mIsEnable = true;

        public Item() {
        }

        public Item(@StringRes int titleId, View.OnClickListener listener) {
            this.titleId = titleId;
            this.listener = listener;
        }

        public Item setClickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Item setIsEnable(boolean isEnable) {
            this.mIsEnable = isEnable;
            return this;
        }

        public Item setTitle(@StringRes int titleId) {
            this.titleId = titleId;
            return this;
        }
    }
}
