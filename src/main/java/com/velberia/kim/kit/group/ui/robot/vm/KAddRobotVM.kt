/*
 * Builds the paged list of robots that can still be added to a chat, and sends the request that
 * adds one. getAddableRobotList creates a fresh LiveData, fills it with two built-in entries (or
 * an empty list in AI mode) and loads the first page. fetchNextAddableRobotList continues from the
 * stored cursor. Each page is appended in place to the same list and posted again. The
 * isAddByAIRobot flag, passed in through Factory, selects which robot types are listed and which
 * type is sent when adding.
 */
package com.velberia.kim.kit.group.ui.robot.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.api.RobotService
import com.velberia.kim.kit.group.api.response.ApiResultWrapper
import com.velberia.kim.kit.group.robot.model.RobotsResp
import com.velberia.kim.kit.group.robot.model.RobotsResp.RobotResp
import com.velberia.kim.kit.group.robot.model.grouprobot.AddAppRobotRequest
import com.velberia.kim.kit.group.robot.model.grouprobot.AddRobotResp
import com.velberia.kim.kit.group.robot.model.vo.Resource
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class KAddRobotVM(application: Application, private val isAddByAIRobot: Boolean) : AndroidViewModel(application) {
    companion object {
        /**
         * Position of the duty reminder entry, which getDefaultAddableList adds second.
         */
        private const val INDEX_DUTY = 1
        /**
         * Cursor sentinel: before the first load and after the last page, fetches are ignored.
         */
        private const val NEXT_SEQ_INVALID = -1L
        private const val PAGE_COUNT = 20
    }

    /**
     * Replaced on every getAddableRobotList call, so an earlier LiveData stops receiving pages.
     */
    private var mAddableRobotList: MutableLiveData<Resource<List<RobotResp>>>? = null

    private var mNextSeqAddableRobot = NEXT_SEQ_INVALID
    /**
     * A fetch requested while one is in flight is dropped, not queued.
     */
    private var mIsLoading = false

    fun getAddableRobotList(assumerId: String, chatId: Long): LiveData<Resource<List<RobotResp>>> {
        val l = MutableLiveData<Resource<List<RobotResp>>>()
        mAddableRobotList = l
        //非AI机器人默认先放入自定义机器人和"值班提醒"两个选项
        if (!isAddByAIRobot) {
            l.postValue(Resource.success(getDefaultAddableList()))
        } else {
            l.postValue(Resource.success(mutableListOf()))
        }
        fetchAddableRobotList(assumerId, chatId, 0L)
        return l
    }

    fun fetchNextAddableRobotList(assumerId: String, chatId: Long) {
        fetchAddableRobotList(assumerId, chatId, mNextSeqAddableRobot)
    }


    fun addAppOrAIRobot(chatId: Long, robotId: Long): LiveData<ApiResultWrapper<AddRobotResp>> {
        val data = MutableLiveData<ApiResultWrapper<AddRobotResp>>()
        val request = AddAppRobotRequest().apply {
            // Type 4 is sent in AI mode and 2 otherwise, matching the types requested in
            // fetchAddableRobotList.
            type = if (isAddByAIRobot) 4 else 2
            this.robotId = robotId
        }

        RobotService.INSTANCE.addAppRobot(chatId, request).subscribe(object : WResult.Callback<AddRobotResp> {
            override fun onFailure(error: WCommonError) {
                data.postValue(ApiResultWrapper.error(error))
            }

            override fun onSuccess(result: AddRobotResp) {
                data.postValue(ApiResultWrapper.success(result))
            }
        })
        return data
    }

    private fun fetchAddableRobotList(assumerId: String, chatId: Long, seq: Long) {
        // The sentinel check ends paging after the last page, and the loading check prevents a
        // page from being appended twice.
        if (mIsLoading || seq == NEXT_SEQ_INVALID) {
            return
        }
        mIsLoading = true
        val types = intArrayOf(0, 1, 2)
        //如果是AI机器人，则只拉取类型为4的机器人
        val selectedTypes = if (isAddByAIRobot) intArrayOf(4) else types
        // Requests up to PAGE_COUNT robots not yet added, in ascending order from seq. The types
        // are sent as "0,1,2", or "4" in AI mode.
        RobotService.INSTANCE.robotList(assumerId, chatId, "unadded", selectedTypes.joinToString(","), true, seq, PAGE_COUNT, "asc")
            .subscribe(object : WResult.Callback<RobotsResp> {
                override fun onFailure(error: WCommonError) {
                    onFetchFailed(error)
                    // Both callbacks clear the flag so that a later call can fetch again. On
                    // failure the cursor is not changed, so a retry asks for the same page.
                    mIsLoading = false
                }

                override fun onSuccess(result: RobotsResp) {
                    addToAddableRobotList(result)
                    mIsLoading = false
                }
            })
    }

    private fun onFetchFailed(error: WCommonError) {
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.network_error)
        } else {
            WToastUtil.show(error.localString)
        }
    }

    private fun addToAddableRobotList(robots: RobotsResp?) {
        if (robots == null) {
            mNextSeqAddableRobot = NEXT_SEQ_INVALID
            return
        }
        // Nothing is merged until getAddableRobotList has created the LiveData and it holds a
        // value.
        val l = mAddableRobotList ?: return
        val resources = l.value ?: return
        var needNotify = false
        //如果已添加过“值班提醒”机器人，将默认的“值班提醒”项标记为已添加
        if (!isAddByAIRobot && robots.addedDutyID != 0L) {
            val resp = resources.data?.getOrNull(INDEX_DUTY)
            if (resp != null && resp.added == false) {
                resp.robotid = robots.addedDutyID
                resp.added = true
                needNotify = true
            }
        }
        val anotherRobots = robots.robots
        val list = resources.data
        if (anotherRobots?.isNotEmpty() == true && list != null) {
            (list as MutableList<RobotResp>).addAll(anotherRobots)
            needNotify = true
        }
        if (needNotify) {
            mAddableRobotList?.postValue(resources)
        }
        // A null nextSeq is stored as NEXT_SEQ_INVALID, which ends paging.
        mNextSeqAddableRobot = robots.nextSeq ?: NEXT_SEQ_INVALID
    }

    /**
     * 默认的自定义机器人和"值班提醒"两项
     */
    private fun getDefaultAddableList(): MutableList<RobotResp> {
        // The order matters, because INDEX_DUTY expects the duty entry second.
        val result: MutableList<RobotResp> = mutableListOf()
        result.add(RobotResp().apply {
            name = WResourcesUtil.getString(R.string.default_webhook_name)
            desc = WResourcesUtil.getString(R.string.chat_default_webhook_desc)
            iconId = R.drawable.default_avatar_robot_webhook
            type = 0
        })
        result.add(RobotResp().apply {
            name = WResourcesUtil.getString(R.string.chat_default_duty_name)
            desc = WResourcesUtil.getString(R.string.chat_default_duty_desc)
            iconId = R.drawable.default_avatar_robot_duty
            type = 1
        })
        return result
    }

    class Factory(
        private val application: Application,
        private val isAddByAIRobot: Boolean
    ) :
        ViewModelProvider.AndroidViewModelFactory(application) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast assumes that callers request KAddRobotVM.
            return KAddRobotVM(application, isAddByAIRobot) as T
        }
    }
}
