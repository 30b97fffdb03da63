/*
 * Looks up the static drawable resource id for a named sticker in the "jxm" set, through the
 * shared local sticker manager and the application context.
 */
package com.velberia.kim.sticker.util;

import android.content.Context;

import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.sdk.sticker.manager.LocalStickerManager;

public class StickerImageData {

    public static int getStickerImgBiggerByName(String name) {
        Context context = WAppRuntime.getApplication().getApplicationContext();
        return LocalStickerManager.getInstance(context).getStaticResIdByName("jxm", name);
    }
}
