/*
 * Adapts a repository callback that delivers a flat list of chats into an API callback that
 * receives the chats grouped by box type. On success, each non-null chat goes into a map keyed by
 * boxType, and each bucket is then sorted by the chats' natural ordering. The map is handed to the
 * outer callback on the disk callback pool. Errors are wrapped with ErrorCode.create and delivered
 * on the same pool.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog
import java.util.Collections

/**
 * 自定义回调
 */
class InnerBoxListCallback(private val callback: com.velberia.kim.core.api.callback.IResultCallback<Map<Int, List<KIMCoreChat>>>?) : com.velberia.kim.core.repository.callback.IResultCallback<List<KIMCoreChat>?> {

    override fun onSuccess(boxList: List<KIMCoreChat>?) {
        WLog.log("InnerBoxListCallback", "getBoxList onSuccess Thread:" + Thread.currentThread())

        if (null == callback) {
            return
        }

        // A null or empty list yields an empty map, and that empty map is still delivered.
        val mapList: MutableMap<Int,MutableList<KIMCoreChat>> = mutableMapOf()

        boxList?.let {
            for (chat in it) {
                if(null == chat) continue

                if(mapList.containsKey(chat.boxType)){
                    mapList[chat.boxType]!!.add(chat)
                }else{
                    val v = mutableListOf<KIMCoreChat>()
                    v.add(chat)
                    mapList[chat.boxType] = v
                }
            }

            for (key in mapList.keys){
                Collections.sort(mapList[key])
            }
        }

        // Grouping and sorting run on the calling thread. If ensureDiskCallbackPool returns null,
        // the outer callback is never invoked.
        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("InnerBoxListCallback#onSuccess") {

            callback.onSuccess(mapList)
        }
    }

    override fun onError(error: CommonResult) {
        WLog.log("InnerBoxListCallback", "getBoxList onError:$error")

        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("InnerBoxListCallback#onError") {

            callback?.onError(ErrorCode.create(error))
        }
    }
}
