/*
 * Eases an animation along a cubic Bézier from (0,0) to (1,1): getInterpolation scans t in 4096
 * steps for the first point whose x reaches the input and returns that point's y.
 */
package com.norvavio.woa.lib.wui.widget;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * 三次贝塞尔缓动曲线，控制点 (x1, y1)、(x2, y2)，起点 (0,0)、终点 (1,1)，同 CSS cubic-bezier
 */
public class EaseCubicInterpolator implements Interpolator {

    private static final int ACCURACY = 4096;
    private final PointF mControlPoint1 = new PointF();
    private final PointF mControlPoint2 = new PointF();
    /**
     * Index where the last scan stopped; a rising input resumes from it, an input below its x
     * restarts at 0, and it resets once the output reaches 1.
     */
    private int mLastI = 0;

    public EaseCubicInterpolator(float x1, float y1, float x2, float y2) {
        mControlPoint1.x = x1;
        mControlPoint1.y = y1;
        mControlPoint2.x = x2;
        mControlPoint2.y = y2;
    }

    @Override
    public float getInterpolation(float input) {
        float t = input;
        // 按 x 找到最接近 input 的参数 t
        for (int i = input < cubicCurves(mLastI / (float) ACCURACY, 0, mControlPoint1.x, mControlPoint2.x, 1) ? 0 : mLastI; i < ACCURACY; i++) {
            t = 1.0f * i / ACCURACY;
            double x = cubicCurves(t, 0, mControlPoint1.x, mControlPoint2.x, 1);
            if (x >= input) {
                mLastI = i;
                break;
            }
        }
        double value = cubicCurves(t, 0, mControlPoint1.y, mControlPoint2.y, 1);
        // Outputs above 0.999 snap to exactly 1.
        if (value > 0.999d) {
            value = 1;
            mLastI = 0;
        }
        return (float) value;
    }

    /**
     * Bernstein form of a one-dimensional cubic Bézier evaluated at t.
     */
    private static double cubicCurves(double t, double value0, double value1, double value2, double value3) {
        double u = 1 - t;
        double tt = t * t;
        double uu = u * u;
        return uu * u * value0 + 3 * uu * t * value1 + 3 * u * tt * value2 + tt * t * value3;
    }
}
