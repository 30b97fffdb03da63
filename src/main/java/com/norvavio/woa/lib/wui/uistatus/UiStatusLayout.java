/*
 * Wraps a content view in a FrameLayout that switches between content, loading, empty, error and
 * custom status views. Each non-content status has a ViewStub in the base layout. The first time a
 * status is shown, its stub is inflated with the layout from that status's UiStatusConfig. The new
 * view then gets its icon, tips text, retry click and padding, is optionally wrapped in a
 * NestedScrollView, and is cached by status. A status switch hides the cached view of the current
 * status and shows the cached or newly inflated view of the new one.
 */
package com.norvavio.woa.lib.wui.uistatus;

import static com.norvavio.woa.lib.wui.uistatus.UiStatus.CONTENT;
import static com.norvavio.woa.lib.wui.uistatus.UiStatus.EMPTY;
import static com.norvavio.woa.lib.wui.uistatus.UiStatus.ERROR;
import static com.norvavio.woa.lib.wui.uistatus.UiStatus.LOADING;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WHandler;
import com.norvavio.woa.lib.utils.WNetworkUtil;
import com.norvavio.woa.lib.wui.R;

public class UiStatusLayout extends FrameLayout {
    private static final String TAG = UiStatusLayout.class.getSimpleName();

    /**
     * Starts at 0, which is CONTENT, so the content view counts as shown at first.
     */
    private int mCurrentStatus;
    /**
     * When true, status views inflated after this point are wrapped in a NestedScrollView; views
     * already cached keep their form.
     */
    private boolean mNestedScroll = false;
    /**
     * Holds the shown view or its scroll wrapper for each status; a ViewStub is gone once
     * inflated, so this cache is the only way back to the view.
     */
    private SparseArray<View> mCacheViews = new SparseArray<>(UiStubConfig.UI_STATUS_SIZE);
    private SparseArray<UiStatusConfig> mStatusViewConfigs = new SparseArray<>(UiStubConfig.UI_STATUS_SIZE);
    private OnRetryListener mOnRetryListener;
    private OnStatusViewInflateListener mOnStatusViewInflateListener;
    private final WHandler mWHandler = new WHandler();

