/*
 * Copies the values of a TextViewAttribute onto a TextView after the base binder has applied its
 * own ones. apply() visits each text setting in a fixed order and writes it only when it is set: a
 * positive number, a non-null object or a non-empty string. Helper methods handle gravity,
 * alignment names and drawable bounds.
 */
package cn.norvavio.binding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.moffice.common.klayout.attribute.TextViewAttribute;
import cn.norvavio.moffice.common.klayout.util.InflaterHelper;

public class TextViewBinder<T extends TextView, M extends TextViewAttribute> extends ViewAttributeBinder<T, M> {

    @Override
    public void apply() {
        // The base binder runs first, so any text settings written below take effect after
        // whatever it applies.
        super.apply();
        int maxLength = getAttribute().getMaxLength();
        if (maxLength > 0) {
            // This replaces every existing input filter with one length filter. A zero or negative
            // max length leaves the current filters alone.
            view.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }
        int maxEms = getAttribute().getMaxEms();
        if (maxEms > 0) {
            view.setMaxEms(maxEms);
        }
        TruncateAt ellipsize = getAttribute().getEllipsize();
        if (ellipsize != null) {
            view.setEllipsize(ellipsize);
        }
        // applyGravity is protected so subclasses can change how gravity is chosen. It runs before
        // textAlignment is applied.
        applyGravity();
        String align = getAttribute().getTextAlignment();
        if (!TextUtils.isEmpty(align)) {
            // Names that are not recognised map to -1 and are skipped, so a value like "justify"
            // leaves the alignment unchanged.
            int alignment = parseTextAlignment(align);
            if (alignment >= 0) {
                view.setTextAlignment(alignment);
            }
        }
        int lines = getAttribute().getLines();
        // singleLine overrides both lines and maxLines. For example, lines=3 with singleLine set
        // results in setLines(1) and setMaxLines(1).
        if (getAttribute().isSingleLine()) {
            lines = 1;
        }
        if (lines > 0) {
            view.setLines(lines);
        }
        int maxLines = getAttribute().getMaxLines();
        if (getAttribute().isSingleLine()) {
            maxLines = 1;
        }
        if (maxLines > 0) {
            view.setMaxLines(maxLines);
        }
        String hint = getAttribute().getHint();
        if (!TextUtils.isEmpty(hint)) {
            view.setHint(InflaterHelper.parseString(hint));
        }
        Integer hintColor = getAttribute().getTextColorHint();
        if (hintColor != null) {
            view.setHintTextColor(hintColor.intValue());
        }
        Integer highlight = getAttribute().getHighlightColor();
        if (highlight != null) {
            view.setHighlightColor(highlight);
        }
        String text = getAttribute().getText();
        if (!TextUtils.isEmpty(text)) {
            view.setText(InflaterHelper.parseString(text));
        }
        // parseColor can yield null, and in that case the current text color is kept.
        Integer color = InflaterHelper.parseColor(getAttribute().getTextColor());
        if (color != null) {
            view.setTextColor(color);
        }
        String sizeStr = getAttribute().getTextSize();
        if (!TextUtils.isEmpty(sizeStr)) {
            try {
                // "dip" is tested after "dp" without conflict, because "dip" does not end with
                // "dp". For example, "14sp" is cut to "14" and applied as 14 scaled pixels, and
                // "1.5px" becomes 1.5 raw pixels.
                if (sizeStr.endsWith("dp")) {
                    float textSize = Float.valueOf(sizeStr.substring(0, sizeStr.length() - 2)).floatValue();
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                } else if (sizeStr.endsWith("dip")) {
                    float textSize = Float.valueOf(sizeStr.substring(0, sizeStr.length() - 3)).floatValue();
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                } else if (sizeStr.endsWith("px")) {
                    float textSize = Float.valueOf(sizeStr.substring(0, sizeStr.length() - 2)).floatValue();
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                } else if (sizeStr.endsWith("sp")) {
                    float textSize = Float.valueOf(sizeStr.substring(0, sizeStr.length() - 2)).floatValue();
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }  else {
                    // A size without unit is a layout dimension, converted back to dp
                    int deminsSize = Integer.valueOf(sizeStr).intValue();
                    float density = InflaterHelper.getDensity(view.getContext());
                    float textSize = InflaterHelper.parseDeminsF(deminsSize) / density;
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                }
            } catch (Exception e) {
                // Any parse failure leaves the text size unchanged, and only the stack trace is
                // printed.
                e.printStackTrace();
            }
        }
        int style = getAttribute().getTextStyle();
        // A style of 0 skips setTypeface, so the existing typeface is kept. Other styles are
        // applied on top of Typeface.DEFAULT.
        if (style > 0) {
            view.setTypeface(Typeface.DEFAULT, style);
        }
        boolean includeFontPadding = getAttribute().getIncludeFontPadding();
        // Unlike the other settings, this one is always written, whatever value the attribute
        // holds.
        view.setIncludeFontPadding(includeFontPadding);
        Drawable left = getAttribute().getDrawableLeft();
        Drawable right = getAttribute().getDrawableRight();
        Drawable top = getAttribute().getDrawableTop();
        Drawable bottom = getAttribute().getDrawableBottom();
        // setCompoundDrawables needs bounds already set on each drawable, which is why
        // setDrawableBounds runs first. The argument order is left, top, right, bottom.
        if (left != null || right != null || top != null || bottom != null) {
            setDrawableBounds(left);
            setDrawableBounds(top);
            setDrawableBounds(right);
            setDrawableBounds(bottom);
            view.setCompoundDrawables(left, top, right, bottom);
        }
        Integer padding = getAttribute().getDrawablePadding();
        if (padding != null) {
            view.setCompoundDrawablePadding(padding);
        }
        // Text direction is set to follow the locale on every apply, after all other settings.
        view.setTextDirection(View.TEXT_DIRECTION_LOCALE);
    }

    protected void applyGravity() {
        int gravity = getAttribute().getGravity();
        if (gravity != 0) {
            view.setGravity(gravity);
        } else {
            // A gravity of 0 counts as unset and falls back to start and left.
            view.setGravity(Gravity.START | Gravity.LEFT);
        }
    }

    /**
     * Maps layout-style alignment names to View TEXT_ALIGNMENT constants. Any other name returns
     * -1.
     */
    private static int parseTextAlignment(String align) {
        switch (align) {
            case "inherit": return View.TEXT_ALIGNMENT_INHERIT;
            case "gravity": return View.TEXT_ALIGNMENT_GRAVITY;
            case "textStart": return View.TEXT_ALIGNMENT_TEXT_START;
            case "textEnd": return View.TEXT_ALIGNMENT_TEXT_END;
            case "center": return View.TEXT_ALIGNMENT_CENTER;
            case "viewStart": return View.TEXT_ALIGNMENT_VIEW_START;
            case "viewEnd": return View.TEXT_ALIGNMENT_VIEW_END;
            default: return -1;
        }
    }

    private void setDrawableBounds(Drawable drawable) {
        if (drawable != null) {
            // The bounds use the drawable's minimum size, placed at the origin. A null drawable is
            // skipped.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
    }
}
