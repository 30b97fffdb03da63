package cn.norvavio.moffice.common.klayout.util;

import android.content.Context;
import android.content.res.Resources;

import cn.norvavio.moffice.open.sdk.interf.IResourceManager;
import cn.norvavio.moffice.plugin.app.PluginApp;

/**
 * Where klayout takes its resources from: the resource manager of the engine view being loaded,
 * or else the host's own.
 */
public final class PluginHelper {
    private static volatile IResourceManager resourceManager;

    private PluginHelper() {
        throw new RuntimeException("cannot invoke");
    }

    public static void setResourceManager(IResourceManager manager) {
        resourceManager = manager;
    }

    /**
     * Null before the host was set up and no resource manager was given.
     */
    public static Resources getResources() {
        IResourceManager manager = resourceManager;
        if (manager != null && manager.getResources() != null) {
            return manager.getResources();
        }
        Context context = PluginApp.getInstance().getContext();
        return context == null ? null : context.getResources();
    }

    public static String getPackageName() {
        Context context = PluginApp.getInstance().getContext();
        return context == null ? null : context.getPackageName();
    }
}
