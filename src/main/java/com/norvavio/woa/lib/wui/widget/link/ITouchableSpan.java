package com.norvavio.woa.lib.wui.widget.link;

import android.view.View;

/**
 * 可按压、可点击的 span，由 {@link QMUILinkTouchMovementMethod} 分发按下状态和点击
 */
public interface ITouchableSpan {

    void setPressed(boolean pressed);

    void onClick(View widget);
}
