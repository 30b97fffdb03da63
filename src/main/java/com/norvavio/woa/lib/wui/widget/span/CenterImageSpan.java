/*
 * Measures and draws an ImageSpan so the drawable's vertical centre sits on the centre of the
 * text's ascent-to-descent box. The line's font metrics grow when the image is taller than the
 * text. getSize counts padding on both sides in the width, and draw shifts the image right by one
 * padding.
 */
package com.norvavio.woa.lib.wui.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 与文字垂直居中的图片 span，左右可留出间距
 */
public class CenterImageSpan extends ImageSpan {

    private int mPaddingHorizontal = 0;

    public CenterImageSpan(@NonNull Drawable drawable) {
        super(drawable);
    }

    public void setPaddingInHorizontal(int padding) {
        mPaddingHorizontal = padding;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The drawable's bounds are read here, so they must be set before layout; the width is
        // bounds.right plus two paddings.
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            int fontHeight = fontFm.descent - fontFm.ascent;
            int drawableHeight = rect.height();
            // 图片比文字高时撑开行高，居中对齐
            int centerY = fontFm.ascent + fontHeight / 2;
            // Example: ascent -30, descent 8 and a 60px image give centerY -11, ascent -41 and
            // descent 19, so the line grows in both directions.
            fm.ascent = Math.min(fontFm.ascent, centerY - drawableHeight / 2);
            fm.descent = Math.max(fontFm.descent, centerY + drawableHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right + mPaddingHorizontal * 2;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Baseline plus the text box's midpoint minus half the image height: baseline 100, ascent
        // -30, descent 8 and height 60 give a top of 59.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x + mPaddingHorizontal, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
