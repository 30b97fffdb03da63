/*
 * Builds a vertical text menu shown in a PopupWindow, together with the Builder that supplies its
 * items, sizes, drawables and listeners. The constructor copies the Builder's values, wraps a
 * vertical LinearLayout in a CardView, configures the window, then inflates one row per item into
 * that layout. A row click goes through OnItemClickListener when one is set, otherwise straight to
 * the item's own listener, and then dismisses the window. The several show methods place the
 * window from the anchor view's window location, the measured menu width and an estimated height
 * of itemHeight times rows plus divideHeight times divider count.
 */
package com.norvavio.woa.lib.wui.dialog;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.wui.R;
import com.norvavio.woa.lib.wui.databinding.WuiHomeMenuItemBinding;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 菜单弹出框
 */
public class KMenuPopupWindow extends PopupWindow {
    /**
     * Position modes read by showAsDropDownForRecyclerView; any value other than UP or DOWN takes
     * the AUTO branch through the switch default.
     */
    public static final int POSITION_MODE_AUTO = 0;
    public static final int POSITION_MODE_UP = 1;
    public static final int POSITION_MODE_DOWN = 2;
    private Context mContext;
    private int itemWidth;
    private int itemHeight;
    private OnItemClickListener mOnItemClickListener;
    private int divideHeight;
    private int divideCount;
    private LinearLayout mMenuLayout;

    /**
     * 菜单圆角
     */
    private int radius = WDisplayUtil.dip2px(5);
    /**
     * 是否延迟消失
     */
    private boolean delayDismiss = false;
    /**
     * Default drawables; the constructor replaces them only with nonzero Builder values, so 0
     * keeps these.
     */
    private int itemBackgroundDrawable = R.drawable.wui_common_selector_popup_window_drawable;
    private int popWindowBackgroundDrawable = R.drawable.wui_common_bg_shadow_chat_popup;
    /**
     * Rows added so far; getMenuHeight multiplies it by itemHeight.
     */
    private int mItemNum = 0;

    /**
     * Order matters here: initContentView creates mMenuLayout, which addItem appends rows to, and
     * setContentView must run before initWindow because initWindow calls getContentView().
     */
    private KMenuPopupWindow(Builder b) {
        mContext = b.context;
        itemWidth = b.itemWidth;
        itemHeight = b.itemHeight;
        radius = b.radius;
        delayDismiss = b.delayDismiss;
        mOnItemClickListener = b.onItemClickListener;
        divideHeight = b.divideHeight;
        divideCount = b.divideLineCount;
        if (b.itemBackgroundDrawable != 0) {
            itemBackgroundDrawable = b.itemBackgroundDrawable;
        }
        if (b.popWindowBackgroundDrawable != 0) {
            popWindowBackgroundDrawable = b.popWindowBackgroundDrawable;
        }
        setOnDismissListener(b.onDismissListener);

        View contentView = initContentView();
        setContentView(contentView);
        initWindow();
        for (Item item : b.itemList) {
            addItem(item);
        }
    }

    /**
     * 默认的 Builder
     */
    public static Builder getDefaultBuilder(Context context) {
        Builder builder = new Builder(context);
        // The default row height mixes units, 15sp plus 32dp, so it grows with font scaling while
        // the 32dp part stays fixed.
        int width = WDisplayUtil.sp2px(160);
        int height = WDisplayUtil.sp2px(15) + WDisplayUtil.dip2px(32);
        builder.setItemWidth(width);
        builder.setItemHeight(height);
        return builder;
    }

    private View initContentView() {
        CardView cardView = new CardView(mContext);
        cardView.setCardElevation(0);
        cardView.setRadius(radius);
        mMenuLayout = new LinearLayout(mContext);
        mMenuLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams mLayoutParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.addView(mMenuLayout, mLayoutParam);
        return cardView;
    }

    private void initWindow() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches dismiss the window, and focusability lets it receive key events, while
        // INPUT_METHOD_NOT_NEEDED keeps the soft keyboard out of it.
        setOutsideTouchable(true);
        setClippingEnabled(true);
        setFocusable(true);
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        getContentView().setFocusableInTouchMode(true);
        Drawable drawable = ContextCompat.getDrawable(mContext, popWindowBackgroundDrawable);

