/*
 * Backs a create-vote screen by keeping a mixed list of row models (one title row, option rows, an
 * add-option row and a bottom settings row) in dataListLiveData, filled from an existing vote's
 * JSON or from a blank template. addNewVoteOption and removeVoteOption change that same list in
 * place and return the affected position, or -1, so the adapter can be notified. createGroupVote
 * turns the rows into a CreateVoteBean, validates it, and sends it through WoaVoteRepository.
 * Results reach the UI through toastLiveData messages and the createLiveData state.
 * setChatIdOrVoteData must run first, because it sets the chat id and fills the list that every
 * other method reads.
 */
package com.velberia.kim.sdk.vote.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.api.vote.model.bean.GroupVoteMsg
import com.velberia.kim.sdk.vote.R
import com.velberia.kim.sdk.vote.model.bean.CreateVoteBean
import com.velberia.kim.sdk.vote.model.bean.VoteMsgResp
import com.velberia.kim.sdk.vote.model.repository.WoaVoteRepository
import com.velberia.kim.sdk.vote.util.VoteStatGroupUtil
import com.velberia.kim.sdk.vote.view.binder.VoteAddOptionBinder
import com.velberia.kim.sdk.vote.view.binder.VoteBottomSelectBinder
import com.velberia.kim.sdk.vote.view.binder.VoteOptionBinder
import com.velberia.kim.sdk.vote.view.binder.VoteTitleBinder
import com.norvavio.koa.ui.BaseAndroidViewModel
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.io.IOException

class CreateGroupVoteViewModel(application: Application) : BaseAndroidViewModel(application) {
    companion object {
        const val MAX_TITLE_LENGTH = 100
        const val MAX_ITEM_TEXT_LENGTH = 50
        const val splitStr: String = ","
        const val MAX_OPTION_COUNT = 15
        const val MIN_OPTION_COUNT = 2

        /**
         * States of createLiveData: idle allows a submit, creating blocks further submits, and
         * nothing here moves the state away from success once it is reached.
         */
        const val VOTE_CREATE_IDEL = 1
        const val VOTE_CREATING = 2
        const val VOTE_CREATE_SUC = 3
    }

    /**
     * The posted list is the object that later add/remove calls change directly. They rely on the
     * row order title, options, add-option row, settings.
     */
    var dataListLiveData = MutableLiveData<MutableList<Any>>(ArrayList())
    var toastLiveData = MutableLiveData<String>("")
    var createLiveData = MutableLiveData(VOTE_CREATE_IDEL)

    var mChatId: String = ""

    fun setChatIdOrVoteData(chatId: String, groupVoteMsgJson: String) {
        mChatId = chatId
        // The JSON is parsed on a disk worker. A null result builds a blank form, and rows are
        // appended to whatever the list already holds.
        viewModelLaunch({
            val msg: GroupVoteMsg? = diskWorkAwait {
                WJsonUtil.fromJson(groupVoteMsgJson, GroupVoteMsg::class.java)
            }
            val tempList = dataListLiveData.value!!
            if (msg == null) {
                tempList.add(VoteTitleBinder.TitleBean(""))
                tempList.add(VoteOptionBinder.VoteOption(""))
                tempList.add(VoteOptionBinder.VoteOption(""))
                tempList.add(VoteAddOptionBinder.VoteAddOption())
                tempList.add(VoteBottomSelectBinder.VoteBottomParam())
            } else {
                tempList.add(VoteTitleBinder.TitleBean(msg.title))
                val valueList: MutableList<VoteOptionBinder.VoteOption> = ArrayList()
                for (item in msg.selections ?: ArrayList()) {
                    valueList.add(VoteOptionBinder.VoteOption(item.text))
                }
                // With no parsed selections, two blank options are added so the form starts at
                // MIN_OPTION_COUNT.
                if (valueList.isEmpty()) {
                    tempList.add(VoteOptionBinder.VoteOption(""))
                    tempList.add(VoteOptionBinder.VoteOption(""))
                } else {
                    tempList.addAll(valueList)
                }
                tempList.add(VoteAddOptionBinder.VoteAddOption())
                val settings = msg.settings
                if (settings == null) {
                    tempList.add(VoteBottomSelectBinder.VoteBottomParam())
                } else {
                    val bottomBean = VoteBottomSelectBinder.VoteBottomParam(
                        settings.multiSelect,
                        settings.cryptonym,
                        settings.deadline
                    )
                    tempList.add(bottomBean)
                }
            }
            dataListLiveData.postValue(tempList)
        })

    }


