/*
 * Shows a looping, optionally auto-advancing carousel of pages in a ViewPager, with a row of dot
 * indicators laid over its bottom center. Callers must first call setSize with positive sizes,
 * which builds the pager and the indicator row, and then setPages, which installs the adapter and
 * the dots. The adapter count is treated as the page count plus two wrap copies. Pager index 0
 * stands for the last real page and the final index for the first real page. When scrolling
 * settles on either copy, the pager jumps instantly to the matching real page through the replaced
 * scroller. A Handler-posted task moves one page forward every interval; it restarts after each
 * settled scroll and on window attach, and stops on detach.
 */
package com.norvavio.woa.lib.wui.widget.carousel;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.R;
import com.norvavio.woa.lib.wui.widget.NoScrollerViewPager;

import java.lang.reflect.Field;
import java.util.List;

public class CarouselLayout<T> extends FrameLayout {

    /**
     * 指示器
     */
    public static final int INDICATOR_INTERVAL = WDisplayUtil.dip2px(2.5f);
    private int mIndicatorMarginBottom = WDisplayUtil.dip2px(8f);
    private int mIndicatorSize = WDisplayUtil.dip2px(4f);
    private int mIndicatorSelectedColor = WResourcesUtil.getColor(R.color.wui_color_white);
    private int mIndicatorUnselectedColor = WResourcesUtil.getColor(R.color.wui_color_white_50);
    /**
     * Built once in the constructor and shared by every dot of that state, so recoloring one
     * drawable changes all those dots at once.
     */
    private Drawable mIndicatorSelectDrawable;
    private Drawable mIndicatorUnSelectDrawable;

    private LinearLayout mIndicatorLayout;

    private Context mContext;
    private ViewPagerScroller mScroller;
    /**
     * True while an auto-advance is scheduled; mTurningTask checks it so that a run after
     * stopTurning does nothing.
     */
    private boolean mIsTurning;
    private CarouselPagerAdapter<T> mAdapter;
    private NoScrollerViewPager mViewPager;
    /**
     * 时间间隔
     */
    private long mIntervalTime;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the view.
     */
    private final Handler mTimeHandler = new Handler();
    /**
     * Advances one pager index and reschedules itself; the step past the last real page lands on
     * the trailing copy, which the idle handler then swaps for index 1.
     */
    private final Runnable mTurningTask = new Runnable() {
        @Override
        public void run() {
            if (mIsTurning && mViewPager != null) {
                int current = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(current);
                mTimeHandler.postDelayed(mTurningTask, mIntervalTime);
            }
        }
    };

    /**
     * Field initializers run before this body, so the dots are built with the default size and
     * colors.
     */
    public CarouselLayout(Context context) {
        super(context);
        this.mContext = context;
        mIndicatorSelectDrawable = getDotDrawable(true);
        mIndicatorUnSelectDrawable = getDotDrawable(false);
    }