        // Only the default shadow background is tinted; SRC_IN paints the shadow color through the
        // drawable's alpha. A custom background from the Builder is used as given.
        if (drawable != null && popWindowBackgroundDrawable == R.drawable.wui_common_bg_shadow_chat_popup) {
            drawable.setColorFilter(ContextCompat.getColor(mContext, R.color.kd_color_box_shadow_l), PorterDuff.Mode.SRC_IN);
        }
        setBackgroundDrawable(drawable);
    }

    /**
     * 添加一个条目
     */
    private void addItem(Item item) {
        // Inflated without a parent; the row gets its LayoutParams when added to mMenuLayout
        // below.
        WuiHomeMenuItemBinding kMenuPopupWindowOutItemBinding = WuiHomeMenuItemBinding.inflate(LayoutInflater.from(mContext));

        int divideMargin16dp = WDisplayUtil.dip2px(16);
        int itemPadding16dp = WDisplayUtil.dip2px(16);
        TextView itemTitle = kMenuPopupWindowOutItemBinding.itemTitle;
        itemTitle.setPadding(itemPadding16dp, 0, itemPadding16dp, 0);

        LinearLayout.LayoutParams itemLayoutParam;
        // The row container is itemHeight plus divideHeight when a divider shows, while the title
        // is reset to plain itemHeight after addView. With itemHeight 100 and divideHeight 22, for
        // example, the row is 122, the title 100 and the divider 22.
        int itemHeightFinal = itemHeight;
        itemTitle.setTextColor(ContextCompat.getColor(mContext,R.color.kd_color_text_primary));
        itemTitle.setGravity(Gravity.CENTER_VERTICAL);
        itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemTitle.setSingleLine();
        itemTitle.setMinWidth(itemWidth);

        // Icon loading and tinting sit between configureDensityDpi and restoreDensityDpi, and no
        // branch returns in between, so the restore call is always reached.
        KIMSdkDisplayUtils.configureDensityDpi(mContext);
        Drawable iconDrawable = null;
        if (item.iconId != 0) {
            iconDrawable = ContextCompat.getDrawable(mContext, item.iconId);
        }
        if (iconDrawable != null) {
            iconDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.kd_color_icon_primary), PorterDuff.Mode.SRC_IN));
            itemTitle.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
            itemTitle.setCompoundDrawablePadding(WDisplayUtil.dip2px(12));
        }
        KIMSdkDisplayUtils.restoreDensityDpi(mContext);
        itemTitle.setBackgroundResource(itemBackgroundDrawable);
        kMenuPopupWindowOutItemBinding.divideLine.setPadding(divideMargin16dp, 0, divideMargin16dp, 0);
        ViewGroup.LayoutParams layoutParams = kMenuPopupWindowOutItemBinding.divideLine.getLayoutParams();
        // The divider's height is set on its LayoutParams in both branches so a reused layout
        // value cannot leak; a hidden divider gets height 0 and adds nothing to the row.
        if (item.isShowDivideLine) {
            kMenuPopupWindowOutItemBinding.divideLine .setVisibility(View.VISIBLE);
            itemHeightFinal += divideHeight;
            layoutParams.height = divideHeight;
        } else {
            kMenuPopupWindowOutItemBinding.divideLine .setVisibility(View.GONE);
            layoutParams.height = 0;
        }
        kMenuPopupWindowOutItemBinding.divideLine.setLayoutParams(layoutParams);

        itemLayoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemHeightFinal);
        // When both a resource title and a String title are set, the String wins because it is
        // applied second.
        if (item.titleId != 0) {
            itemTitle.setText(item.titleId);
        }
        if (item.title != null) {
            itemTitle.setText(item.title);
        }
        // The Item is stored as the view's tag and read back in the click handler; if the tag is
        // missing the handler falls to the direct-listener branch.
        itemTitle.setTag(item);
        itemTitle.setOnClickListener((v) -> {
            Item thisItem = (Item) v.getTag();
            if (mOnItemClickListener != null && thisItem != null) {
                // The Runnable handed out wraps the item's own listener, which runs only if the
                // OnItemClickListener invokes it.
                mOnItemClickListener.onItemClicked(thisItem, () -> {
                    if (item.listener != null) {
                        item.listener.onClick(v);
                    }
                });
            } else {
                if (item.listener != null) {
                    item.listener.onClick(v);
                }
            }
            // Dismissal is posted rather than done inline: it is delayed 50 ms when delayDismiss
            // is set, otherwise queued with 0 delay. It happens whether or not the
            // OnItemClickListener ran the Runnable.
            if (isShowing()) {
                itemTitle.postDelayed(this::dismiss, delayDismiss ? 50 : 0);
            }
        });
        mMenuLayout.addView(kMenuPopupWindowOutItemBinding.getRoot(), itemLayoutParam);
        ViewGroup.LayoutParams params = itemTitle.getLayoutParams();
        params.height = itemHeight;
        itemTitle.setLayoutParams(params);
        mItemNum++;
    }

    /**
     * Shows the menu at a point relative to the anchor. The x value has the anchor's window x
     * subtracted. The y value goes below the anchor when the anchor's top is at most the menu
     * height, or when there is room above the parent's bottom less 56dp. Otherwise y moves up by
     * half the anchor height. For example, with parentTop 300, menu 250, parentBottomHalf 1000 and
     * y 800, the room is 200, which is under 250, so y becomes 800 minus half the anchor height.
     */
    public void showAtLocation(View parent, float x, float y) {
        // Returns without showing when ActivityUtilKt.isActivityRunning reports false for the
        // anchor.
        if (!ActivityUtilKt.isActivityRunning(parent)) return;
        int[] location = new int[2];
        parent.getLocationInWindow(location);

        //1.如果父视图上半区域的长度小于菜单高度,默认显示在下方,设置Y坐标
        Point point = new Point();
        point.x = (int) x;
        point.y = (int) y;

        x = point.x - location[0];

        int spaceY = WDisplayUtil.dip2px(56);
        int parentTop = parent.getTop();
        int parentBottomHalf = ((View) (parent.getParent())).getBottom() - spaceY;
        int contentHeight = getMenuHeight();
        if (parentTop <= contentHeight) {
            y = point.y + parent.getHeight();
        } else if (parentBottomHalf - point.y < contentHeight) {
            y = point.y - parent.getHeight() / 2;
        } else {
            y = point.y + parent.getHeight();
        }
        showAtLocation(parent, Gravity.NO_GRAVITY, (int) x, (int) y);
    }

    /**
     * Same vertical choice as showAtLocation(View, float, float), but x adds the anchor's window x
     * instead of subtracting it, and there is no activity check.
     */
    public void showAtLocation2(View parent, float x, float y) {
        int[] location = new int[2];
        parent.getLocationInWindow(location);

        //1.如果父视图上半区域的长度小于菜单高度,默认显示在下方,设置Y坐标
        Point point = new Point();
        point.x = (int) x;
        point.y = (int) y;

        x = point.x + location[0];

        int spaceY = WDisplayUtil.dip2px(56);
        int parentTop = parent.getTop();
        int parentBottomHalf = ((View) (parent.getParent())).getBottom() - spaceY;
        int contentHeight = getMenuHeight();
        if (parentTop <= contentHeight) {
            y = point.y + parent.getHeight();
        } else if (parentBottomHalf - point.y < contentHeight) {
            y = point.y - parent.getHeight() / 2;
        } else {
            y = point.y + parent.getHeight();
        }
        showAtLocation(parent, Gravity.NO_GRAVITY, (int) x, (int) y);
    }


    /**
     * Flips the menu above the point when it would pass the bottom of the anchor's parent. With y
     * 900, menu 200 and parent height 1000, for example, y becomes 700. It then offsets by the
     * parent's window location.
     */
    public void showAtLocationForRv(View parent, float x, float y) {
        View parentView = (View) parent.getParent();
        float mWinHeight = getMenuHeight();
        float parentHeight = parentView.getMeasuredHeight();
        if ((y + mWinHeight) > parentHeight) {
            y = y - mWinHeight;
        }
        int[] location = new int[2];
        parentView.getLocationInWindow(location);
        int fl = location[0];
        int fl1 = location[1];
        showAtLocation(parent, Gravity.NO_GRAVITY, (int) (x + fl), (int) (y + fl1));
    }

    /**
     * Aligns the menu's right edge with the anchor's right edge: the window x plus anchor width
     * minus menu width. It then shifts by twice the radius right and up.
     */
    public void showAtLocation(View parentView) {
        if (!ActivityUtilKt.isActivityRunning(parentView)) return;
        int parentMx = parentView.getMeasuredWidth();
        int xOffset = getMenuWidth();
        int x = -xOffset + parentMx;
        int locationTmp[] = new int[2];
        parentView.getLocationInWindow(locationTmp);
        int fl = locationTmp[0] + x;
        int fl1 = locationTmp[1];
        showAtLocation(parentView, Gravity.START | Gravity.TOP, fl + radius * 2, fl1 - radius * 2);
    }

    /**
     * Keeps the menu inside parentMx. If alignX plus the menu width overflows, x becomes parentMx
     * minus menu width minus spaceX; with parentMx 1080, menu 400, alignX 900 and spaceX 48, that
     * gives 632. Any result under spaceX is raised to spaceX.
     */
    public void showAtLocation(View parentView, int alignX, int alignY) {
        if (!ActivityUtilKt.isActivityRunning(parentView)) return;
        int parentMx = parentView.getMeasuredWidth();
        int spaceX = WDisplayUtil.dip2px(16);
        int xOffset = getMenuWidth();
        int fl = alignX;
        if (fl + xOffset > parentMx) {
            fl = fl - xOffset + (parentMx - fl);
            fl -= spaceX;
        }
        if (fl < spaceX) {
            fl = spaceX;
        }
        int fl1 = alignY;
        showAtLocation(parentView, Gravity.START | Gravity.TOP, fl + radius * 2, fl1 - radius * 2);
    }

    /**
     * 按位置模式在列表项附近显示菜单
     */
    public void showAsDropDownForRecyclerView(View parentView, int alignX, int alignY, int positionMode) {
        View parentViewGroup = (View) parentView.getParent();
        int[] viewWindowLocation = new int[2];
        parentView.getLocationInWindow(viewWindowLocation);

        int[] parentLocation = new int[2];
        parentViewGroup.getLocationInWindow(parentLocation);
        // viewTopMargin is the anchor's top measured from its parent's top in window coordinates.
        int viewTopMargin = viewWindowLocation[1] - parentLocation[1];

        Rect rect = new Rect();
        parentViewGroup.getLocalVisibleRect(rect);
        // bottomSpace is the visible height of the parent below the anchor. With a visible height
        // of 1000, viewTopMargin 600 and anchor height 100, it is 300, so AUTO chooses above since
        // 600 is greater than 300.
        int bottomSpace = rect.height() - viewTopMargin - parentView.getMeasuredHeight();


        int x = alignX;
        int y = alignY;

        x += parentLocation[0];
        y += parentLocation[1];

        int parentViewTop = viewWindowLocation[0];
        int parentViewBottom = viewWindowLocation[1] + parentView.getMeasuredHeight();

        // A 5dp gap between the touch point and the menu, applied to both x and y.
        int spaceTouchEdgeY = WDisplayUtil.dip2px(5);
        // 菜单高度
        int menuHeight = getMenuHeight();
        switch (positionMode) {
            case POSITION_MODE_UP:
                // 显示在上方
                x = x - spaceTouchEdgeY - parentViewTop;
                y = y - menuHeight - spaceTouchEdgeY - parentViewBottom;
                break;
            case POSITION_MODE_DOWN:
                // 显示在下方
                x = x - spaceTouchEdgeY - parentViewTop;
                y = y - spaceTouchEdgeY - parentViewBottom;

                Rect outRect = new Rect();
                parentView.getWindowVisibleDisplayFrame(outRect);
                // This is the room below the anchor inside the visible window frame: frame height
                // minus the anchor's window y minus its height.
                int visibleTopSpace = outRect.height() - viewWindowLocation[1] - parentView.getHeight();
                // 如果下面不够显示，显示在上方
                if (menuHeight > 0 && visibleTopSpace < menuHeight) {
                    y -= menuHeight;
                }
                break;
            case POSITION_MODE_AUTO:
            default:
                x = x - spaceTouchEdgeY - parentViewTop;
                if (viewTopMargin > bottomSpace) {
                    // 上方空间更大，显示在上方
                    y = y - menuHeight - spaceTouchEdgeY - parentViewBottom;
                } else {
                    // 先显示在下方，如果下面不够显示，显示在上方
                    y = y - spaceTouchEdgeY - parentViewBottom;
                    if (menuHeight > 0 && bottomSpace < menuHeight) {
                        y -= menuHeight;
                    }
                }
                break;
        }
        showAsDropDown(parentView, x, y);
        // update() applies the window's current settings after showing.
        update();
    }

    /**
     * Measuring with UNSPECIFIED specs returns the content's natural width, and it remeasures the
     * content view each time it is called.
     */
    private int getMenuWidth() {
        // getWidth() is WRAP_CONTENT (-2) here, so the content is measured for its real width.
        int width = getWidth();
        if (width > 0) {
            return width;
        }
        View content = getContentView();
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(spec, spec);
        return content.getMeasuredWidth();
    }

    /**
     * An estimate from counts, not a measurement. For example, 3 rows of 100 with 1 divider of 22
     * give 322.
     */
    private int getMenuHeight() {
        return itemHeight * mItemNum + divideHeight * divideCount;
    }

    /**
     * Rows read mOnItemClickListener when clicked, so setting it after build still takes effect.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives the clicked Item and a Runnable that runs that item's own click listener; the row
     * dismisses the window regardless.
     */
    public interface OnItemClickListener {
        /**
         * 菜单项被点击的回调
         */
         void onItemClicked(Item item, Runnable dismiss);
    }

    /**
     * 菜单项数据
     */
    public static class Item {
        private View.OnClickListener listener;
        private String title;
        private int titleId;
        private int iconId;
        private boolean isShowDivideLine = false;

        public Item() {
        }

        /**
         * @param title    标题
         * @param listener 点击事件监听
         */
        public Item(int title, View.OnClickListener listener) {
            this.titleId = title;
            this.listener = listener;
        }

        public Item(int title, int iconId, View.OnClickListener listener) {
            this.titleId = title;
            this.iconId = iconId;
            this.listener = listener;
        }

        public Item setClickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Item setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public void setShowDivideLine(boolean showDivideLine) {
            isShowDivideLine = showDivideLine;
        }

        public Item setTitle(int title) {
            this.titleId = title;
            return this;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Adds no members, so a DivideItem is laid out and clicked exactly like an Item.
     */
    public static class DivideItem extends Item {
    }

    /**
     * itemHeight defaults to 0 and itemWidth to WRAP_CONTENT, so rows built without setItemHeight
     * get zero height; getDefaultBuilder sets both.
     */
    public static class Builder {
        private Context context;
        private int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int itemHeight;
        private int radius = WDisplayUtil.dip2px(5);
        private boolean delayDismiss = false;
        private int itemBackgroundDrawable = R.drawable.wui_common_selector_popup_window_drawable;
        private int popWindowBackgroundDrawable = R.drawable.wui_common_bg_shadow_chat_popup;
        private int divideHeight = WDisplayUtil.dip2px(8.5f);
        private int divideLineCount = 0;
        private OnItemClickListener onItemClickListener;
        private PopupWindow.OnDismissListener onDismissListener;
        private List<Item> itemList = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Dividers are counted when an item is added, and getMenuHeight uses this count through
         * divideCount.
         */
        public Builder addItem(Item item) {
            itemList.add(item);
            if (item.isShowDivideLine) {
                divideLineCount++;
            }
            return this;
        }

        /**
         * Each call builds a new window from the same item list, so the Item objects are shared
         * between windows built from one Builder.
         */
        public KMenuPopupWindow build() {
            return new KMenuPopupWindow(this);
        }

        /**
         * 是否点击关闭之前延迟
         */
        public Builder setDelayDismiss(boolean delayDismiss) {
            this.delayDismiss = delayDismiss;
            return this;
        }

        public Builder setDivideHeight(int divideHeight) {
            this.divideHeight = divideHeight;
            return this;
        }

        public Builder setItemBackgroundDrawable(int itemBackgroundDrawable) {
            this.itemBackgroundDrawable = itemBackgroundDrawable;
            return this;
        }

        public Builder setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        public Builder setItemWidth(int itemWidth) {
            this.itemWidth = itemWidth;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener l) {
            onItemClickListener = l;
            return this;
        }

        public Builder setPopWindowBackgroundDrawable(int popWindowBackgroundDrawable) {
            this.popWindowBackgroundDrawable = popWindowBackgroundDrawable;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }
    }
}
