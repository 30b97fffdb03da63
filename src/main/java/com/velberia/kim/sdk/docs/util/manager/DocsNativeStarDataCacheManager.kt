/*
 * Maps an integer type code to an IDocsNativeCache through a SparseArray that registers only one
 * cache, under code 1000, and forwards put, get and remove calls to it. Its methods are
 * synchronized on this object, and the two removeAllCache overloads loop over the registered
 * caches.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.SparseArray

/**
 * 缓存数据管理类
 */
object DocsNativeStarDataCacheManager {

    /**
     * 标签查询搜文档文件类型
     */
    const val DOCS_NATIVE_SEARCH_STAR_DATA = 1000

    private val mCacheArray =  SparseArray<IDocsNativeCache>().apply {
        this.put(DOCS_NATIVE_SEARCH_STAR_DATA,DocsNativeSearchTagDocTypeLruCache())
    }


    @Synchronized
    fun putCache(dataCacheType: Int, key: Long, dataString: String){
        // Any code other than 1000 finds no entry, and the call throws NullPointerException.
        mCacheArray[dataCacheType].putCache(key,dataString)
    }

    @Synchronized
    fun  removeCache(dataCacheType: Int, key: Long){
        mCacheArray[dataCacheType].removeCache(key)
    }

    /**
     * 删除所有同一个key对应的数据
     */
    @Synchronized
    fun  removeAllCache(key: Long){
        for(index in 0 until mCacheArray.size()){
            val keyIndex = mCacheArray.keyAt(index)
            mCacheArray.valueAt(index).removeCache(key)
        }
    }

    /**
     * 删除所有缓存数据
     */
    @Synchronized
    fun  removeAllCache(){
        for(index in 0 until mCacheArray.size()){
            val keyIndex = mCacheArray.keyAt(index)
            mCacheArray.valueAt(index).removeAllCache()
        }
    }


    @Synchronized
    fun getCache(dataCacheType: Int, key: Long):String{
        return mCacheArray[dataCacheType].getCache(key)
    }

}
