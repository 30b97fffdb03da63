/*
 * Adds headers to an OkHttp request builder from whatever model loader is registered for
 * ImageUrlModel in the image-core LoadManager, passing the request's URL and adding each returned
 * name/value pair.
 */
package com.norvavio.woa.sdk.imageglide4wrap.utils;

import com.norvavio.woa.sdk.imagecore.internal.LoadManager;
import com.norvavio.woa.sdk.imagecore.model.IModelLoader;
import com.norvavio.woa.sdk.imagecore.model.ImageUrlModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class HeadersProcessUtil {
    private HeadersProcessUtil() {
    }

    /**
     * 添加全局 Header
     */
    public static void addGlobalHeader(Request.Builder builder) {
        // Any failure, including a builder with no URL yet or a null header map, is swallowed, so
        // the request goes out with whatever headers were added before it.
        try {
            IModelLoader<ImageUrlModel, Map<String, String>> modelLoader
                    = (IModelLoader) LoadManager.getInstance().getModelLoaderMap().get(ImageUrlModel.class);
            if (modelLoader != null) {
                // The request's URL goes along, so the loader can tell whether it is a service host.
                Map<String, String> headerMap = modelLoader.fetchData(new ImageUrlModel(builder.build().url().toString(), new HashMap<>()));
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
        }
    }
}
