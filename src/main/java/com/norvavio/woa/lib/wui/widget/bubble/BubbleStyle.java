package com.norvavio.woa.lib.wui.widget.bubble;

import android.view.View;

import androidx.annotation.ColorInt;

/** The look of a bubble: a rounded box with an arrow on one side pointing at a target. */
public interface BubbleStyle {

    enum ArrowDirection {
        None, Left, Up, Right, Down
    }

    /** Where along its side the arrow sits. */
    enum ArrowPosPolicy {
        /** In line with the center of the view set by {@link #setArrowTo(View)}. */
        TargetCenter,
        /** In the middle of the side. */
        SelfCenter,
        /** The arrow-pos delta away from the start of the side. */
        SelfBegin,
        /** The arrow-pos delta away from the end of the side. */
        SelfEnd
    }

    void setArrowDirection(ArrowDirection arrowDirection);

    ArrowDirection getArrowDirection();

    void setArrowHeight(float arrowHeight);

    float getArrowHeight();

    void setArrowWidth(float arrowWidth);

    float getArrowWidth();

    void setArrowPosPolicy(ArrowPosPolicy policy);

    ArrowPosPolicy getArrowPosPolicy();

    void setArrowPosDelta(float arrowPosDelta);

    float getArrowPosDelta();

    void setArrowTo(View targetView);

    View getArrowTo();

    void setFillColor(@ColorInt int fillColor);

    int getFillColor();

    void setBorderColor(@ColorInt int borderColor);

    int getBorderColor();

    void setBorderWidth(float borderWidth);

    float getBorderWidth();

    void setCornerRadius(float radius);

    float getCornerRadius();

    /** Redraws after changes. */
    void requestUpdateBubble();
}
