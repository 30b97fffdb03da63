package cn.norvavio.moffice.plugin.app.entrance.loading;

import android.app.Activity;
import android.content.Intent;

import cn.norvavio.moffice.util.MiuiUtil;

/**
 * On Smartisan's desktop mode a document opened from a special window keeps that window's origin.
 */
public final class SmartisanIntentUtil {

    private SmartisanIntentUtil() {
        throw new RuntimeException("cannot invoke");
    }

    public static void smartisanIntent(Activity activity, Intent intent) {
        if (MiuiUtil.isFromSmartisanPcSpecial(activity)) {
            intent.putExtra("isFrom", activity.getIntent().getStringExtra("isFrom"));
        }
    }
}
