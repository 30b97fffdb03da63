/*
 * Callback that adds IModelKey loaders to the shared registry map.
 */
package com.norvavio.woa.sdk.imagecore.model;

import java.util.Map;

public interface IRegisterModelLoader {
    void registerModelLoaders(Map<Class<? extends IModelKey>, IModelLoader<? extends IModelKey, ?>> registry);
}
