/*
 * Backs a screen for composing a group vote as one mixed list of row models: a title row, the
 * option rows, an add-option button row and a bottom settings row, in that order.
 * setChatIdOrVoteData must run first, because it stores the chat and assumer ids and fills the
 * list, either with blank rows or from a vote message given as JSON. addNewVoteOption and
 * removeVoteOption edit that list in place and return the changed position. createGroupVote reads
 * the list back into a CreateVoteBean, validates it and sends it through Vote2Repository.
 * Validation failures and errors reach the screen through toastLiveData, and the request lifecycle
 * through createLiveData.
 */
package com.velberia.kim.sdk.vote2.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.sdk.vote2.R
import com.velberia.kim.sdk.vote2.model.bean.CreateVoteBean
import com.velberia.kim.sdk.vote2.model.bean.KVote2Message
import com.velberia.kim.sdk.vote2.model.bean.VoteMsgResp
import com.velberia.kim.sdk.vote2.model.repository.Vote2Repository
import com.velberia.kim.sdk.vote2.util.VoteStatGroupUtil
import com.velberia.kim.sdk.vote2.view.binder.VoteAddOptionBinder.VoteAddOption
import com.velberia.kim.sdk.vote2.view.binder.VoteBottomSelectBinder.VoteBottomParam
import com.velberia.kim.sdk.vote2.view.binder.VoteOptionBinder.VoteOption
import com.velberia.kim.sdk.vote2.view.binder.VoteTitleBinder.TitleBean
import com.norvavio.koa.ui.BaseAndroidViewModel
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.io.IOException

