/*
 * Hosts the long-press panel for a message: a grid of menu actions, a one-row strip of common
 * emoji, and a paged emoji grid that wraps around at both ends. The constructor picks the top or
 * bottom layout variant once. setUIMode then decides which of these parts are visible. Callers
 * feed data through setMenuDatas, setPageDatas and setCommonlyEmojiDatas, and each click on a menu
 * item or emoji is forwarded to every registered listener.
 */
package com.velberia.kim.message.ext.p.message.menu.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.velberia.kim.kit.extension.model.KIMMessageMenuItem;
import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.kit.ui.message.menu.item.KIMQuickReplyMenuItem;
import com.velberia.kim.message.ext.p.message.menu.msgmenu.EmojiGridAdapter;
import com.velberia.kim.message.ext.p.message.menu.msgmenu.EmojiViewPagerAdapter;
import com.velberia.kim.message.ext.p.message.menu.msgmenu.EmotionData;
import com.velberia.kim.sticker.emotion.bean.PageEmojiData;
import com.velberia.kim.message.ext.p.message.menu.msgmenu.indicator.CircleIndicator;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.wrecycler.decoration.GridWrapItemDecoration;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.sdk.sticker.model.Emoji;
import com.norvavio.woa.sdk.sticker.model.EmojiInfo;
import com.norvavio.woa.sdk.sticker.ui.EmotionViewModel;

import java.util.ArrayList;
import java.util.List;

public class MsgContextMenuPanel extends FrameLayout {

    /**
     * Whether the emoji pages wrap around at both ends.
     */
    public static final boolean EMOJI_PANEL_CAN_LOOP_SLIDE = true;
    public static final int MSG_CONTEXT_MENU_PANEL_PADDING_STARTEND_WITH_DP = 16;
    public static final int MSG_CONTEXT_MENU_PANEL_PADDING_TOPBOTTOM_WITH_DP = 8;
    public static final int EMOJI_SPAN_COUNT = 7;
    public static final int MENU_MAX_SPAN_COUNT = 5;
    private ViewPager2 emojiViewPager;
    private View emojiPanel;
    private CircleIndicator indicator;
    private RecyclerView commonlyEmojiRecyclerView;
    private View splitLine;
    private List<IMsgContextMenuPanelListener> panelListeners;
    private EmojiGridAdapter commonlyEmojiAdapter;
    private RecyclerView menuRecyclerView;
    private MsgMenuAdapter msgMenuAdapter;
    private GridItemDecoration msgMenuItemDecoration;

    private EmojiViewPagerAdapter emojiViewPagerAdapter;
    private View rootView;
    /**
     * Starts as menu only; setMenuDatas resets it and may switch it to the menu-plus-emoji mode.
     */
    private int uiMode = UIMode.ONLY_MENU;
    private boolean mIsMenuOnTop;

    public MsgContextMenuPanel(Context context, boolean isMenuOnTop) {
        super(context);
        this.mIsMenuOnTop = isMenuOnTop;
        int rootViewResId = isMenuOnTop ? R.layout.kim_ui_panel_msg_context_menu_up : R.layout.kim_ui_panel_msg_context_menu_down;
        // With attachToRoot true, inflate returns this panel itself, so rootView and the padding
        // later set on it belong to the panel.
        rootView = LayoutInflater.from(context).inflate(rootViewResId, this, true);
        // The later init calls use the views that initViews looks up, so initViews must run before
        // them.
        initLayoutTransition();
        initViews(context);
        initViewPager();
        initMenusRecyclerView();
        initCommonlyEmojiRecyclerView();
        setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
    }

