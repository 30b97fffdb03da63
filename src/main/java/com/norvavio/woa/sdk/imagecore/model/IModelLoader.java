package com.norvavio.woa.sdk.imagecore.model;

/**
 * M is the model key type and R is the data that fetchData returns. Loaders are stored in
 * LoadManager by model class.
 */
public interface IModelLoader<M, R> {

    /**
     * 从ModelKey中获取数据
     * @param model model
     * @return R 返回指定的数据
     */
    R fetchData(M model);


}
