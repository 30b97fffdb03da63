package com.norvavio.woa.sdk.browser.widget.smoothprogress;

/**
 * Moves the shown progress toward the target in small steps, reposting itself on the handler every
 * 30 ms until the target is reached.
 */
public class KSmoothProgressData extends KProgressData implements Runnable {

    private int mTarProgress = REAL;
    private int mSpeed = NORMAL;
    // 队列中
    private boolean mInQueue;
    private long mLastUpdateTime;

    /**
     * Display on-time  显示实时进度
     */
    public static final int REAL = -1;
    /**
     * Change at VERY_SLOW speed 速度非常慢
     */
    public static final int VERY_SLOW = 1;
    /**
     * Change at SLOW speed 速度慢
     */
    public static final int SLOW = 10;
    /**
     * Change at NORMAL speed 速度适中
     */
    public static final int NORMAL = 100;
    /**
     * Change at FAST speed 速度较快
     */
    public static final int FAST = 1000;
    /**
     * Change at VERY_FAST speed 速度很快
     */
    public static final int VERY_FAST = 200000;

    private static final int MAX_STEP = 10;


    /**
     * Calculate the speed  计算加塑的速度
     */
    public static int getPreferedSpeed(int time) {
        // Maps a duration in milliseconds to a speed by whole seconds: 150000 gives 150 and
        // VERY_SLOW, 5000 gives 5 and NORMAL, 1500 gives 1 and FAST.
        int speed = time / 1000;
        if (speed > 100) {
            return VERY_SLOW;
        }

        if (speed > 10) {
            return SLOW;
        }

        if (speed > 1) {
            return NORMAL;
        }

        return FAST;
    }

    @Override
    public void dispose() {
        // 取消加速队列 立即显示
        mTarProgress = getProgress();
        getHandler().removeCallbacks(this);
        super.dispose();
    }


    /**
     * <pre>
     * Set changing speed  设置加塑速度
     *
     * @param value
     *            public static final int REAL = -1;  实时效果
     *            public static final int VERY_SLOW = 1; 速度非常慢，用于请求中的情况
     *            public static final int SLOW = 10;  速度慢， 用于长时间的操作
     *            public static final int NORMAL = 100; 速度适中，最常用
     *            public static final int FAST = 1000; 速度快，用于优先级高的操作
     * </pre>
     */
    public void setSpeed(int value) {
        if (value == REAL) {
            // 进入实时操作
            if (mInQueue) {
                getHandler().removeCallbacks(this);
                mInQueue = false;
            }
        } else if (value < 1 || value > 10000) {
            if (value < 1)
                value = 1;
            else
                value = 10000;
        }

        mSpeed = value;
    }

    @Override
    public void updateProgress(float progress) {
        if (progress < 0 || progress > 100) {
            if (progress < 0)
                progress = 0;
            else
                progress = 100;
        }
        // Only the integer part counts, so a repeat of the same target does not repost.
        if(mTarProgress == (int)progress){
            return ;
        }
        mTarProgress = (int) progress;

        if (mSpeed != REAL && mTarProgress == 100) {
            // Automatic change into VERY_FAST if progress==100
            // When the page displays, speed can be set as REAL
            //go to VERY_FAST
            mSpeed = KSmoothProgressData.VERY_FAST;
        }

        // Only forward moves are animated; REAL mode, an unset progress (below 0) and moves
        // backward jump at once.
        if (mSpeed == REAL || getProgress() < 0 || mTarProgress < getProgress()) {
            super.updateProgress(mTarProgress);
        } else {
            // Positive smooth to target  加塑到目标
            postUpdate();
        }
    }

    private void postUpdate() {
        // At most one callback is pending at a time.
        if (mInQueue || mTarProgress == getProgress())
            return;

        mInQueue = true;
        mLastUpdateTime = System.currentTimeMillis();
        getHandler().postDelayed(this, 30);
    }

    @Override
    public void run() {
        mInQueue = false;

        // Calculate the step  计算步成长度
        float step = (System.currentTimeMillis() - mLastUpdateTime) * (mSpeed / 10000f);
        if (step > MAX_STEP)
            step = MAX_STEP;

        // Set the progress, and IFF higher than target, set to target 设置当前进度
        float progress = getAccurateProgress() + step;
        // Clamped so the shown value never passes the target.
        super.updateProgress(progress > mTarProgress ? mTarProgress : progress);

        // If need repost, post again
        postUpdate();
    }
}