class CreateGroupVoteViewModel(application: Application) :
    BaseAndroidViewModel(application) {
    companion object {
        const val MAX_TITLE_LENGTH = 100
        const val MAX_ITEM_TEXT_LENGTH = 50
        /**
         * Separator used to join the 1-based positions of options that share the same text, for
         * example "1,3".
         */
        const val splitStr = ","

        const val MIN_OPTION_COUNT = 2 // 最小选项
        const val MAX_OPTION_COUNT = 15 // 最大选项

        /**
         * States of createLiveData: idle accepts a new create request, creating blocks repeats
         * until the callback returns, and success is set only once the server reply parses.
         */
        const val VOTE_CREATE_IDEL = 1
        const val VOTE_CREATING = 2
        const val VOTE_CREATE_SUC = 3
    }

    /**
     * Both ids are set by setChatIdOrVoteData and passed unchanged to the create request.
     */
    var mChatId: String = ""
    var mAssumerId: String = ""

    /**
     * Holds TitleBean, VoteOption, VoteAddOption and VoteBottomParam rows. The add and remove
     * methods mutate this list in place without posting, so the caller must refresh the view using
     * the positions they return.
     */
    var dataListLiveData = MutableLiveData<MutableList<Any>>(mutableListOf())
    var toastLiveData = MutableLiveData<String>("")
    var createLiveData = MutableLiveData(VOTE_CREATE_IDEL)

    /**
     * The JSON is parsed off the main thread, and rows are appended to the current list, which
     * starts empty. A message with no selections still gets two blank options, so the minimum of
     * two is met, and missing settings fall back to a default VoteBottomParam.
     */
    fun setChatIdOrVoteData(assumerId: String, chatId: String, groupVoteMsgJson: String) {
        mChatId = chatId
        mAssumerId = assumerId
        viewModelLaunch({
            val msg = diskWorkAwait {
                WJsonUtil.fromJson(groupVoteMsgJson, KVote2Message::class.java)
            }
            val list = dataListLiveData.value!!
            if (msg == null) {
                list.add(TitleBean(""))
                list.add(VoteOption(""))
                list.add(VoteOption(""))
                list.add(VoteAddOption())
                list.add(VoteBottomParam())
            } else {
                list.add(TitleBean(msg.title))
                val optionList = mutableListOf<VoteOption>()
                (msg.selections ?: mutableListOf()).forEach {
                    optionList.add(VoteOption(it.text))
                }
                if (optionList.isEmpty()) {
                    list.add(VoteOption(""))
                    list.add(VoteOption(""))
                } else {
                    list.addAll(optionList)
                }
                list.add(VoteAddOption())
                val settings = msg.settings
                if (settings == null) {
                    list.add(VoteBottomParam())
                } else {
                    list.add(
                        VoteBottomParam(
                            settings.multiSelect,
                            settings.cryptonym,
                            settings.deadline
                        )
                    )
                }
            }
            //列表对象本身未变，显式调用一下postValue通知界面更新
            dataListLiveData.postValue(list)
        })
    }

    //添加投票选项
    fun addNewVoteOption(): Int {
        // With 15 options already present, the method returns -1 with a toast and inserts nothing.
        if (getVoteItemCount() >= MAX_OPTION_COUNT) {
            toastLiveData.postValue(
                WAppRuntime.getApplication().resources.getString(
                    R.string.vote2_max_option_alter, MAX_OPTION_COUNT.toString()
                )
            )
            return -1
        }
        val list = dataListLiveData.value!!
        //插入选项位置在添加按钮pos上
        var addOptionPos = list.indexOfFirst {
            it is VoteAddOption
        }
        if (addOptionPos >= 0) {
            list.add(addOptionPos, VoteOption(""))
        }
        // Reaching the maximum removes the add button, so the list offers no way to request
        // another option.
        if (getVoteItemCount() >= MAX_OPTION_COUNT) {
            list.removeAll {
                it is VoteAddOption
            }
        }
        return addOptionPos
    }

    //删除选项
    fun removeVoteOption(voteOption: VoteOption): Int {
        // At two options or fewer the removal is refused with a toast and -1 is returned.
        if (getVoteItemCount() <= MIN_OPTION_COUNT) {
            toastLiveData.postValue(
                WAppRuntime.getApplication().resources.getString(
                    R.string.vote2_min_option_alter, MIN_OPTION_COUNT.toString()
                )
            )
            return -1
        }
        val list = dataListLiveData.value!!
        // Options are matched by identity, not equality, so the exact row is removed even when
        // other options have the same text.
        val pos = list.indexOfFirst {
            it === voteOption
        }
        if (pos >= 0) {
            list.removeAt(pos)
        }
        if (list.any { it is VoteAddOption }){
            return pos
        }
        //已经没有添加按钮，需要加上
        val addOptionPos = list.size - 1
        if (addOptionPos > 0) {
            list.add(addOptionPos, VoteAddOption())
        }
        return pos
    }

    //创建投票
    fun createGroupVote() {
        if (createLiveData.value != VOTE_CREATE_IDEL) {//重复点击过滤
            return
        }
        val createVoteParam = getCreateVoteParam()
        if (checkVoteParamlegal(createVoteParam)) {
            // The state is set synchronously through value, so this call must come from the main
            // thread; the callbacks below use postValue instead.
            createLiveData.value = VOTE_CREATING
            Vote2Repository.createGroupVote2(mAssumerId, mChatId, createVoteParam)
                .subscribe(object : WResult.Callback<VoteMsgResp> {
                    override fun onFailure(error: WCommonError) {
                        // A failure returns to idle so the user can retry. IO exceptions get a
                        // generic network message, and other errors show the error's own localized
                        // text.
                        createLiveData.postValue(VOTE_CREATE_IDEL)
                        if (error.exception is IOException) {
                            toastLiveData.postValue(
                                WAppRuntime.getApplication().resources.getString(
                                    R.string.vote2_network_fail
                                )
                            )
                        } else {
                            toastLiveData.postValue(error.localString)
                        }
                    }

                    override fun onSuccess(result: VoteMsgResp) {
                        // Success is reported only when the returned content parses as a
                        // KVote2Message; otherwise the state goes back to idle without a toast.
                        val msg = WJsonUtil.fromJson(result.contentStr, KVote2Message::class.java)
                        if (msg != null) {
                            VoteStatGroupUtil.statCreateVoteClick(msg,mChatId)
                            createLiveData.postValue(VOTE_CREATE_SUC)
                        } else {
                            createLiveData.postValue(VOTE_CREATE_IDEL)
                        }
                    }
                })
        }
    }

    /**
     * Checks run in order and stop at the first failure, each posting its own toast: the title is
     * present and at most 100 characters, there are 2 to 15 options, each option's text is valid,
     * and then the deadline is checked.
     */
    private fun checkVoteParamlegal(createVoteBean: CreateVoteBean): Boolean {
        val title = createVoteBean.title
        if (title.isNullOrEmpty()) {
            toastLiveData.postValue(
                WAppRuntime.getApplication().resources.getString(
                    R.string.vote2_pls_input_title
                )
            )
            return false
        }
        if (title.length > MAX_TITLE_LENGTH) {
            toastLiveData.postValue(
                WAppRuntime.getApplication().resources.getString(
                    R.string.vote2_title_limit_30, MAX_TITLE_LENGTH.toString()
                )
            )
            return false
        }
        val selections = createVoteBean.selections
        if (selections == null || selections.size < MIN_OPTION_COUNT) {
            toastLiveData.postValue(
                WAppRuntime.getApplication().resources.getString(
                    R.string.vote2_min_option_alter, MIN_OPTION_COUNT.toString()
                )
            )
            return false
        }
        if (selections.size > MAX_OPTION_COUNT) {
            toastLiveData.postValue(
                WAppRuntime.getApplication().resources.getString(
                    R.string.vote2_max_option_alter, MAX_OPTION_COUNT.toString()
                )
            )
            return false
        }
        if (!checkItemIegal(selections)) {
            return false
        }
        // The deadline is in seconds, and with no settings it counts as 0 and always fails. For
        // example, with now at 1000 s and a deadline of 1200 s, (1200 - 1300) / 60 ≈ -1.67, so it
        // is rejected; any deadline at least 300 s ahead passes.
        val deadline = createVoteBean.settings?.deadline ?: 0L
        // 截止时间至少要在当前时间5分钟（300秒）之后
        val maxMinutes =
            (deadline - (System.currentTimeMillis() / 1000L + 300L)).toDouble() / 60
        if (maxMinutes < 0) {
            toastLiveData.postValue(
                WResourcesUtil.getString(
                    R.string.vote2_end_time_illegal
                )
            )
            return false
        }
        return true

    }

    /**
     * Each option must be non-empty and at most 50 characters. Because getCreateVoteParam trims
     * the text, whitespace-only options count as empty, and the first bad option in order ends the
     * check.
     */
    private fun checkItemIegal(selections: List<CreateVoteBean.Selection>): Boolean {
        val textCountMap = mutableMapOf<String, String>()
        selections.forEachIndexed { index, selection ->
            if (!selection.text.isNullOrEmpty() && selection.text!!.length > MAX_ITEM_TEXT_LENGTH) {
                val itemWrongAlter =
                    "'${selections[index].text}'${
                        WResourcesUtil.getString(
                            R.string.vote2_item_wrong_alter
                        )
                    }"
                val itemLimitAlter = WResourcesUtil.getString(
                    R.string.vote2_item_limit_30,
                    MAX_ITEM_TEXT_LENGTH.toString()
                )
                toastLiveData.postValue("$itemWrongAlter,$itemLimitAlter")
                return false
            }
            if (selections[index].text.isNullOrEmpty()) {
                toastLiveData.postValue(
                    WAppRuntime.getApplication().resources.getString(
                        R.string.vote2_item_is_empty_alter
                    )
                )
                return false
            }

            val itemText = selections[index].text!!
            // Builds a map from text to positions. For example, texts "A", "B", "A" give {"A":
            // "1,3", "B": "2"}, and the comparison is exact and case-sensitive.
            var textIndex = textCountMap[itemText]
            if (!TextUtils.isEmpty(textIndex)) {
                textIndex = "$textIndex${splitStr}${index + 1}"
            } else {
                textIndex = "${index + 1}"
            }
            textCountMap[itemText] = textIndex
        }
        return !hasRepeatText(textCountMap)
    }

    /**
     * Any value containing the separator holds at least two positions, so indexList reaching two
     * means some text repeats. The map keeps insertion order, so the toast names the first two
     * positions of the earliest repeated text, such as 1 and 3 above.
     */
    private fun hasRepeatText(textCountMap: MutableMap<String, String>): Boolean {
        val indexList = mutableListOf<String>()
        if (textCountMap.isEmpty()) {
            return false
        }
        textCountMap.keys.forEach {
            val index = textCountMap[it]
            if (index!!.indexOf(splitStr) != -1) {//有重复
                indexList.addAll(index.split(splitStr.toRegex()).toTypedArray())
            }
        }
        if (indexList.size >= 2) {
            toastLiveData.postValue(
                WAppRuntime.getApplication().resources.getString(
                    R.string.vote2_text_repeat_alter, indexList[0], indexList[1]
                )
            )
            return true
        }
        return false
    }

    /**
     * Counts only VoteOption rows and ignores the title, button and settings rows.
     */
    private fun getVoteItemCount(): Int {
        var voteItemCount = 0
        dataListLiveData.value!!.forEach {
            if (it is VoteOption) {
                voteItemCount++
            }
        }
        return voteItemCount
    }

    /**
     * Options get item_id values "1", "2" and so on in list order, regardless of any ids in a
     * loaded message. Titles and option texts are trimmed here.
     */
    private fun getCreateVoteParam(): CreateVoteBean {
        val list = dataListLiveData.value!!
        var title = ""
        var selecttionList = mutableListOf<CreateVoteBean.Selection>()
        var settings = CreateVoteBean.Settings()
        var selecttionIndex = 1
        list.forEach {
            if (it is TitleBean) {
                title = it.title.trim()
            } else if (it is VoteOption) {
                selecttionList.add(
                    CreateVoteBean.Selection().apply {
                        item_id = "${selecttionIndex}"
                        text = it.optionText.trim()
                    }
                )
                ++selecttionIndex
            } else if (it is VoteBottomParam) {
                // Maps the bottom row's flags and end time onto the request settings; without a
                // bottom row the settings keep their defaults.
                settings.cryptonym = it.isAnonymous
                settings.multi_select = it.isMultiChose
                settings.deadline = it.endTimeSec
            } else {
                WLog.log("Vote","CreateGroupVoteViewModel getCreateVoteParam fail");
            }
        }
        return CreateVoteBean().apply {
            this.title = title
            this.selections = selecttionList
            this.settings = settings
        }
    }

}
