/*
 * Runs a fling on a WheelView one timer tick at a time. Each run moves the wheel's total scroll
 * offset by a hundredth of the current velocity, slows that velocity by 20 and posts a redraw to
 * the view's handler. On a non-looping wheel it stops the fling at the first or last item. Once
 * the velocity is 20 or less, it calls cancelFuture on the view and asks for a snap, so the task
 * needs repeated scheduling.
 */
package com.norvavio.woa.lib.wui.widget.timepicker.libwheel.timer;

import com.norvavio.woa.lib.wui.widget.timepicker.libwheel.view.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {

    private final float mFirstVelocityY;
    private final WheelView mWheelView;
    /**
     * MAX_VALUE marks that the first run has not yet taken the starting velocity.
     */
    private float mCurrentVelocityY = Integer.MAX_VALUE;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        this.mWheelView = wheelView;
        this.mFirstVelocityY = velocityY;
    }

    @Override
    public final void run() {
        // The starting velocity is clamped to ±2000, so -3500 becomes -2000.
        final int maxJudgeVelocity = 2000;
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(mFirstVelocityY) > maxJudgeVelocity) {
                mCurrentVelocityY = mFirstVelocityY > 0 ? maxJudgeVelocity : -maxJudgeVelocity;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }

        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            // 2000: smooth scroll to the nearest item
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        // The cast truncates, so 2000 moves the wheel by 20, 150 by 1 and 99 by 0.
        int offY = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - offY);

        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an edge, the bound moves to the position before this step,
            // so the check below puts the wheel back there.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + offY;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + offY;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                // 40 decays to 20 at the end of this run, so the next run snaps and stops.
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }

        if (mCurrentVelocityY < 0F) {
            mCurrentVelocityY = mCurrentVelocityY + 20F;
        } else {
            mCurrentVelocityY = mCurrentVelocityY - 20F;
        }
        // 1000: redraw the wheel
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