    public CarouselLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mIndicatorSelectDrawable = getDotDrawable(true);
        mIndicatorUnSelectDrawable = getDotDrawable(false);
    }

    /**
     * Called from setSize; the pager is added before the indicator row so the dots are drawn on
     * top of the pages.
     */
    private void initViews() {
        addImageViewPager();
        addIndicatorLayout();
        // Auto-advance runs only while attached: it resumes on attach when an interval was set
        // earlier and is cancelled on detach.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // 启动轮播（startTurning 设过间隔之后）
                if (mIntervalTime > 0) {
                    startTurning(mIntervalTime);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // 暂停轮播
                stopTurning();
            }
        });
    }

    /**
     * Swaps ViewPager's private mScroller by reflection so page scrolls go through
     * ViewPagerScroller; on failure the error is only logged, mScroller stays null and the pager
     * keeps its own scroller.
     */
    private void replaceViewPagerScroll() {
        // 替换ViewPager 的 mScroller
        try {
            Field fieldScroller = ViewPager.class.getDeclaredField("mScroller");
            fieldScroller.setAccessible(true);
            mScroller = new ViewPagerScroller(mContext, new AccelerateInterpolator());
            fieldScroller.set(mViewPager, mScroller);
        } catch (Exception e) {
            WLog.logError("wui-CarouselLayout",
                    WExceptionUtils.Companion.getStackTrace(e));
        }
    }

    private void addIndicatorLayout() {
        mIndicatorLayout = new LinearLayout(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is read here, so setIndicatorMarginBottom only has an effect when called
        // before setSize.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, 0, 0, mIndicatorMarginBottom);
        mIndicatorLayout.setGravity(Gravity.CENTER);
        addView(mIndicatorLayout, layoutParams);
    }

    private void addImageViewPager() {
        mViewPager = new NoScrollerViewPager(mContext);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dots follow the real page, so landing on the leading copy lights the last
                // dot.
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int currentPagerIndex = mViewPager.getCurrentItem();
                    // Restarting here makes each interval count from the end of the last scroll,
                    // whether it was automatic or done by hand.
                    if (mIntervalTime > 0) {
                        startTurning(mIntervalTime);
                    }

                    // Example with 3 pages (adapter count 5): index 0 copies page 2 and jumps to
                    // index 3; index 4 copies page 0 and jumps to index 1.
                    if (currentPagerIndex == 0) {
                        // ViewPager starts the scroll inside setCurrentItem, so the zero-duration
                        // flag is set just before it and cleared right after, which keeps later
                        // scrolls animated.
                        mScroller.setSudden(true);
                        mViewPager.setCurrentItem(mAdapter.getCount() - 2, true);
                        mScroller.setSudden(false);
                    } else if (currentPagerIndex == mAdapter.getCount() - 1) {
                        mScroller.setSudden(true);
                        mViewPager.setCurrentItem(1, true);
                        mScroller.setSudden(false);
                    }
                }
            }
        });
        // Must run after mViewPager is created, because the reflected field is set on that
        // instance.
        replaceViewPagerScroll();
        addView(mViewPager);
    }

    /**
     * 设置图片资源和View创建器
     *
     * @param viewCreator 创建View的接口
     * @param pages       数据的集合
     */
    public void setPages(ViewCreator<T> viewCreator, List<T> pages) {
        // Requires setSize to have run first, because mViewPager and mIndicatorLayout are created
        // there.
        mAdapter = new CarouselPagerAdapter<>(mContext, viewCreator, pages);
        mViewPager.setAdapter(mAdapter);
        initIndicator(pages.size());
        updateIndicator();
        // Shows real page 0, which is pager index 1.
        setCurrentItem(0);
        // With a single page, swiping is turned off.
        if (pages.size() == 1) {
            mViewPager.setCanScroll(false);
        }
    }

    public void setCurrentItem(int position) {
        // Takes a real page index and adds one to skip the leading copy; the range check uses the
        // adapter count, which includes both copies.
        if (position >= 0 && position < mAdapter.getCount()) {
            mViewPager.setCurrentItem(position + 1);
        }
    }

    private void initIndicator(int size) {
        mIndicatorLayout.removeAllViews();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ImageView iconView = new ImageView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                iconView.setPadding(INDICATOR_INTERVAL, 0, INDICATOR_INTERVAL, 0);
                // Every dot starts unselected; updateIndicator then marks one of them.
                iconView.setImageDrawable(mIndicatorUnSelectDrawable);
                mIndicatorLayout.addView(iconView, layoutParams);
            }
        }
    }

    public void setSize(int width, int height) {
        // Zero or negative sizes return early, and then no child views are created.
        if (width <= 0 || height <= 0) {
            return;
        }
        initViews();

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;
        // The size goes to the pager only; the carousel keeps its own layout params.
        mViewPager.setLayoutParams(layoutParams);
        requestLayout();
    }

    public void setPageClickListener(OnPageClickListener<T> listener) {
        // Null listeners are ignored; setPages must come first because the adapter is created
        // there.
        if (null != listener) {
            mAdapter.setOnPageClickListener(listener);
        }
    }

    private void updateIndicator() {
        int childSize = mIndicatorLayout.getChildCount();
        // This is -1 when there is no adapter, so no dot is selected in that case.
        int selectedIndex = getCurrentItem();
        if (childSize > 0) {
            for (int i = 0; i < childSize; i++) {
                ImageView imageView = (ImageView) mIndicatorLayout.getChildAt(i);
                if (i == selectedIndex) {
                    imageView.setImageDrawable(mIndicatorSelectDrawable);
                } else {
                    imageView.setImageDrawable(mIndicatorUnSelectDrawable);
                }
            }
        }
    }

    public int getCurrentItem() {
        return getActualPosition(mViewPager.getCurrentItem());
    }

    /**
     * @return ViewPager中对应实际的pageNum
     */
    private int getActualPosition(int position) {
        if (null == mAdapter || mAdapter.getCount() == 0) {
            return -1;
        }
        // Example with 3 pages: index 0 gives 2, index 4 gives 0, and indexes 1 to 3 give 0 to 2.
        if (position == 0) {
            return getCount() - 1;
        } else if (position == getCount() + 1) {
            return 0;
        } else {
            return position - 1;
        }
    }

    /**
     * 开始轮播
     * @param intervalTime millisecond
     */
    public void startTurning(long intervalTime) {
        // Cancelling first keeps a single pending task, so repeated calls never speed up the
        // advance.
        if (mIsTurning) {
            stopTurning();
        }
        mIsTurning = true;
        mIntervalTime = intervalTime;
        mTimeHandler.postDelayed(mTurningTask, intervalTime);
    }

    public void stopTurning() {
        mIsTurning = false;
        // A null token removes every pending callback and message on this handler, not only
        // mTurningTask.
        mTimeHandler.removeCallbacksAndMessages(null);
    }

    public void setIndicatorSelectedColor(int indicatorSelectedColor) {
        mIndicatorSelectedColor = indicatorSelectedColor;
        setDrawableColor(mIndicatorSelectDrawable, mIndicatorSelectedColor);
    }

    public void setIndicatorUnselectedColor(int indicatorUnselectedColor) {
        mIndicatorUnselectedColor = indicatorUnselectedColor;
        setDrawableColor(mIndicatorUnSelectDrawable, mIndicatorUnselectedColor);
    }

    /**
     * Only a ShapeDrawable is recolored, and the color applies to every dot that shares this
     * drawable.
     */
    private void setDrawableColor(Drawable drawable, int color) {
        if (drawable instanceof ShapeDrawable) {
            Paint paint = ((ShapeDrawable) drawable).getPaint();
            if (null != paint) {
                paint.setColor(color);
            }
        }
    }

    /**
     * @return 小圆点drawable
     */
    private Drawable getDotDrawable(boolean isSelect) {
        // Reads the current color and size fields, so the result reflects values set before the
        // call.
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        int color;
        if (isSelect) {
            color = mIndicatorSelectedColor;
        } else {
            color = mIndicatorUnselectedColor;
        }
        shape.getPaint().setColor(color);
        shape.setIntrinsicHeight(mIndicatorSize);
        shape.setIntrinsicWidth(mIndicatorSize);
        return shape;
    }

    public int getCount() {
        if (mAdapter == null) {
            return 0;
        }
        // Subtracts the two wrap copies that the adapter count is taken to include.
        return mAdapter.getCount() - 2;
    }

    public int getIndicatorMarginBottom() {
        return mIndicatorMarginBottom;
    }

    public int getIndicatorSelectedColor() {
        return mIndicatorSelectedColor;
    }

    public int getIndicatorSize() {
        return mIndicatorSize;
    }

    public int getIndicatorUnselectedColor() {
        return mIndicatorUnselectedColor;
    }

    public LinearLayout getIndicatorView() {
        return mIndicatorLayout;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setIndicatorMarginBottom(int indicatorMarginBottom) {
        this.mIndicatorMarginBottom = indicatorMarginBottom;
    }

    public void setIndicatorSize(int indicatorSize) {
        // Stores the value only; dots built in the constructor keep the size they had then.
        this.mIndicatorSize = indicatorSize;
    }
}
