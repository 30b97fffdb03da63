/*
 * Holds the TextView attributes of one klayout layout node as public fields, each also readable
 * through a getter of the same name; ButtonAttribute and EditTextAttribute extend it, and it
 * extends BaseAttribute.
 */
package cn.norvavio.moffice.common.klayout.attribute;

import android.graphics.drawable.Drawable;
import android.text.TextUtils.TruncateAt;

/**
 * The attributes of a TextView in a klayout layout; 0, null or empty means not set.
 */
public class TextViewAttribute extends BaseAttribute {
    public int maxLength;
    public int maxEms;
    public TruncateAt ellipsize;
    public String textAlignment;
    public int lines;
    /**
     * A primitive boolean, so false stands both for not set and for off.
     */
    public boolean singleLine;
    public int maxLines;
    public String hint;
    /**
     * Boxed, as are highlightColor and drawablePadding, so null can mean not set while 0 stays an
     * ordinary value.
     */
    public Integer textColorHint;
    public Integer highlightColor;
    public String text;
    /**
     * Kept as text, as is textSize, rather than as a number like textColorHint.
     */
    public String textColor;
    public String textSize;
    public int textStyle;
    /**
     * Starts true, unlike the other flags, so a node that leaves it out keeps font padding.
     */
    public boolean includeFontPadding = true;
    /**
     * Null on any of the four sides means no compound drawable there.
     */
    public Drawable drawableLeft;
    public Drawable drawableRight;
    public Drawable drawableTop;
    public Drawable drawableBottom;
    public Integer drawablePadding;
    public int gravity;

    public int getMaxLength() {
        return maxLength;
    }

    public int getMaxEms() {
        return maxEms;
    }

    public TruncateAt getEllipsize() {
        return ellipsize;
    }

    public String getTextAlignment() {
        return textAlignment;
    }

    public int getLines() {
        return lines;
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public String getHint() {
        return hint;
    }

    public Integer getTextColorHint() {
        return textColorHint;
    }

    public Integer getHighlightColor() {
        return highlightColor;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextSize() {
        return textSize;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public boolean getIncludeFontPadding() {
        return includeFontPadding;
    }

    public Drawable getDrawableLeft() {
        return drawableLeft;
    }

    public Drawable getDrawableRight() {
        return drawableRight;
    }

    public Drawable getDrawableTop() {
        return drawableTop;
    }

    public Drawable getDrawableBottom() {
        return drawableBottom;
    }

    public Integer getDrawablePadding() {
        return drawablePadding;
    }

    public int getGravity() {
        return gravity;
    }
}