    private void initLayoutTransition() {
        ViewGroup root = rootView.findViewById(R.id.rootContainer);
        LayoutTransition layoutTransition = root.getLayoutTransition();
        if (layoutTransition != null) {
            // Removing the disappearing animator makes views that setUIMode switches to GONE
            // vanish at once, while other layout changes keep their default animations.
            layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, null);
        }
    }

    public void setMenuDatas(List<KIMMessageMenuItem> datas) {
        if (datas == null) {
            return;
        }
        // The reset must come before preHandleDatas, which switches to the menu-and-emoji mode
        // when the quick reply item is in the list.
        setUIMode(UIMode.ONLY_MENU);
        this.msgMenuAdapter.addItems(preHandleDatas(datas), true);
        // The span count is the item count capped at 5, e.g. 3 items give 3 columns. An empty
        // filtered list keeps 1 column, as GridLayoutManager needs a span count of 1 or more.
        int count = Math.max(1, this.msgMenuAdapter.getItemCount() < MENU_MAX_SPAN_COUNT ? this.msgMenuAdapter.getItemCount() : MENU_MAX_SPAN_COUNT);
        // The layout manager and the decoration get the same span count, so the gaps are computed
        // for the columns the grid really has.
        if (this.menuRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) this.menuRecyclerView.getLayoutManager();
            if (gridLayoutManager.getSpanCount() != count) {
                gridLayoutManager.setSpanCount(count);
            }
        }
        if (this.msgMenuItemDecoration != null) {
            this.msgMenuItemDecoration.setSpanCount(count);
        }
        this.msgMenuAdapter.notifyDataSetChanged();
    }

    private List<KIMMessageMenuItem> preHandleDatas(List<KIMMessageMenuItem> datas) {
        List<KIMMessageMenuItem> tempList = new ArrayList<>();
        for (KIMMessageMenuItem data : datas) {
            // The quick reply item is never shown as a menu cell; its presence only turns on the
            // common emoji strip.
            if (data.getIdentifier().equals(KIMQuickReplyMenuItem.INSTANCE.identifier())) {
                setUIMode(UIMode.MENU_AND_COMMONLY_EMOJI);
            } else {
                tempList.add(data);
            }
        }
        return tempList;
    }

    /**
     * An empty list returns early, leaving the current pages in place.
     */
    public void setPageDatas(List<PageEmojiData> datas) {
        if (datas.isEmpty()) {
            return;
        }
        emojiViewPagerAdapter.clearItems();
        emojiViewPagerAdapter.addItems(datas);
        int count = datas.size();
        PageEmojiData first = datas.get(0);
        PageEmojiData last = datas.get(count - 1);

        // copies of the last and first pages at both ends make the pager loop
        emojiViewPagerAdapter.addItem(0, last);
        // For pages A, B and C the adapter becomes C, A, B, C, A. This insert uses count + 1
        // because the insert above already shifted every index by one.
        emojiViewPagerAdapter.addItem(count + 1, first);
        // Setting the adapter again and jumping to index 1 without animation shows the real first
        // page.
        emojiViewPager.setAdapter(emojiViewPagerAdapter);
        emojiViewPager.setCurrentItem(1, false);
    }

    public void setCommonlyEmojiDatas(List<EmojiInfo> datas) {
        // An empty list is ignored, and the old entries stay.
        if (datas.isEmpty()) {
            return;
        }

        commonlyEmojiAdapter.clearItems();
        commonlyEmojiAdapter.addItems(datas);
        commonlyEmojiAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the list on first use and ignores a listener that is already registered, so each
     * listener is called once per click.
     */
    public void addPanelListener(IMsgContextMenuPanelListener listener) {
        if (panelListeners == null) {
            panelListeners = new ArrayList<>();
        }
        if (!panelListeners.contains(listener)) {
            panelListeners.add(listener);
        }
    }

    public void removePanelListener(IMsgContextMenuPanelListener listener) {
        if (panelListeners == null) {
            return;
        }
        if (panelListeners.contains(listener)) {
            panelListeners.remove(listener);
        }
    }

    public void removeAllListener() {
        if (panelListeners == null) {
            return;
        }
        panelListeners.clear();
    }

    /**
     * ONLY_MENU leaves the indicator, pager and common strip as they were. Any value outside the
     * three cases is stored without changing any visibility.
     */
    public void setUIMode(@UIMode int uiMode) {
        this.uiMode = uiMode;
        switch (uiMode) {
            case UIMode.ONLY_MENU:
                emojiPanel.setVisibility(GONE);
                splitLine.setVisibility(GONE);
                menuRecyclerView.setVisibility(VISIBLE);
                break;
            case UIMode.ONLY_EMOJI_PANEL:
                emojiPanel.setVisibility(VISIBLE);
                indicator.setVisibility(VISIBLE);
                emojiViewPager.setVisibility(VISIBLE);
                commonlyEmojiRecyclerView.setVisibility(GONE);
                splitLine.setVisibility(GONE);
                menuRecyclerView.setVisibility(GONE);
                break;
            case UIMode.MENU_AND_COMMONLY_EMOJI:
                emojiPanel.setVisibility(VISIBLE);
                indicator.setVisibility(GONE);
                emojiViewPager.setVisibility(GONE);
                commonlyEmojiRecyclerView.setVisibility(VISIBLE);
                splitLine.setVisibility(VISIBLE);
                menuRecyclerView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initViews(Context context) {
        // Start and end padding come from 16 dp through the font-size helper; top and bottom
        // padding is zero.
        int paddingStartEnd = KIMSdkDisplayUtils.standFontDpSize(MSG_CONTEXT_MENU_PANEL_PADDING_STARTEND_WITH_DP, true);
        rootView.setPadding(paddingStartEnd, 0, paddingStartEnd, 0);
        emojiPanel = rootView.findViewById(R.id.emojiPanel);

        ViewGroup.LayoutParams layoutParams = emojiPanel.getLayoutParams();
        // The panel width starts from a dimension in pixels and passes through both font-size
        // helpers before it is set on the layout params.
        int width = context.getResources().getDimensionPixelSize(R.dimen.kim_ui_quick_reply_emoji_panel_width);
        int widthDp = KIMSdkDisplayUtils.standFontDpSize(width, false);
        layoutParams.width = KIMSdkDisplayUtils.adaptFontDpSize(widthDp, 2, false);
        emojiPanel.setLayoutParams(layoutParams);

        emojiViewPager = rootView.findViewById(R.id.emojiViewPager);
        indicator = rootView.findViewById(R.id.indicator);
        commonlyEmojiRecyclerView = rootView.findViewById(R.id.commonlyEmojiRecyclerView);
        splitLine = rootView.findViewById(R.id.splitLine);
        menuRecyclerView = rootView.findViewById(R.id.menuRecyclerView);
        KIMSdkDisplayUtils.standFontDpMargin(menuRecyclerView);
    }

    private void initCommonlyEmojiRecyclerView() {
        // Seven columns fit one row of six common emoji plus the expand entry that EmotionData
        // appends.
        commonlyEmojiRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), EMOJI_SPAN_COUNT));
        commonlyEmojiRecyclerView.addItemDecoration(new GridWrapItemDecoration(1, EMOJI_SPAN_COUNT, WDisplayUtil.dip2px(10)));
        commonlyEmojiAdapter = new EmojiGridAdapter();
        commonlyEmojiRecyclerView.setAdapter(commonlyEmojiAdapter);
        commonlyEmojiAdapter.setOnItemClickLitener((view, position, item) -> {
            onEmojiItemClick(view, position, item);
        });
    }

    private void initMenusRecyclerView() {
        msgMenuAdapter = new MsgMenuAdapter();
        menuRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), MENU_MAX_SPAN_COUNT));
        menuRecyclerView.setAdapter(msgMenuAdapter);
        // The value 16 is converted from dp into the row gap, which shrinks to 4 dp when
        // atLeastGearPosition(3) holds; the decoration gets no column gap.
        int horizontal = 16;
        int vertical = WDisplayUtil.dip2px(horizontal);
        if (KIMSdkDisplayUtils.atLeastGearPosition(3)) {
            vertical = WDisplayUtil.dip2px(4);
        }
        // Starts with five columns; setMenuDatas later narrows both the grid and the decoration to
        // the item count.
        msgMenuItemDecoration = new GridItemDecoration(MENU_MAX_SPAN_COUNT, vertical, 0);
        menuRecyclerView.addItemDecoration(msgMenuItemDecoration);
        msgMenuAdapter.setOnItemClickLitener((view, position, item) -> {
            onMenuItemClick(view, position, item);
        });
    }

    private void initViewPager() {
        indicator.getIndicatorConfig().setNormalColor(getResources().getColor(R.color.mui_label4));
        indicator.getIndicatorConfig().setSelectedColor(getResources().getColor(R.color.mui_sysBlue));
        emojiViewPagerAdapter = new EmojiViewPagerAdapter((view, position, model) -> {
            onEmojiItemClick(view, position, model);
        });

        emojiViewPager.setAdapter(emojiViewPagerAdapter);
        emojiViewPager.setOffscreenPageLimit(2);
        emojiViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                handleLoopOnPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                handleLoopOnPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Maps a pager index to a dot index that counts only the real pages. With pages A, B and C
     * (five items), index 2 gives dot 1, index 0 (the copy of C) gives dot 2, and index 4 (the
     * copy of A) keeps the default dot 0.
     */
    private void handleLoopOnPageSelected(int position) {
        int count = emojiViewPagerAdapter.getItemCount();
        int indicatorPosition = 0;
        // the two wrap-around copies are not real pages
        count -= 2;
        if (position > 0 && position < emojiViewPagerAdapter.getItemCount() - 1) {
            indicatorPosition = position - 1;
        } else if (position == 0) {
            indicatorPosition = count - 1;
        }
        // With no pages, count is -2, so the range check skips the indicator call.
        if (indicatorPosition >= 0 && indicatorPosition < count) {
            indicator.onPageChanged(count, indicatorPosition);
        }
    }

    /**
     * When a drag starts on a copy, the pager jumps without animation to the real page that copy
     * mirrors, so swiping can continue past the ends. With five items, index 0 jumps to 3 and
     * index 4 jumps to 1.
     */
    private void handleLoopOnPageScrollStateChanged(int state) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            if (emojiViewPager.getCurrentItem() == 0) {
                int last = emojiViewPagerAdapter.getItemCount() - 2;
                emojiViewPager.setCurrentItem(last, false);
            } else if (emojiViewPager.getCurrentItem() == emojiViewPagerAdapter.getItemCount() - 1) {
                emojiViewPager.setCurrentItem(1, false);
            }
        }
    }

    private void onEmojiItemClick(View view, int position, EmojiInfo model) {
        // Expand, shrink and placeholder entries are not recorded as inserted emoji, but the
        // listeners still receive every click, including those.
        if (!EmotionData.isVirtualEmoji(model)) {
            EmotionViewModel.getInstance().onInsertEmotion(new Emoji(model.displayName, model.localStaticResId));
        }
        if (panelListeners != null) {
            for (IMsgContextMenuPanelListener listener : panelListeners) {
                listener.onEmojiItemClick(view, position, model);
            }
        }
    }

    private void onMenuItemClick(View view, int position, KIMMessageMenuItem model) {
        if (panelListeners != null) {
            for (IMsgContextMenuPanelListener listener : panelListeners) {
                listener.onMenuItemClick(view, position, model);
            }
        }
    }

    public boolean isMenuOnTop() {
        return mIsMenuOnTop;
    }

    /**
     * Receives clicks on real and virtual emoji alike; isVirtualEmoji tells them apart.
     */
    public interface IMsgContextMenuPanelListener {
        void onEmojiItemClick(View view, int position, EmojiInfo model);

        void onMenuItemClick(View view, int position, KIMMessageMenuItem model);
    }

    /**
     * Values for setUIMode: menu only, emoji pages only, or the menu together with the common
     * emoji strip.
     */
    public @interface UIMode {

        int ONLY_MENU = 1;
        int ONLY_EMOJI_PANEL = 2;
        int MENU_AND_COMMONLY_EMOJI = 3;
    }
}
