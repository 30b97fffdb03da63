package cn.norvavio.moffice.plugin.app.util;

import android.content.Context;

import cn.norvavio.moffice.plugin.app.PluginApp;

import java.io.File;

/**
 * The copies of streamed documents ("wps_lite_open" in the cache) are dropped once the document
 * window closes.
 */
public final class ClearBackUp {

    private ClearBackUp() {
        throw new RuntimeException("cannot invoke");
    }

    public static void clear() {
        Context context = PluginApp.getInstance().getContext();
        if (context != null) {
            FileUtil.delAllFile(new File(context.getCacheDir(), "wps_lite_open").getAbsolutePath());
        }
    }
}
