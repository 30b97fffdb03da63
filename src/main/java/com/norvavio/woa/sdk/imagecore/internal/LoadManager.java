/*
 * Process-wide holder for the active IImageLoadStrategy and for the registry that maps IModelKey
 * classes to their loaders. WImageLoader reads the strategy through getLoadStrategy, and
 * registration callbacks fill the map in place.
 */
package com.norvavio.woa.sdk.imagecore.internal;

import com.norvavio.woa.sdk.imagecore.IImageLoadStrategy;
import com.norvavio.woa.sdk.imagecore.model.IModelKey;
import com.norvavio.woa.sdk.imagecore.model.IModelLoader;
import com.norvavio.woa.sdk.imagecore.model.IRegisterModelLoader;

import java.util.HashMap;
import java.util.Map;

public class LoadManager {
    private IImageLoadStrategy imageLoadStrategy;
    /**
     * The same map instance is passed to every registration callback and returned by
     * getModelLoaderMap, so entries from separate registrations accumulate in it. A later put for
     * the same key class replaces the earlier loader.
     */
    private final Map<Class<? extends IModelKey>, IModelLoader<? extends IModelKey, ?>> modelLoaderMap = new HashMap<>(16);
    private LoadManager(){}

    public static LoadManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 注册自定义模型解析器
     * @param loaders 自定义模型
     */
    public void registerModelLoaders( IRegisterModelLoader loaders) {
        if (loaders != null) {
            loaders.registerModelLoaders(modelLoaderMap);
        }
    }


    public IImageLoadStrategy getLoadStrategy(){
        // Guards against use before init, failing fast instead of returning null.
        if (imageLoadStrategy == null) {
            throw new RuntimeException("Cannot find implementation class of IImageLoadStrategy!");
        }
        return imageLoadStrategy;
    }

    public Map<Class<? extends IModelKey>, IModelLoader<? extends IModelKey, ?>> getModelLoaderMap(){
        return modelLoaderMap;
    }


    public void init(IImageLoadStrategy imageLoadStrategy) {
        this.imageLoadStrategy = imageLoadStrategy;
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE when this class is first used,
     * which happens on the first getInstance call.
     */
    private static class SingletonHolder{
        private static final LoadManager INSTANCE = new LoadManager();
    }


}
