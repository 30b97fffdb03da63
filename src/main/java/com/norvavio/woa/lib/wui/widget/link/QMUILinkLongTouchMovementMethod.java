package com.norvavio.woa.lib.wui.widget.link;

import android.text.method.MovementMethod;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 与 {@link QMUILinkTouchMovementMethod} 相同，但按住超过长按时间后抬起不再分发点击，交给长按处理
 */
public class QMUILinkLongTouchMovementMethod extends QMUILinkTouchMovementMethod {

    private static QMUILinkLongTouchMovementMethod sInstance;

    private long mPressedTime;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new QMUILinkLongTouchMovementMethod();
        }
        return sInstance;
    }

    @Override
    protected void onPressed(TextView widget, ITouchableSpan span) {
        mPressedTime = System.currentTimeMillis();
    }

    @Override
    protected boolean shouldClick(TextView widget) {
        return System.currentTimeMillis() - mPressedTime < ViewConfiguration.getLongPressTimeout();
    }
}
