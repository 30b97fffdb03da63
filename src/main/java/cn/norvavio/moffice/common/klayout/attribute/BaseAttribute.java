/*
 * A plain holder: every field is public and its getter returns it as is, with no checks or
 * conversion. Boxed types (Integer, Float, Boolean) use null for an unset value. Primitive fields
 * rely on their defaults instead, so a false or 0 cannot be told apart from a value set
 * explicitly. Apart from visibility, alpha and clipChildren, fields start at Java's defaults.
 */
package cn.norvavio.moffice.common.klayout.attribute;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The attributes of one view in a klayout layout, as parsed; null (or the default) means not set,
 * and ViewAttributeBinder then leaves the view's own setting.
 */
public class BaseAttribute {
    public String tag;
    /**
     * Null means the size was not given.
     */
    public Integer width;
    public Integer height;
    public Integer minWidth;
    public Integer minHeight;
    public Drawable background;
    /**
     * Primitive, so an unset value reads as false.
     */
    public boolean effect;
    /**
     * The all-sides padding and the four per-side values are separate fields, and each is null on
     * its own when not given.
     */
    public Integer padding;
    public Integer paddingTop;
    public Integer paddingBottom;
    public Integer paddingLeft;
    public Integer paddingRight;
    /**
     * Likewise for margins, with start and end kept apart from left and right.
     */
    public Integer margin;
    public Integer marginTop;
    public Integer marginBottom;
    public Integer marginLeft;
    public Integer marginRight;
    public Integer marginStart;
    public Integer marginEnd;
    /**
     * Alignment targets are strings, null when not given, unlike the parent-alignment booleans
     * below.
     */
    public String alignBottom;
    public String alignTop;
    public String alignStart;
    public String alignLeft;
    public String alignEnd;
    public String alignRight;
    /**
     * Primitive booleans: false means both not set and set to false.
     */
    public boolean alignParentTop;
    public boolean alignParentBottom;
    public boolean alignParentLeft;
    public boolean alignParentRight;
    public boolean centerVertical;
    public boolean centerHorizontal;
    public boolean centerInParent;
    /**
     * 0 when not given.
     */
    public int layoutGravity;
    public Float weight;
    /**
     * View.VISIBLE is also 0, so this default matches an unset int.
     */
    public int visibility = View.VISIBLE;
    /**
     * -1 lies outside a view's 0 to 1 alpha range, so it can mark alpha as not given.
     */
    public float alpha = -1.0F;
    /**
     * Relative positions are strings, null when not given.
     */
    public String belowOf;
    public String aboveOf;
    public String toLeftOf;
    public String toRightOf;
    /**
     * Starts true, unlike the other primitive booleans.
     */
    public boolean clipChildren = true;
    /**
     * From here on the booleans are boxed, so null means not given.
     */
    public Boolean focusable;
    public Boolean focusableInTouchMode;
    /**
     * Stored as strings, null when not given.
     */
    public String scrollbars;
    public String scrollbarStyle;
    public Boolean clickable;
    public Boolean fitsSystemWindows;
    public Boolean clipToPadding;
    public String layoutDirection;
    public String contentDescription;
    public String importantForAccessibility;
    /**
     * Null when not given.
     */
    public Float elevation;

    public String getTag() {
        return tag;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getMinWidth() {
        return minWidth;
    }

    public Integer getMinHeight() {
        return minHeight;
    }

    public Drawable getBackground() {
        return background;
    }

    public boolean isEffect() {
        return effect;
    }

    public Integer getPadding() {
        return padding;
    }

    public Integer getPaddingTop() {
        return paddingTop;
    }

    public Integer getPaddingBottom() {
        return paddingBottom;
    }

    public Integer getPaddingLeft() {
        return paddingLeft;
    }

    public Integer getPaddingRight() {
        return paddingRight;
    }

    public Integer getMargin() {
        return margin;
    }

    public Integer getMarginTop() {
        return marginTop;
    }

    public Integer getMarginBottom() {
        return marginBottom;
    }

    public Integer getMarginLeft() {
        return marginLeft;
    }

    public Integer getMarginRight() {
        return marginRight;
    }

    public Integer getMarginStart() {
        return marginStart;
    }

    public Integer getMarginEnd() {
        return marginEnd;
    }

    public String getAlignBottom() {
        return alignBottom;
    }

    public String getAlignTop() {
        return alignTop;
    }

    public String getAlignStart() {
        return alignStart;
    }

    public String getAlignLeft() {
        return alignLeft;
    }

    public String getAlignEnd() {
        return alignEnd;
    }

    public String getAlignRight() {
        return alignRight;
    }

    public boolean isAlignParentTop() {
        return alignParentTop;
    }

    public boolean isAlignParentBottom() {
        return alignParentBottom;
    }

    public boolean isAlignParentLeft() {
        return alignParentLeft;
    }

    public boolean isAlignParentRight() {
        return alignParentRight;
    }

    public boolean isCenterVertical() {
        return centerVertical;
    }

    public boolean isCenterHorizontal() {
        return centerHorizontal;
    }

    public boolean isCenterInParent() {
        return centerInParent;
    }

    public int getLayoutGravity() {
        return layoutGravity;
    }

    public Float getWeight() {
        return weight;
    }

    public int getVisibility() {
        return visibility;
    }

    /**
     * Returns -1 when alpha was not given.
     */
    public float getAlpha() {
        return alpha;
    }

    public String getBelowOf() {
        return belowOf;
    }

    public String getAboveOf() {
        return aboveOf;
    }

    public String getToLeftOf() {
        return toLeftOf;
    }

    public String getToRightOf() {
        return toRightOf;
    }

    public boolean isClipChildren() {
        return clipChildren;
    }

    /**
     * Returns a Boolean that may be null; unboxing it directly, as in if (attr.isFocusable()),
     * throws NullPointerException.
     */
    public Boolean isFocusable() {
        return focusable;
    }

    public Boolean isFocusableInTouchMode() {
        return focusableInTouchMode;
    }

    public String getScrollbars() {
        return scrollbars;
    }

    public String getScrollbarStyle() {
        return scrollbarStyle;
    }

    /**
     * Null when clickable was not given.
     */
    public Boolean getClickable() {
        return clickable;
    }

    public Boolean isFitsSystemWindows() {
        return fitsSystemWindows;
    }

    public Boolean isClipToPadding() {
        return clipToPadding;
    }

    public String getLayoutDirection() {
        return layoutDirection;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public String getImportantForAccessibility() {
        return importantForAccessibility;
    }

    /**
     * Null when elevation was not given.
     */
    public Float getElevation() {
        return elevation;
    }
}