    /**
     * Inserts at the add-option row's index, so the new option lands after the last option.
     * Example: title at 0, options at 1 and 2, add row at 3 gives a new option at 3 and returns 3.
     * Returns -1 at the cap or when no add row exists.
     */
    fun addNewVoteOption(): Int {
        val itemCount = getVoteItemCount()
        if (itemCount >= MAX_OPTION_COUNT) {
            toastLiveData.postValue(
                WAppRuntime.getApplication().resources.getString(
                    R.string.vote_max_option_alter,
                    MAX_OPTION_COUNT.toString()
                )
            )
            return -1
        }
        val tempList = dataListLiveData.value!!
        var addPosition = -1
        for ((index, item) in tempList.withIndex()) {
            if (item is VoteAddOptionBinder.VoteAddOption) {
                addPosition = index
                break
            }
        }
        if (addPosition >= 0) {
            tempList.add(addPosition, VoteOptionBinder.VoteOption(""))
        }
        return addPosition
    }

    /**
     * Matches by reference, so only this exact row instance is removed, even when another option
     * has the same text. Returns -1 at the minimum count or when the row is not found.
     */
    fun removeVoteOption(voteOption: VoteOptionBinder.VoteOption): Int {
        val itemCount = getVoteItemCount()
        if (itemCount <= MIN_OPTION_COUNT) {
            toastLiveData.postValue(
                WAppRuntime.getApplication().resources.getString(
                    R.string.vote_min_option_alter, MIN_OPTION_COUNT.toString()
                )
            )
            return -1
        }
        val tempList = dataListLiveData.value!!
        var deletePosition = -1
        for ((index, item) in tempList.withIndex()) {
            if (item === voteOption) {
                deletePosition = index
                break
            }
        }
        if (deletePosition >= 0) {
            tempList.removeAt(deletePosition)
        }
        return deletePosition
    }

    fun createGroupVote() {
        // Ignores taps while a request is in flight or after a vote was created.
        if (createLiveData.value != VOTE_CREATE_IDEL) {
            return
        }
        val createBean = getCreateVoteParam()
        if (!checkVoteParamlegal(createBean)) {
            return
        }
        // Set synchronously through value, so an immediate second call already sees VOTE_CREATING.
        // The callbacks use postValue instead.
        createLiveData.value = VOTE_CREATING
        WoaVoteRepository.createGroupVote(mChatId, createBean)
            .subscribe(object : WResult.Callback<VoteMsgResp> {
                override fun onFailure(error: WCommonError) {
                    createLiveData.postValue(VOTE_CREATE_IDEL)
                    // I/O failures show a generic network message. Other errors show the error's
                    // own localString.
                    if (error.exception is IOException) {
                        toastLiveData.postValue(
                            WAppRuntime.getApplication().resources.getString(
                                R.string.vote_network_fail
                            )
                        )
                    } else {
                        toastLiveData.postValue(error.localString)
                    }
                }

                override fun onSuccess(result: VoteMsgResp) {
                    val model: GroupVoteMsg? = WJsonUtil.fromJson(
                        result.contentStr,
                        GroupVoteMsg::class.java
                    )
                    // Success counts only if the returned content parses. Otherwise the state goes
                    // back to idle without a toast, so the user can submit again.
                    if (model != null) {
                        VoteStatGroupUtil.statCreateVoteClick(model, mChatId)
                        createLiveData.postValue(VOTE_CREATE_SUC)
                    } else {
                        createLiveData.postValue(VOTE_CREATE_IDEL)
                    }

                }
            })
    }


    /**
     * Checks run in order; the first failure posts a single toast and returns false.
     */
    private fun checkVoteParamlegal(createVoteBean: CreateVoteBean): Boolean {
        if (createVoteBean.title.isNullOrEmpty()) {
            toastLiveData.postValue(WAppRuntime.getApplication().resources.getString(R.string.vote_pls_input_title))
            return false
        }
        if (createVoteBean.title.length > MAX_TITLE_LENGTH) {
            toastLiveData.postValue(
                WAppRuntime.getApplication().resources.getString(
                    R.string.vote_title_limit_30,
                    MAX_TITLE_LENGTH.toString()
                )
            )
            return false
        }
        if (createVoteBean.selections == null || createVoteBean.selections!!.size < MIN_OPTION_COUNT) {
            toastLiveData.postValue(
                WAppRuntime.getApplication().resources.getString(
                    R.string.vote_min_option_alter, MIN_OPTION_COUNT.toString()
                )
            )
            return false
        }
        if (createVoteBean.selections!!.size > MAX_OPTION_COUNT) {
            toastLiveData.postValue(
                WAppRuntime.getApplication().resources.getString(
                    R.string.vote_max_option_alter, MAX_OPTION_COUNT.toString()
                )
            )
            return false
        }
        if (!checkItemIegal(selections = createVoteBean.selections!!)) {
            return false
        }
        //截止时间
        if (createVoteBean.settings?.deadline ?: 0L <= System.currentTimeMillis() / 1000 + 300) {
            toastLiveData.postValue(
                WAppRuntime.getApplication().resources.getString(
                    R.string.vote_end_time_illegal
                )
            )
            return false
        }
        return true
    }


