/*
 * Lays out a list of navigation items either as a vertical stack of fixed-height rows (packed) or
 * as equal-width columns sharing one row (spread), and tracks which item is selected.
 * setBottomNavigationItems adds each item's view as a child, tags it with its NavigationItem and
 * routes clicks to one shared listener that flips selection state and reports to the caller's
 * Listener. show and hide switch an item between VISIBLE and GONE, keep the visible count in step
 * with the layout's weight sum, and can animate the change: the target scales and fades while its
 * neighbours slide from their old slot to the new one. setChainStyle rebuilds every child from the
 * stored items, so items must be set before it is called.
 */
package com.norvavio.woa.lib.wui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavio.woa.lib.wui.R;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NavigationView extends LinearLayout {

    public static final int CHAIN_STYLE_PACKED = 0;
    public static final int CHAIN_STYLE_SPREAD = 1;

    private static final int ANIMATION_DRUATION = 200;

    /**
     * Row geometry in pixels, converted from dp with the display density; the int cast drops the
     * fraction, so at density 2.625 the 68 dp row becomes 178 px rather than 178.5 and the 8 dp
     * margin 21 px. Field initializers run after the super constructor, which is why getResources
     * is usable here.
     */
    private int PACKED_MARGIN_TOP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    private int PACKED_ITEM_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68, getResources().getDisplayMetrics());

    /**
     * Kept from setBottomNavigationItems and reused by setChainStyle, the id lookups and the
     * animations, which walk it in order to work out each item's slot.
     */
    private List<NavigationItem> mNavigationItems;
    /**
     * Item last reported to the listener as selected; null until the first click gets through.
     */
    private NavigationItem mSelectedItem;

    private int mChainStyle = CHAIN_STYLE_SPREAD;
    /**
     * Number of items that are not GONE, counted only by the spread branch of
     * setBottomNavigationItems and then adjusted by show and hide; in spread mode it is also the
     * weight sum, so it must match the children for each column to get an equal share.
     */
    private int mVisibleItemSize = 0;

    private Listener mListener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationView);
        mChainStyle = typedArray.getInt(R.styleable.NavigationView_bnv_chainStyle, CHAIN_STYLE_SPREAD);
        typedArray.recycle();
    }

    /**
     * Call once per item list, since only setChainStyle clears the existing children and the
     * visible count first. Each view keeps its NavigationItem as its tag so the shared click
     * listener can recover it.
     */
    public void setBottomNavigationItems(List<NavigationItem> items, Listener listener) {
        mNavigationItems = items;
        mListener = listener;
        if (mChainStyle == CHAIN_STYLE_PACKED) {
            setOrientation(VERTICAL);

            int i = 0;
            for (NavigationItem item : items) {
                View view = item.getItemView();
                // Packed rows use 12 as text size, spread columns 10.
                item.setTextViewSize(12);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, PACKED_ITEM_HEIGHT);

                //packed模式 设置第一个item上边距
                if (i == 0) {
                    params.topMargin = PACKED_MARGIN_TOP;
                }

                //原布局宽高均为0时 保持不占位
                ViewGroup.LayoutParams originLayoutParams = view.getLayoutParams();
                if (originLayoutParams != null && originLayoutParams.width == 0
                        && originLayoutParams.height == 0) {
                    params = new LayoutParams(0, 0);
                }

                addView(view, params);
                view.setTag(item);
                view.setOnClickListener(mItemClickListener);
                i++;
            }
        } else {
            setOrientation(HORIZONTAL);
            for (NavigationItem item : items) {
                View view = item.getItemView();
                item.setTextViewSize(10);
                // Zero width with weight 1 lets LinearLayout split the row evenly: with the weight
                // sum equal to the visible count, four visible items each get a quarter of the
                // width and a GONE item takes no share.
                LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                params.weight = 1;
                params.topMargin = 0;
                params.bottomMargin = 0;
                view.setPadding(0,0,0,0);
                if (item.getItemView().getVisibility() != GONE) mVisibleItemSize++;
                addView(view, params);
                view.setTag(item);
                view.setOnClickListener(mItemClickListener);
            }

            //权重之和等于item可见数量
            setWeightSum(mVisibleItemSize);
        }
    }

    /**
     * Selects by simulating a click, so it takes the same listener path: nothing changes when no
     * listener is set, and choosing the current item again reports a reselect instead. Unknown ids
     * are ignored.
     */
    public void setSelect(int itemId) {
        NavigationItem navigationItem = getNavigationItem(itemId);
        if (navigationItem == null) return;
        navigationItem.mItemView.performClick();
    }

    /**
     * @appaerance 是否动画
     */
    public void show(int itemId,boolean appaerance) {
        NavigationItem navigationItem = getNavigationItem(itemId);
        if (navigationItem == null) return;
        View itemView = navigationItem.mItemView;
        // Returning early on an already visible item keeps the visible count from being raised
        // twice.
        if (itemView.getVisibility() == View.VISIBLE) return;
        itemView.setVisibility(View.VISIBLE);
        // Raised before animating because the animation helpers derive the previous count from it
        // as the current count minus one.
        setWeightSum(++mVisibleItemSize);
        if(appaerance){
            if (mChainStyle == CHAIN_STYLE_SPREAD) {
                showAnimateSpread(itemId);
            } else {
                showAnimatePacked(itemId);
            }
        }
    }

    /**
     * @disappaerance 是否动画
     */
    public void hide(int itemId,boolean disappaerance) {
        NavigationItem navigationItem = getNavigationItem(itemId);
        if (navigationItem == null) return;
        View itemView = navigationItem.mItemView;
        // Repeated hides stop here, so the count is lowered only once per item.
        if (itemView.getVisibility() == View.GONE) return;
        itemView.setVisibility(View.GONE);
        // Lowered before animating; hideAnimateSpread rebuilds the old count as the current count
        // plus one.
        setWeightSum(--mVisibleItemSize);
        if(disappaerance){
            if (mChainStyle == CHAIN_STYLE_SPREAD) {
                hideAnimateSpread(itemId);
            } else {
                hideAnimatePacked(itemId);
            }
        }
    }

    /**
     * spread动画效果
     */
    private void showAnimateSpread(int appearItemId) {
        Interpolator interpolator = getEaseInOut();

        int offSet;
        TranslateAnimation translate;

        //父布局宽
        int layoutWidth = getMeasuredWidth();

        //之前的总Item数
        int oldItemSize = mVisibleItemSize - 1;

        //新出现的Item 在动画执行过程中 此时总Item数量
        int nowItemSize = mVisibleItemSize;

        int oldIndex = 0;
        int nowIndex = 0;
        // Slot centres sit at (2*index+1)/(2*count) of the width. With width 1080, three old items
        // and four now, the item at old index 0 moves from 180 to 135 and starts 45 px to the
        // right; the item at old index 1, now index 2, moves from 540 to 675 and starts 135 px to
        // the left. Before the first measure the width is 0, so every offset is 0.
        for (int i = 0; i < mNavigationItems.size(); i++) {

            //所有Item中 是否为显示的Item
            NavigationItem navigationItem = mNavigationItems.get(i);
            // The new item is already VISIBLE at this point and passes this test; GONE items
            // advance neither index.
            if (navigationItem.getItemView().getVisibility() != View.VISIBLE) {
                continue;
            }

            if (navigationItem.mId == appearItemId) {
                // 对于新插入的元素，缩放渐显
                addAnimate(navigationItem.mItemView, interpolator);
            } else {
                //原来的元素中心在父布局中的水平位置
                double offsetCenterOld = (double) (oldIndex * 2 + 1) / oldItemSize / 2 * layoutWidth;
                int fromXCentreInLayout = (int) (offsetCenterOld);

                //现在元素的位置
                double offSetCenterNew = (double) (nowIndex * 2 + 1) / nowItemSize / 2 * layoutWidth;
                int toXCentreInLayout = (int) (offSetCenterNew);

                //从原来的位置平移到现在的位置
                offSet = fromXCentreInLayout - toXCentreInLayout;
                translate = new TranslateAnimation(Animation.ABSOLUTE, offSet,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0);
                translate.setDuration(ANIMATION_DRUATION);
                navigationItem.mItemView.startAnimation(translate);
                // oldIndex advances only for items that were visible before, so the new item takes
                // no old slot but is still counted in the new ones by nowIndex.
                oldIndex++;
            }
            nowIndex++;
        }
    }

    /**
     * packed动画效果
     */
    private void showAnimatePacked(int appearItemId){
        Interpolator interpolator = getEaseInOut();
        boolean notify = false;

        //新出现的元素下面的元素需要下移动画
        TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -PACKED_ITEM_HEIGHT,
                Animation.ABSOLUTE, 0);
        translate.setDuration(ANIMATION_DRUATION);

        // Items after the new one in list order are pushed down a row: each visible one starts
        // PACKED_ITEM_HEIGHT higher, at its old place, and slides down. One TranslateAnimation
        // instance is shared by all of them.
        for (int i = 0; i < mNavigationItems.size(); i++) {
            NavigationItem item = mNavigationItems.get(i);
            if (notify) {
                if (item.mItemView.getVisibility() == View.VISIBLE) {
                    item.mItemView.startAnimation(translate);
                }
                continue;
            }
            if (item.mId == appearItemId) {
                notify = true;
                addAnimate(item.mItemView, interpolator);
            }
        }
    }

    /**
     * Returns the window coordinates of the centre of the slot an item occupies, or will occupy
     * once shown: nowIndex counts non-GONE items before it, and a GONE target adds one slot. In
     * spread mode with width 1080, two visible items and a GONE target after the first, index 1 of
     * 3 gives x = 3/6*1080 = 540 and y half the height. An unknown id leaves nowIndex at the total
     * visible count.
     */
    public int[] getAppearPositionInWindow(int itemId) {
        int[] location = new int[2];
        getLocationInWindow(location);
        int xlocation;
        float ylocation;

        int nowItemSize = mVisibleItemSize;
        int nowIndex = 0;
        for (int i = 0; i < mNavigationItems.size(); i++) {
            NavigationItem navigationItem = mNavigationItems.get(i);
            if (navigationItem.mId == itemId) {
                //需要出现的item就是隐藏状态
                if (navigationItem.mItemView.getVisibility() == View.GONE) {
                    nowItemSize++;
                }
                break;
            } else {
                if (navigationItem.mItemView.getVisibility() != View.GONE) {
                    nowIndex++;
                }
                continue;
            }
        }

        if (mChainStyle == CHAIN_STYLE_SPREAD) {
            int layoutWidth = getMeasuredWidth();
            double offSetXNew = (double) (nowIndex * 2 + 1) / nowItemSize / 2 * layoutWidth;
            xlocation = (int) offSetXNew;
            ylocation = getMeasuredHeight() / 2.0f;
        } else {
            xlocation = (int) (getMeasuredWidth() / 2.0f);
            // Example: 8dp margin = 24 px and 68dp height = 204 px at density 3. For nowIndex 1:
            // 24 + 1*204 + 102 = 330.
            ylocation = PACKED_MARGIN_TOP + nowIndex * PACKED_ITEM_HEIGHT + PACKED_ITEM_HEIGHT / 2.0f;
        }

        // The view's own window position is offset by the slot centre; the float y is truncated to
        // an int.
        location[0] += xlocation;
        location[1] += (int) ylocation;

        return location;
    }


    /**
     * @param itemId
     * @return item的view
     */
    public View getView(int itemId) {
        // Null when no item has this id.
        NavigationItem navigationItem = getNavigationItem(itemId);
        if (navigationItem != null) return navigationItem.getItemView();
        return null;
    }

    /**
     * spread动画效果
     */
    private void hideAnimateSpread(int hideItemId) {
        int offSet;
        TranslateAnimation translate;

        Interpolator interpolator = getEaseInOut();

        //父布局宽度
        int layoutWidth = getMeasuredWidth();

        //之前的总Item数，现在的总Item数
        int oldItemSize = mVisibleItemSize + 1;
        int nowItemSize = mVisibleItemSize;

        int oldIndex = 0;
        int nowIndex = 0;
        // The hidden item is matched before the visibility test because hide has already set it
        // GONE; it still advances oldIndex since it held a slot before. With width 1080, four old
        // and three new slots, the item at old index 2 and new index 1 moves from 675 to 540 and
        // starts 135 px to the right of its place.
        for (int i = 0; i < mNavigationItems.size(); i++) {
            NavigationItem navigationItem = mNavigationItems.get(i);

            if (navigationItem.mId == hideItemId) {
                // 对于要隐藏的元素，缩放渐隐消失
                removeAnimate(navigationItem.mItemView, interpolator);
            } else {
                if (navigationItem.getItemView().getVisibility() != View.VISIBLE) {
                    continue;
                }
                //原来的元素的位置
                double offSetCenterOld = (double) (oldIndex * 2 + 1) / oldItemSize / 2 * layoutWidth;
                int fromXCentreInLayout = (int) (offSetCenterOld);

                //现在的元素的位置
                double offSetCenterNew = (double) (nowIndex * 2 + 1) / nowItemSize / 2 * layoutWidth;
                int toXCentreInLayout = (int) (offSetCenterNew);

                //从原来的位置平移到现在的位置
                offSet = fromXCentreInLayout - toXCentreInLayout;
                translate = new TranslateAnimation(
                        Animation.ABSOLUTE, offSet,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0);
                translate.setInterpolator(interpolator);
                translate.setDuration(ANIMATION_DRUATION);
                navigationItem.mItemView.startAnimation(translate);
                nowIndex++;
            }
            oldIndex++;
        }
    }

    /**
     * packed动画效果
     */
    private void hideAnimatePacked(int hideItemId) {
        Interpolator interpolator = getEaseInOut();

        boolean notify = false;
        TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, PACKED_ITEM_HEIGHT,
                Animation.ABSOLUTE, 0);

        translate.setInterpolator(interpolator);
        translate.setDuration(ANIMATION_DRUATION);

        // Items after the hidden one start one row lower, where they were, and slide up into the
        // gap; this shared animation also carries the ease interpolator.
        for (int i = 0; i < mNavigationItems.size(); i++) {
            NavigationItem item = mNavigationItems.get(i);
            if (notify) {
                if (item.mItemView.getVisibility() == View.VISIBLE) {
                    item.mItemView.startAnimation(translate);
                }
                continue;
            }
            if (item.mId == hideItemId) {
                notify = true;
                removeAnimate(item.mItemView, interpolator);
            }
        }
    }

    /**
     * 添加新元素的动画效果：scale+fade
     */
    private void addAnimate(View view, Interpolator interpolator) {
        // Passing true makes every child animation use the set's interpolator; the scale from 0 to
        // 1 about the view's centre and the fade in run together for ANIMATION_DRUATION ms.
        AnimationSet takeover = new AnimationSet(true);
        takeover.setInterpolator(interpolator);
        takeover.setDuration(ANIMATION_DRUATION);
        ScaleAnimation scaleFade = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        takeover.addAnimation(scaleFade);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        takeover.addAnimation(alphaAnimation);
        view.startAnimation(takeover);
    }

    /**
     * 删除元素的动画效果：scale+fade
     */
    private void removeAnimate(View view, Interpolator interpolator) {
        AnimationSet takeover = new AnimationSet(true);
        takeover.setInterpolator(interpolator);
        takeover.setDuration(ANIMATION_DRUATION);

        // Mirror of addAnimate: shrinks to nothing about the centre while fading out.
        ScaleAnimation scaleFade = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        takeover.addAnimation(scaleFade);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        takeover.addAnimation(alphaAnimation);
        view.startAnimation(takeover);
    }

    private OnClickListener mItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a listener clicks are ignored entirely, so no selection state changes
            // either.
            if (mListener == null) return;
            NavigationItem item = (NavigationItem) v.getTag();
            //判断是否是选中过的item选择点击
            if (mSelectedItem != item) {
                item.setSelected(true);
                //判断当前选中有效
                if (mSelectedItem != null) {
                    mSelectedItem.setSelected(false);
                }
                // The listener is told before mSelectedItem is replaced, so it receives the
                // previous selection as oldItem.
                mListener.onItemSelected(item, mSelectedItem);
                mSelectedItem = item;
            } else {
                mListener.onItemReselected(mSelectedItem);
            }
        }
    };

    /**
     * Linear scan in list order; with duplicate ids the first match wins, and an unknown id gives
     * null.
     */
    private NavigationItem getNavigationItem(int itemId) {
        for (NavigationItem navigationItem : mNavigationItems) {
            if (navigationItem.getId() == itemId) {
                return navigationItem;
            }
        }

        return null;
    }

    /**
     * Pairs an item view with its id and with extra views whose selected state follows the item's.
     */
    public static class NavigationItem {

        private View mItemView;
        private int mId;
        private List<View> mSelectableViews;

        /**
         * @param id          item id
         * @param itemView    item view
         * @param selectables 被选中时需要设置 "selected" 状态的 view
         */
        public NavigationItem(View itemView, int id, int... selectables) {
            mItemView = itemView;
            mId = id;
            // Java passes an empty array rather than null when no ids are given, so the list is
            // normally created even if it stays empty. Each id is looked up inside the item view
            // only.
            if (selectables != null) {
                mSelectableViews = new ArrayList<>();
                for (int selectable : selectables) {
                    mSelectableViews.add(itemView.findViewById(selectable));
                }
            }
        }

        public NavigationItem(View itemView, int id, View... selectables) {
            mItemView = itemView;
            mId = id;
            if (selectables != null) {
                mSelectableViews = new ArrayList<>();
                mSelectableViews.addAll(Arrays.asList(selectables));
            }
        }


        /**
         * 动态设置 Item TextView 文字大小
         *
         * @param size
         */
        public void setTextViewSize(int size) {
            // Only the child with id text is resized; an item view without one is left unchanged.
            TextView view = mItemView.findViewById(R.id.text);
            if (view != null) {
                KIMSdkDisplayUtils.standFontSpSize(view, size, true, false);
            }
        }

        /**
         * Reads the root view's flag, which setSelected keeps in step with the extra views.
         */
        public boolean isSelected() {
            return mItemView.isSelected();
        }

        public void setSelected(boolean selected) {
            mItemView.setSelected(selected);
            if (mSelectableViews != null) {
                for (View selectableView : mSelectableViews) {
                    selectableView.setSelected(selected);
                }
            }
        }

        public int getId() {
            return mId;
        }

        public View getItemView() {
            return mItemView;
        }
    }

    public interface Listener {
        /**
         * called when selected item changed
         *
         * @param item
         * @param oldItem 可能为 null
         */
        void onItemSelected(NavigationItem item, NavigationItem oldItem);

        /**
         * Called when the already selected item is clicked again, including through setSelect.
         */
        void onItemReselected(NavigationItem item);
    }

    /**
     * 设置模式
     * @param mChainStyle packed spread
     */
    public void setChainStyle(int mChainStyle){
        // Rebuilds from the stored items and listener; the count is reset because the spread
        // branch adds to it. mSelectedItem and the views' selected flags are kept.
        this.mChainStyle = mChainStyle;
        removeAllViews();
        mVisibleItemSize = 0;
        setBottomNavigationItems(mNavigationItems,mListener);
    }

    /**
     * 标准缓动函数 "easeInOut"。
     */
    private Interpolator getEaseInOut() {
        // Each animation gets its own interpolator instance built from these four control values.
        return new EaseCubicInterpolator(0.42f, 0.0f, 0.58f, 1f);
    }
}
