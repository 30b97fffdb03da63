/*
 * Links a TabLayout and a ViewPager2 in both directions. attach reads the pager's adapter,
 * registers a page-change callback that moves and selects tabs as pages scroll, a tab-selected
 * listener that sets the pager's current item, and, with autoRefresh, an adapter observer that
 * rebuilds every tab on any data change; then it builds the tabs. detach removes these again;
 * attach needs the pager's adapter set and throws if called twice without a detach between.
 */
package com.norvavio.woa.lib.wui.widget;

import static androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING;
import static androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE;
import static androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_SETTLING;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

/**
 * Keeps a TabLayout and a ViewPager2 in step, like Material's TabLayoutMediator, with two fixes:
 * tapping a tab far from the current page jumps there without scrolling through every page between,
 * and a selected position beyond the new tab count after a data change is clamped instead of
 * crashing.
 */
public final class TabLayoutMediatorFixed {

    @NonNull private final TabLayout tabLayout;
    @NonNull private final ViewPager2 viewPager;
    /**
     * When true, adapter changes rebuild the tabs through PagerAdapterObserver.
     */
    private final boolean autoRefresh;
    /**
     * Whether a tap on an adjacent tab scrolls smoothly; far tabs always jump.
     */
    private final boolean smoothScroll;
    private final TabConfigurationStrategy tabConfigurationStrategy;
    /**
     * Adapter captured by attach; null before attach and after detach.
     */
    @Nullable private RecyclerView.Adapter<?> adapter;
    /**
     * Set by attach and cleared by detach; attach throws while it is set.
     */
    private boolean attached;

    @Nullable private TabLayoutOnPageChangeCallback onPageChangeCallback;
    @Nullable private TabLayout.OnTabSelectedListener onTabSelectedListener;
    @Nullable private RecyclerView.AdapterDataObserver pagerAdapterObserver;

    /** Called for each tab to set its text, icon or custom view. */
    public interface TabConfigurationStrategy {
        /**
         * Called once per tab each time the tabs are rebuilt, with the tab's pager position.
         */
        void onConfigureTab(@NonNull TabLayout.Tab tab, int position);
    }

    public TabLayoutMediatorFixed(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
                                  @NonNull TabConfigurationStrategy tabConfigurationStrategy) {
        // Defaults autoRefresh to true and, through the next constructor, smoothScroll too.
        this(tabLayout, viewPager, true, tabConfigurationStrategy);
    }

    public TabLayoutMediatorFixed(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, boolean autoRefresh,
                                  @NonNull TabConfigurationStrategy tabConfigurationStrategy) {
        this(tabLayout, viewPager, autoRefresh, true, tabConfigurationStrategy);
    }

    public TabLayoutMediatorFixed(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, boolean autoRefresh,
                                  boolean smoothScroll, @NonNull TabConfigurationStrategy tabConfigurationStrategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.autoRefresh = autoRefresh;
        this.smoothScroll = smoothScroll;
        this.tabConfigurationStrategy = tabConfigurationStrategy;
    }

    /** Links the two; the pager must have its adapter already. */
    public void attach() {
        if (attached) {
            throw new IllegalStateException("TabLayoutMediatorFixed is already attached");
        }
        // Read once; the data observer and the tab count come from this instance until detach.
        adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("TabLayoutMediatorFixed attached before ViewPager2 has an adapter");
        }
        attached = true;

        onPageChangeCallback = new TabLayoutOnPageChangeCallback(tabLayout);
        viewPager.registerOnPageChangeCallback(onPageChangeCallback);

        onTabSelectedListener = new ViewPagerOnTabSelectedListener(viewPager, smoothScroll);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        if (autoRefresh) {
            pagerAdapterObserver = new PagerAdapterObserver();
            adapter.registerAdapterDataObserver(pagerAdapterObserver);
        }