    /**
     * Checks the length before emptiness, so a null text skips the length test and fails as empty.
     * It also builds a map from each text to its 1-based positions joined by splitStr: options A,
     * B, A give A→"1,3" and B→"2".
     */
    private fun checkItemIegal(selections: List<CreateVoteBean.Selection>): Boolean {
        val tempMap = LinkedHashMap<String, String>()
        val size = selections.size
        for (i in 0 until size) {
            if (selections[i].text != null && selections[i].text!!.length > MAX_ITEM_TEXT_LENGTH) {
                val temp = ("'" + selections[i].text
                        + "' " + WResourcesUtil.getString(
                    R.string.vote_item_wrong_alter
                ))

                val temp2 = (WResourcesUtil.getString(
                    R.string.vote_item_limit_30,
                    MAX_ITEM_TEXT_LENGTH.toString()
                ))

                toastLiveData.postValue(
                    (temp + ",") + temp2
                )

                return false
            }
            if (selections[i].text.isNullOrEmpty()) {
                toastLiveData.postValue(
                    WAppRuntime.getApplication().resources.getString(
                        R.string.vote_item_is_empty_alter
                    )
                )
                return false
            }
            val text = selections[i].text!!
            var str: String? = tempMap[text]
            // The first occurrence stores its position; each later one appends ",n" to it.
            if (!TextUtils.isEmpty(str)) {
                str += splitStr + (i + 1)
                tempMap[text] = str
            } else {
                tempMap[text] = (i + 1).toString()
            }
        }
        //检测选项是否重复，true重复，false 无重复
        return !(hasRepeatText(tempMap))
    }

    /**
     * Collects the positions from every entry that contains a separator, and therefore appears
     * more than once. The toast names the first two positions, which belong to the first
     * duplicated text in insertion order. For A→"1,3" it reports 1 and 3.
     */
    private fun hasRepeatText(ruleRegisterIds: Map<String, String>): Boolean {
        val tempText = ArrayList<String>()
        if (ruleRegisterIds.isEmpty()) {
            return false
        }
        for (textString in ruleRegisterIds.keys.iterator()) {
            val text = ruleRegisterIds[textString]
            if (text!!.indexOf(splitStr) == -1) {
                continue
            }
            val split = text.split(splitStr.toRegex()).toTypedArray()
            tempText.addAll(listOf(*split))
        }
        // Any duplicated entry contributes at least two positions, so this check is reached
        // whenever any text repeats.
        if (tempText.size >= 2) {
            toastLiveData.postValue(
                WAppRuntime.getApplication().resources.getString(
                    R.string.vote_text_repeat_alter,
                    tempText[0],
                    tempText[1]
                )
            )
            return true
        }
        return false
    }

    /**
     * Only option rows are counted; the title, add-option and settings rows are excluded.
     */
    private fun getVoteItemCount(): Int {
        val tempList = dataListLiveData.value!!
        var itemCount = 0
        for (item in tempList) {
            if (item is VoteOptionBinder.VoteOption) {
                itemCount++
            }
        }
        return itemCount
    }

    /**
     * Option item_ids run 1, 2, 3… in list order. Option text and the title are trimmed, so
     * whitespace-only input becomes empty and fails the later checks.
     */
    private fun getCreateVoteParam(): CreateVoteBean {
        val tempList = dataListLiveData.value!!
        var title = ""
        val tempList2 = ArrayList<CreateVoteBean.Selection>()
        val tempSettings = CreateVoteBean.Settings()
        var tempIndex = 1
        for (item in tempList) {
            when (item) {
                is VoteTitleBinder.TitleBean -> {
                    title = item.title.trim()
                }
                is VoteOptionBinder.VoteOption -> {
                    val tempBean = CreateVoteBean.Selection()
                    tempBean.item_id = tempIndex.toString()
                    tempBean.text = item.optionText.trim()
                    tempIndex++
                    tempList2.add(tempBean)
                }

                is VoteBottomSelectBinder.VoteBottomParam -> {
                    tempSettings.cryptonym = item.isAnonymous
                    tempSettings.multi_select = item.isMultiChose
                    // endTimeSec is in seconds, which matches the currentTimeMillis / 1000
                    // comparison in checkVoteParamlegal.
                    tempSettings.deadline = item.endTimeSec
                }
                else -> {
                    //todo 打点
                    WLog.log(
                        "Vote",
                        "CreateGroupVoteViewModel getCreateVoteParam fail"
                    )
                }
            }
        }
        return CreateVoteBean().apply {
            this.title = title
            settings = tempSettings
            selections = tempList2
        }
    }


}
