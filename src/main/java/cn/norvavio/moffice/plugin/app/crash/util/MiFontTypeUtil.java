package cn.norvavio.moffice.plugin.app.crash.util;

import android.graphics.Typeface;
import android.widget.TextView;

import cn.norvavio.moffice.plugin.flavor.CustomAppConfig;

/**
 * The medium weight of Xiaomi's system font; other builds keep the view's font.
 */
public final class MiFontTypeUtil {

    private MiFontTypeUtil() {
        throw new RuntimeException("cannot invoke");
    }

    public static void setMiProMediumTypeFace(TextView view) {
        if (view != null && CustomAppConfig.isXiaomi()) {
            view.setTypeface(Typeface.create("mipro-medium", Typeface.NORMAL));
        }
    }
}
