package cn.norvavio.moffice.common.klayout.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Looks klayout's resources up by name (see PluginHelper for where from), and parses the values
 * of its layout attributes.
 */
public final class InflaterHelper {
    private static final Map<String, String> STRINGS = new HashMap<>();

    private InflaterHelper() {
        throw new RuntimeException("cannot invoke");
    }

    private static int identifier(String name, String type) {
        Resources res = PluginHelper.getResources();
        String pkg = PluginHelper.getPackageName();
        return res == null || pkg == null ? 0 : res.getIdentifier(name, type, pkg);
    }

    /**
     * The string resource of that name formatted with args; "" when there is none.
     */
    public static String parseString(String name, Object... args) {
        return string(name, false, args);
    }

    /**
     * Like parseString; with cache the text looked up before is reused until clean.
     */
    public static String string(String name, boolean cache, Object... args) {
        String text = null;
        synchronized (STRINGS) {
            if (cache) {
                text = STRINGS.get(name);
            }
            if (text == null) {
                int id = identifier(name, "string");
                text = id == 0 ? "" : PluginHelper.getResources().getString(id);
                if (cache) {
                    STRINGS.put(name, text);
                }
            }
        }
        return args == null || args.length == 0 ? text : String.format(Locale.getDefault(), text, args);
    }

    /**
     * Drops the cached strings, e.g. after the language changed.
     */
    public static void clean() {
        synchronized (STRINGS) {
            STRINGS.clear();
        }
    }

    /**
     * The drawable resource of that name, or null.
     */
    public static Drawable parseDrawable(String name) {
        int id = identifier(name, "drawable");
        return id == 0 ? null : PluginHelper.getResources().getDrawable(id, null);
    }

    /**
     * "#RRGGBB"/"#AARRGGBB" or the name of a colour resource; null when neither.
     */
    public static Integer parseColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        if (value.startsWith("#")) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        int id = identifier(value.startsWith("@color/") ? value.substring(7) : value, "color");
        return id == 0 ? null : PluginHelper.getResources().getColor(id, null);
    }

    /**
     * "left|center_vertical" and the like; unknown parts are ignored.
     */
    public static int parseGravity(String value) {
        int gravity = Gravity.NO_GRAVITY;
        if (value == null) {
            return gravity;
        }
        for (String part : value.split("\\|")) {
            switch (part.trim()) {
                case "left": gravity |= Gravity.LEFT; break;
                case "right": gravity |= Gravity.RIGHT; break;
                case "top": gravity |= Gravity.TOP; break;
                case "bottom": gravity |= Gravity.BOTTOM; break;
                case "start": gravity |= Gravity.START; break;
                case "end": gravity |= Gravity.END; break;
                case "center": gravity |= Gravity.CENTER; break;
                case "center_vertical": gravity |= Gravity.CENTER_VERTICAL; break;
                case "center_horizontal": gravity |= Gravity.CENTER_HORIZONTAL; break;
                default: break;
            }
        }
        return gravity;
    }

    /**
     * A size such as "12dp", "14sp" or "3px" in pixels; a bare number is taken as dp.
     */
    public static float parseDeminsF(String value) {
        Resources res = PluginHelper.getResources();
        if (TextUtils.isEmpty(value) || res == null) {
            return 0;
        }
        String v = value.trim().toLowerCase(Locale.ROOT);
        int unit = TypedValue.COMPLEX_UNIT_DIP;
        if (v.endsWith("px")) {
            unit = TypedValue.COMPLEX_UNIT_PX;
            v = v.substring(0, v.length() - 2);
        } else if (v.endsWith("sp")) {
            unit = TypedValue.COMPLEX_UNIT_SP;
            v = v.substring(0, v.length() - 2);
        } else if (v.endsWith("dp") || v.endsWith("dip")) {
            v = v.substring(0, v.length() - (v.endsWith("dip") ? 3 : 2));
        }
        try {
            return TypedValue.applyDimension(unit, Float.parseFloat(v), res.getDisplayMetrics());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A bare number of dp in pixels.
     */
    public static float parseDeminsF(int value) {
        return parseDeminsF(String.valueOf(value));
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * The background with a light grey press ripple over it.
     */
    public static void setBackgroundWithRipple(View view, Drawable background) {
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(Color.LTGRAY), background, null));
    }
}