        // Tabs are built after the tab listener is registered, so selecting the current tab also
        // sets the pager to that item.
        populateTabsFromPagerAdapter();
        // Snaps the indicator and tab strip to the current page with no offset.
        tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0f, true);
    }

    /** Unlinks the two; safe to call when not attached. */
    public void detach() {
        // Tabs already built stay in the TabLayout; only the listeners, the observer and the
        // adapter reference are dropped.
        if (autoRefresh && adapter != null && pagerAdapterObserver != null) {
            adapter.unregisterAdapterDataObserver(pagerAdapterObserver);
            pagerAdapterObserver = null;
        }
        if (onTabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
        }
        if (onPageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(onPageChangeCallback);
        }
        onTabSelectedListener = null;
        onPageChangeCallback = null;
        adapter = null;
        attached = false;
    }

    public boolean isAttached() {
        return attached;
    }

    @SuppressWarnings("WeakerAccess")
    void populateTabsFromPagerAdapter() {
        // Rebuilds from scratch, so anything configured on the old Tab objects is lost.
        tabLayout.removeAllTabs();
        if (adapter == null) {
            return;
        }
        int adapterCount = adapter.getItemCount();
        for (int i = 0; i < adapterCount; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabConfigurationStrategy.onConfigureTab(tab, i);
            // Added unselected; one selection is made below.
            tabLayout.addTab(tab, false);
        }
        if (adapterCount > 0) {
            int lastItem = tabLayout.getTabCount() - 1;
            // Clamps the pager's item into the tab range: item 5 with 3 tabs selects tab 2.
            int currItem = Math.max(0, Math.min(viewPager.getCurrentItem(), lastItem));
            if (currItem != tabLayout.getSelectedTabPosition()) {
                // Selecting fires the tab listener, which moves the pager to the clamped item.
                tabLayout.selectTab(tabLayout.getTabAt(currItem));
            }
        }
    }

    /** Moves the tab indicator with the pager's scrolling and selects the tab of the settled page. */
    private static class TabLayoutOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        /**
         * Weak, so the callback registered on the pager does not keep the TabLayout alive; each
         * handler does nothing once it is gone.
         */
        @NonNull private final WeakReference<TabLayout> tabLayoutRef;
        private int previousScrollState;
        private int scrollState;

        TabLayoutOnPageChangeCallback(TabLayout tabLayout) {
            tabLayoutRef = new WeakReference<>(tabLayout);
            reset();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The previous state is kept because settling means different things after a drag and
            // after a move started from idle.
            previousScrollState = scrollState;
            scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            TabLayout tabLayout = tabLayoutRef.get();
            if (tabLayout != null) {
                // Text is updated unless settling after a tap (idle -> settling), the indicator
                // follows unless settling after a tap as well.
                boolean updateText = scrollState != SCROLL_STATE_SETTLING || previousScrollState == SCROLL_STATE_DRAGGING;
                boolean updateIndicator = !(scrollState == SCROLL_STATE_SETTLING && previousScrollState == SCROLL_STATE_IDLE);
                // Pages without a tab, as when pages outnumber tabs, are ignored.
                if (position < tabLayout.getTabCount()) {
                    tabLayout.setScrollPosition(position, positionOffset, updateText, updateIndicator);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            TabLayout tabLayout = tabLayoutRef.get();
            // A page already selected, or one with no tab, leaves the tabs untouched.
            if (tabLayout != null
                    && tabLayout.getSelectedTabPosition() != position
                    && position < tabLayout.getTabCount()) {
                // During a drag onPageScrolled already moves the indicator, so selectTab moves it
                // only after an idle jump or a settle started from idle.
                boolean updateIndicator = scrollState == SCROLL_STATE_IDLE
                        || (scrollState == SCROLL_STATE_SETTLING && previousScrollState == SCROLL_STATE_IDLE);
                tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator);
            }
        }

        void reset() {
            previousScrollState = scrollState = SCROLL_STATE_IDLE;
        }
    }

    /** Shows the page of a tapped tab; a far page is reached without smooth scrolling. */
    private static class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager2 viewPager;
        private final boolean smoothScroll;

        ViewPagerOnTabSelectedListener(ViewPager2 viewPager, boolean smoothScroll) {
            this.viewPager = viewPager;
            this.smoothScroll = smoothScroll;
        }

        @Override
        public void onTabSelected(@NonNull TabLayout.Tab tab) {
            int target = tab.getPosition();
            // Within one page of the current item counts as near: from page 0, tab 1 may scroll
            // smoothly but tab 3 jumps.
            boolean near = Math.abs(target - viewPager.getCurrentItem()) <= 1;
            viewPager.setCurrentItem(target, smoothScroll && near);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    /**
     * Inner, not static, so each callback can rebuild this mediator's tabs; every kind of change
     * triggers a full rebuild.
     */
    private class PagerAdapterObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            populateTabsFromPagerAdapter();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            populateTabsFromPagerAdapter();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            populateTabsFromPagerAdapter();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            populateTabsFromPagerAdapter();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            populateTabsFromPagerAdapter();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            populateTabsFromPagerAdapter();
        }
    }
}