    /**
     * Delay in milliseconds before showLoading shows the loading view.
     */
    private static final int DELAY_TIME_LOAD = 500;
    private final Runnable mDelayLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            showLoadingNow();
        }
    };

    public UiStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UiStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public UiStatusLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public UiStatusLayout(Context context, View originalView) {
        super(context);
        // The content view is added before init inflates the stubs, so it sits at child index 0
        // beneath the status views, and it is cached as CONTENT (0).
        super.addView(originalView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cacheStatusView(0, originalView);
        init(context);
    }

    private void init(Context context) {
        // In the XML constructors the declared children are added after this inflation, which
        // onFinishInflate relies on.
        LayoutInflater.from(context).inflate(R.layout.wui_status_layout, this);
        setLayoutTransition(new LayoutTransition());
        initDefaultStatusConfig();
    }

    public void showContent() {
        showUiStatus(CONTENT);
    }

    /**
     * Posts a delayed switch to LOADING instead of switching now; showUiStatus cancels it, so a
     * result shown within 500 ms never flashes the loading view.
     */
    public void showLoading() {
        mWHandler.postDelayed(mDelayLoadingRunnable, DELAY_TIME_LOAD);
    }

    public void showLoadingNow() {
        showUiStatus(LOADING);
    }

    public void showEmpty() {
        showUiStatus(EMPTY);
    }

    public void showError() {
        showUiStatus(ERROR);
        // Runs after showUiStatus so the error view is already inflated and cached. If ERROR is
        // already showing, showUiStatus returns early but the text and icon are still updated
        // here.
        if (WNetworkUtil.isNetworkAvailable()) {
            updateTipsText(ERROR, R.string.wui_error_tips);
            updateTipsIcon(ERROR, R.drawable.wui_ic_server_error);
        } else {
            updateTipsText(ERROR, R.string.wui_network_unavailable_tips);
            updateTipsIcon(ERROR, R.drawable.wui_ic_network_error);
        }
    }

    /**
     * A zero for either resource keeps what the error view currently shows.
     */
    public void showError(int textRes, int iconRes) {
        showUiStatus(ERROR);
        if (textRes != 0) {
            updateTipsText(ERROR, textRes);
        }
        if (iconRes != 0) {
            updateTipsIcon(ERROR, iconRes);
        }
    }

    public void showUiStatus(@UiStatus int uiStatus) {
        // Cancels any pending delayed loading first, so even a call for the current status stops
        // it.
        mWHandler.removeCallbacks(mDelayLoadingRunnable);
        // Re-showing the current status does nothing; for example showContent right after
        // construction returns here, because mCurrentStatus starts at CONTENT.
        if (mCurrentStatus == uiStatus) {
            return;
        }
        View oldView = getCacheStatusView(mCurrentStatus);
        if (oldView != null) {
            oldView.setVisibility(View.GONE);
        }

        View newView = getCacheStatusView(uiStatus);
        // inflateStatusView returns null for a status with no stub or no config, or whose stub is
        // already used; the old view is then still hidden and the status is still recorded.
        if (newView == null) {
            newView = inflateStatusView(uiStatus);
        }
        if (newView != null) {
            newView.setVisibility(View.VISIBLE);
        }

        mCurrentStatus = uiStatus;
    }

    private View inflateStatusView(int uiStatus) {
        // UiStubConfig returns 0 for a status without a stub, such as CONTENT.
        int newStubId = UiStubConfig.getViewStub(uiStatus);
        if (newStubId == 0) {
            if (WAppRuntime.isDebugable()) {
                Log.e(TAG, "stub id not found, please confirm the status!!!");
            }
            return null;
        }

        // findViewById returns null once the stub has been inflated, because the stub removes
        // itself from the hierarchy.
        ViewStub viewStub = findViewById(newStubId);
        if (viewStub == null) {
            if (WAppRuntime.isDebugable()) {
                Log.e(TAG, "stub may has already inflated!!!");
            }
            return null;
        }

        UiStatusConfig config = getUiStatusConfig(uiStatus);
        if (config == null) {
            return null;
        }

        // The layout comes from the config at this moment, so a config set after this point has no
        // effect on this status.
        viewStub.setLayoutResource(config.layoutResId);
        View newView = viewStub.inflate();
        // The icon and tips text are applied only when the config sets them and the layout has a
        // view with that ID of the right type.
        if (config.iconResId != 0) {
            View view = newView.findViewById(R.id.iv_icon);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(config.iconResId);
            }
        }

        if (config.tipsTextResId != 0) {
            View view = newView.findViewById(R.id.tv_tips);
            if (view instanceof TextView) {
                ((TextView) view).setText(config.tipsTextResId);
            }
        }

        if (config.retryButtonId != 0) {
            View view = newView.findViewById(config.retryButtonId);
            if (view != null) {
                // A retry click does nothing without a retry listener; with one, loading is shown
                // at once, without the 500 ms delay, and then the listener runs.
                view.setOnClickListener(v -> {
                    if (mOnRetryListener != null) {
                        showLoadingNow();
                        mOnRetryListener.retry(v);
                    }
                });
            }
        }

        // Only top padding is set; the other three sides become zero.
        if (config.paddingTopPx > 0) {
            newView.setPadding(0, config.paddingTopPx, 0, 0);
        }

        // The view that gets cached: the inflated view itself, or its scroll wrapper
        View statusView = newView;
        if (mNestedScroll) {
            // Keeps the stub's former child index so the wrapper takes the same place in the
            // drawing order.
            int index = indexOfChild(newView);
            removeViewInLayout(newView);
            // Ends any removal animation the LayoutTransition started for newView, so newView is
            // fully detached before it is added to the scroll view.
            endViewTransition(newView);

            NestedScrollView scrollView = new NestedScrollView(getContext());
            scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
            // Fill viewport stretches short content to full height, so the status view still fills
            // the layout while becoming scrollable.
            scrollView.setFillViewport(true);
            scrollView.addView(newView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            addView(scrollView, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            statusView = scrollView;
        }

        // The listener receives the view that gets cached, which is the wrapper when nested scroll
        // is on.
        if (mOnStatusViewInflateListener != null) {
            mOnStatusViewInflateListener.onViewInflated(uiStatus, statusView);
        }

        cacheStatusView(uiStatus, statusView);
        // Returns the inner view while the cache holds the wrapper; later hiding acts on the
        // cached wrapper.
        return newView;
    }

    /**
     * Does nothing if this status has not been inflated yet; in that case set tipsTextResId in its
     * config instead.
     */
    public void updateTipsText(int uiStatus, int textRes) {
        View contentView = getCacheStatusView(uiStatus);
        if (contentView == null) return;
        View view = contentView.findViewById(R.id.tv_tips);
        if (view instanceof TextView) {
            ((TextView) view).setText(textRes);
        }
    }

    public void updateTipsIcon(int uiStatus, int iconRes) {
        View contentView = getCacheStatusView(uiStatus);
        if (contentView == null) return;
        View view = contentView.findViewById(R.id.iv_icon);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(iconRes);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View originalView = null;
        // Caches the first child that is not a ViewStub as CONTENT; with no such child nothing is
        // cached, and CONTENT has no view to hide or show.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ViewStub) {
                continue;
            }
            originalView = child;
            break;
        }
        if (originalView != null) {
            cacheStatusView(CONTENT, originalView);
        }
    }

    private View getCacheStatusView(int uiStatus) {
        return mCacheViews.get(uiStatus);
    }

    private void cacheStatusView(int uiStatus, View statusView) {
        mCacheViews.put(uiStatus, statusView);
    }

    public UiStatusConfig getEmptyStatusConfig() {
        return getUiStatusConfig(EMPTY);
    }

    public UiStatusConfig getErrorStatusConfig() {
        return getUiStatusConfig(ERROR);
    }

    public UiStatusConfig getLoadingStatusConfig() {
        return getUiStatusConfig(LOADING);
    }

    /**
     * Returns the stored config object itself, so changing its fields before that status is first
     * shown changes what gets inflated.
     */
    public UiStatusConfig getUiStatusConfig(@UiStatus int uiStatus) {
        return mStatusViewConfigs.get(uiStatus);
    }

    public void setUiStatusConfig(@UiStatus int uiStatus, UiStatusConfig config) {
        mStatusViewConfigs.put(uiStatus, config);
    }

    public void enableLayoutTransition(boolean enabled) {
        setLayoutTransition(enabled ? (new LayoutTransition()) : null);
    }

    /**
     * Only error gets a retry button ID, so only it reacts to retry clicks. CUSTOM has a stub but
     * no default config, so it shows nothing until setUiStatusConfig is called for it.
     */
    private void initDefaultStatusConfig() {
        mStatusViewConfigs.put(EMPTY, new UiStatusConfig(EMPTY, R.layout.wui_status_default_empty));
        mStatusViewConfigs.put(LOADING, new UiStatusConfig(LOADING, R.layout.wui_status_default_loading));
        mStatusViewConfigs.put(ERROR, new UiStatusConfig(ERROR, R.layout.wui_status_default_error, R.id.tv_retry));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending delayed loading and every other message on the handler, so nothing
        // runs after detachment.
        mWHandler.removeCallbacksAndMessages(null);
    }

    public static UiStatusLayout bindTo(View originalView) {
        if (originalView instanceof UiStatusLayout) {
            return (UiStatusLayout) originalView;
        }

        // A view without a parent is wrapped but not attached, and the caller must add the
        // returned layout.
        if (originalView.getParent() == null) {
            return new UiStatusLayout(originalView.getContext(), originalView);
        }

        ViewGroup parent = (ViewGroup) originalView.getParent();

        int index = 0;
        // Finds the view's index so the wrapper takes its place; the index stays 0 if the view is
        // not found.
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            if (child == originalView) {
                index = i;
                break;
            }
        }

        ViewGroup.LayoutParams childLayoutParams = originalView.getLayoutParams();
        // The view must leave its parent before the constructor can add it to the new layout, so
        // its layout params are saved first for the wrapper to take over.
        parent.removeView(originalView);
        UiStatusLayout layout = new UiStatusLayout(originalView.getContext(), originalView);

        parent.addView(layout, index, childLayoutParams);
        return layout;
    }

    public void setNestedScroll(boolean nestedScroll) {
        mNestedScroll = nestedScroll;
    }

    public void setOnRetryListener(OnRetryListener retryListener) {
        mOnRetryListener = retryListener;
    }

    public void setOnStatusViewInflateListener(OnStatusViewInflateListener onStatusViewInflateListener) {
        mOnStatusViewInflateListener = onStatusViewInflateListener;
    }

    public interface OnRetryListener {
        void retry(View view);
    }

    public interface OnStatusViewInflateListener {
        void onViewInflated(@UiStatus int uiStatus, View view);
    }
}
