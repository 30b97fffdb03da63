/*
 * Routes cache calls to one of five IDocsNativeCache instances, chosen by an integer type code
 * held in a SparseArray. Calls for a single type go to the matching cache. The two removeAllCache
 * overloads walk every registered cache, either dropping one key from each or clearing each
 * entirely. Every method is synchronized on this object, so calls through the manager do not
 * interleave.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.SparseArray

/**
 * 缓存管理类
 */
object DocsNativeShareDataCacheManager {

    /**
     * 文档分享页
     */
    const val DOCS_NATIVE_SHARE_DATA = 1000

    /**
     * 文档安全设置
     */
    const val DOCS_NATIVE_SHARE_SECURE_DATA = 1001

    /**
     *  文档成员
     */
    const val DOCS_NATIVE_SHARE_MEMBER_DATA = 1002

    /**
     * 文档权限申请
     */
    const val DOCS_NATIVE_SHARE_PERMISSION_DATA = 1003

    /**
     * 文档link分享页
     */
    const val DOCS_NATIVE_SHARE_FILE_SECURE_DATA = 1004

    private val mCacheArray =  SparseArray<IDocsNativeCache>().apply {
        this.put(DOCS_NATIVE_SHARE_SECURE_DATA,DocsNativeSecureDataLruCache())
        this.put(DOCS_NATIVE_SHARE_DATA,DocsNativeShareDataLruCache())
        this.put(DOCS_NATIVE_SHARE_MEMBER_DATA,DocsNativeShareMemberDataLruCache())
        this.put(DOCS_NATIVE_SHARE_PERMISSION_DATA,DocsNativeFilePermissionDataLruCache())
        this.put(DOCS_NATIVE_SHARE_FILE_SECURE_DATA,DocsNativeFileSecureDataLruCache())
    }



    @Synchronized
    fun putCache(dataCacheType: Int, key: Long, dataString: String){
        // An unregistered type code gets null from the SparseArray, so this call, like the other
        // lookups here, throws NullPointerException.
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
        // Visits the caches in ascending type-code order, 1000 through 1004, removing the key from
        // each.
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
