/*
 * A clickable span drawn in one fixed colour. updateDrawState sets only that colour and doesn't
 * call the parent, so there is no underline. Subclasses handle clicks.
 */
package com.norvavio.woa.sdk.login.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ForegroundColorClickableSpan extends ClickableSpan {
    private final int mColor;

    public ForegroundColorClickableSpan(int color) {
        mColor = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mColor);
    }
}
