/*
 * Hands out one MutableLiveData per string key and merges posted panel lists into it on the main
 * thread, replacing panels by panelType and leaving the others in place.
 */
package com.velberia.kim.sticker.factory.impl

import androidx.lifecycle.MutableLiveData
import com.velberia.kim.sticker.service.model.EmotionPanelTabData
import com.velberia.kim.sticker.service.model.PanelType
import com.norvavio.woa.lib.utils.ThreadManager
import java.util.concurrent.ConcurrentHashMap

object PanelViewFactoryLiveDataStore {

    private val panelLiveDataStore =
        ConcurrentHashMap<String, MutableLiveData<List<EmotionPanelTabData>>>()

    @JvmStatic
    fun getLiveData(clazz: String): MutableLiveData<List<EmotionPanelTabData>> {
        ensureLiveData(clazz)
        return panelLiveDataStore[clazz]!!
    }

    @JvmStatic
    fun postEmotionPanelTabData(liveData: MutableLiveData<List<EmotionPanelTabData>>, list: List<EmotionPanelTabData>) {
        ThreadManager.getInstance().mainThread().execute {
            val liveDataValue = liveData.value
            // Set at once on the main thread, so the next post merges with this value and not with
            // one still pending.
            if (liveDataValue.isNullOrEmpty()) {
                liveData.value = list
            } else {
                val data = liveDataValue.toMutableList()
                val iter = data.iterator()
                while (iter.hasNext()) {
                    val next = iter.next()
                    if (contain(next.panelType,list)) {
                        iter.remove()
                    }
                }
                data.addAll(list)
                liveData.value = data
            }
        }
    }

    private fun contain(panelType: PanelType?, list: List<EmotionPanelTabData>): Boolean {
        list.forEach {
            if (panelType == it.panelType) {
                return true
            }
        }
        return false
    }

    private fun ensureLiveData(clazz: String) {
        if (panelLiveDataStore[clazz] == null) {
            panelLiveDataStore[clazz] = MutableLiveData()
        }
    }
}
