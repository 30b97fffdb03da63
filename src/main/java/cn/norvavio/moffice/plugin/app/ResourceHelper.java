package cn.norvavio.moffice.plugin.app;

import android.content.Context;
import android.content.res.Resources;

import cn.norvavio.moffice.open.sdk.interf.IResourceManager;

public final class ResourceHelper {

    private ResourceHelper() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * The resources an engine view of this context draws from: the context's own.
     */
    public static IResourceManager getResourceProxy(final Context context) {
        return new IResourceManager() {
            @Override
            public Resources getResources() {
                return context.getResources();
            }
        };
    }
}
