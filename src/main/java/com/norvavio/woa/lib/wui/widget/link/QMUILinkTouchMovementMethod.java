package com.norvavio.woa.lib.wui.widget.link;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 处理 {@link ITouchableSpan}：按下时 setPressed(true)，在同一个 span 上抬起时 onClick
 */
public class QMUILinkTouchMovementMethod extends LinkMovementMethod {

    private static QMUILinkTouchMovementMethod sInstance;

    private ITouchableSpan mPressedSpan;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new QMUILinkTouchMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mPressedSpan = getTouchableSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan));
                onPressed(widget, mPressedSpan);
                return true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            ITouchableSpan touched = getTouchableSpan(widget, buffer, event);
            if (mPressedSpan != null && touched != mPressedSpan) {
                releasePressed(buffer);
            }
            if (mPressedSpan != null) {
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (mPressedSpan != null) {
                ITouchableSpan span = mPressedSpan;
                boolean click = shouldClick(widget) && getTouchableSpan(widget, buffer, event) == span;
                releasePressed(buffer);
                if (click) {
                    span.onClick(widget);
                }
                return true;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            if (mPressedSpan != null) {
                releasePressed(buffer);
                return true;
            }
        }
        return false;
    }

    /**
     * 子类可记录按下时间等
     */
    protected void onPressed(TextView widget, ITouchableSpan span) {
    }

    /**
     * 抬起时是否分发点击
     */
    protected boolean shouldClick(TextView widget) {
        return true;
    }

    private void releasePressed(Spannable buffer) {
        if (mPressedSpan != null) {
            mPressedSpan.setPressed(false);
            mPressedSpan = null;
        }
        Selection.removeSelection(buffer);
    }

    protected ITouchableSpan getTouchableSpan(TextView widget, Spannable buffer, MotionEvent event) {
        if (widget.getLayout() == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = widget.getLayout().getLineForVertical(y);
        if (x < widget.getLayout().getLineLeft(line) || x > widget.getLayout().getLineRight(line)) {
            return null;
        }
        int off = widget.getLayout().getOffsetForHorizontal(line, x);
        ITouchableSpan[] spans = buffer.getSpans(off, off, ITouchableSpan.class);
        return spans.length > 0 ? spans[spans.length - 1] : null;
    }
}
