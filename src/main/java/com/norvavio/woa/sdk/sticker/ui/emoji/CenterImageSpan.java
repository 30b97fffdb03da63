/*
 * Draws a drawable inside text as a span, widening the line's font metrics to the drawable's
 * height and drawing it centred between line top and bottom, with an equal gap on each side.
 */
package com.norvavio.woa.sdk.sticker.ui.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片在行内垂直居中
 */
public class CenterImageSpan extends ImageSpan {
    /**
     * Gap on each side in pixels; it stays 0 until setPaddingInHorizontal is called.
     */
    private int mHorizontalPadding;

    public CenterImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // fm may be null, and then only the width is computed. Example: a 48 px drawable with font
        // height 40 gives ascent -34 and descent 14.
        if (fm != null) {
            Paint.FontMetricsInt pfm= paint.getFontMetricsInt();
            // centre the drawable's height around a quarter of the font height above the baseline
            int fontHeight = pfm.bottom - pfm.top;
            int drHeight   = rect.bottom-rect.top;
            int fontAsc = -(drHeight / 2 + fontHeight / 4);
            int fontDes = drHeight / 2 - fontHeight / 4;
            fm.top  = fontAsc;
            fm.ascent  = fontAsc;
            fm.bottom  = fontDes;
            fm.descent = fontDes;
        }
        // The width is bounds.right, which is correct when the bounds start at x 0; a width of 48
        // with padding 4 gives 56.
        return rect.right + mHorizontalPadding *2;
    }

    @Override
    public void draw(
            Canvas canvas, CharSequence text,
            int start, int end, float x,
            int top, int y, int bottom, Paint paint
    ) {
        Drawable d = getDrawable();
        paint.getFontMetricsInt();
        int yTmp = top + (bottom - top) / 2 - d.getBounds().height() / 2;
        // save and restore keep the translation from shifting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x + mHorizontalPadding, yTmp);
        d.draw(canvas);
        canvas.restore();
    }

    public void setPaddingInHorizontal(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
    }
}
