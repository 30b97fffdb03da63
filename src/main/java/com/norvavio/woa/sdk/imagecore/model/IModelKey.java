package com.norvavio.woa.sdk.imagecore.model;

/**
 * 图片模型的缓存标识：相等的 key 指向同一张图片
 */
public interface IModelKey {
    String getKey();
}
