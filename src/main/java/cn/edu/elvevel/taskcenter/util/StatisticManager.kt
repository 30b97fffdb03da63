/*
 * Collects user behaviour events in memory, saves them as JSON under "BEHAVIOR" and uploads them
 * in batches. init restores the saved events and appends an app-start event. addData appends and
 * saves events, and triggers upload at 50 or more. upload sends a snapshot and, on failure, puts
 * the batch back at the front. Each of these steps does nothing in beta.
 */
package cn.edu.elvevel.taskcenter.util

import cn.edu.elvevel.base.data.retrofit.entity.ApiSuccessResponse
import cn.edu.elvevel.taskcenter.bean.BehaviorBean
import cn.edu.elvevel.taskcenter.bean.UserBehavior
import cn.edu.elvevel.taskcenter.net.ApiRepository

import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.UUID

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import okhttp3.RequestBody.Companion.toRequestBody

object StatisticManager {

    var behaviors = arrayListOf<BehaviorBean>()
    var uploadBehaviors = arrayListOf<BehaviorBean>()

    private val repository by lazy { ApiRepository() }

    fun init() {
        if (Global.isBeta()) return
        //加载存储数据
        AppDataStore.getData("BEHAVIOR", "").apply {
            // A blank stored value means nothing was saved, so the list stays empty. The start
            // event is saved only by the next addData.
            if (isBlank()) return@apply
            behaviors = Global.gson.fromJson(
                this,
                object : TypeToken<ArrayList<BehaviorBean>>() {}.type
            )
        }
        behaviors.add(
            BehaviorBean(
                "SYSTEM",
                "", "", "启动App", TimeUtils.getNowString()
            )
        )
    }

    fun addData(vararg b: BehaviorBean) {
        if (Global.isBeta()) return
        behaviors.addAll(b)
        AppDataStore.putData("BEHAVIOR", Global.gson.toJson(behaviors))
        // With 48 events stored, adding 2 makes 50, which is more than 49, so an upload starts.
        if (behaviors.size > 49) {
            upload()
        }
    }

    fun upload() {
        MainScope().launch {
            if (Global.isBeta()) return@launch
            // A lone event, such as just the start event, is not sent.
            if (behaviors.size < 2) return@launch
            // The copy is taken before clearing, so events added while the request runs go into
            // the emptied list and are not part of this batch.
            val batch = ArrayList(behaviors)
            uploadBehaviors = batch
            behaviors.clear()
            val behavior = UserBehavior(batch, UUID.randomUUID().toString())
            val res = repository.uploadBehavior(
                Global.getAccessToken(),
                Global.gson.toJson(behavior).toRequestBody()
            )
            if (res is ApiSuccessResponse) {
                // Events added during the request stay stored; with none, the store is emptied.
                AppDataStore.putData("BEHAVIOR", if (behaviors.isEmpty()) "" else Global.gson.toJson(behaviors))
            } else {
                //加入失败队列
                behaviors.addAll(0, batch)
                batch.clear()
            }
        }
    }
}
