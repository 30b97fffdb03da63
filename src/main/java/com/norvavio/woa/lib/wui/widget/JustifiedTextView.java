/*
 * Once a layout exists, onDraw replaces TextView drawing: it walks the layout's lines, draws
 * final, short or paragraph-ending lines whole at the layout's left edge, and draws every other
 * line character by character from the left edge with an even gap that fills the content width.
 */
package com.norvavio.woa.lib.wui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 两端对齐的文本：除最后一行外，每行把剩余宽度平均分到字符之间。
 * setAlignOnlyOneLine(true) 时只有一行的文本也铺满整行。
 */
public class JustifiedTextView extends AppCompatTextView {

    private boolean mAlignOnlyOneLine = false;

    public JustifiedTextView(Context context) {
        this(context, null);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlignOnlyOneLine(boolean alignOnlyOneLine) {
        mAlignOnlyOneLine = alignOnlyOneLine;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Without a layout there are no line bounds, so the stock drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The view's paint draws every line, so it takes the current text colour and drawable
        // state first.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        int viewWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int lineCount = layout.getLineCount();
        canvas.save();
        // Moves the origin to the content area's top-left, so x 0 is the left edge of the text
        // box.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        for (int i = 0; i < lineCount; i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            float baseline = layout.getLineBaseline(i);
            boolean lastLine = i == lineCount - 1;
            boolean justify = !lastLine || (mAlignOnlyOneLine && lineCount == 1);
            String trimmed = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            // A line ending in a newline closes a paragraph and is not stretched; a line under two
            // characters has no gap to widen.
            if (!justify || trimmed.length() < 2 || line.endsWith("\n")) {
                canvas.drawText(trimmed, layout.getLineLeft(i), baseline, paint);
                continue;
            }
            float lineWidth = paint.measureText(trimmed);
            // Spare width split over the gaps between characters: width 100, text 80 and 5
            // characters give 4 gaps of 5.
            float gap = (viewWidth - lineWidth) / (trimmed.length() - 1);
            float x = 0;
            for (int c = 0; c < trimmed.length(); c++) {
                String ch = String.valueOf(trimmed.charAt(c));
                canvas.drawText(ch, x, baseline, paint);
                x += paint.measureText(ch) + gap;
            }
        }
        canvas.restore();
    }
}
