/*
 * Drives a group vote page: it fetches one vote's detail, resolves who picked each option and who
 * created the vote, and publishes everything through LiveData fields for the UI to observe.
 * getVoteDetail loads the vote and then chains into getCreatorDetail, while vote and resendVote
 * send callback-based requests guarded by in-flight flags. A successful vote reloads the detail.
 * Server error codes from the detail load, vote and resend paths are routed through
 * handleVoteCommonError. progressLiveData carries a pair of SHOW_PROGRESS or UNSHOW_PROGRESS plus
 * optional text.
 */
package com.velberia.kim.sdk.vote2.viewmodel

import android.app.Application
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.api.KIMGroupMember
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.sdk.vote2.model.bean.KVote2Message
import com.velberia.kim.sdk.vote2.model.bean.VoteMsgResp
import com.velberia.kim.sdk.vote2.model.repository.Vote2Repository
import com.velberia.kim.kit.common.internal.SingleLiveEvent
import com.norvavio.koa.ui.BaseAndroidViewModel
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.io.IOException
import java.util.TreeMap
import com.velberia.kim.sdk.vote2.R as Vote2R

class GroupVotePageViewModel constructor(
    application: Application,
    var chatId: String,
    var voteId: Long
) : BaseAndroidViewModel(application) {

    /**
     * Passes the chat and vote ids into the view model's constructor, which a plain
     * NewInstanceFactory cannot supply; it ignores modelClass and always builds
     * GroupVotePageViewModel.
     */
    class Factory(
        private val mApplication: Application,
        private val chatId: String,
        private val voteId: Long
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            GroupVotePageViewModel(mApplication, chatId, voteId) as T
    }

    companion object {
        /**
         * Codes used as the first element of the progressLiveData pair; the second element is the
         * text shown with the indicator.
         */
        const val SHOW_PROGRESS: Int = 1
        const val UNSHOW_PROGRESS: Int = 2
        /**
         * When true, the success branch runs even after a thrown request; getOrNull then yields
         * null, so the flow ends in the failure log instead of the rethrow.
         */
        private const val FORCE_WOA_REQUEST_SUCCESS = false
    }

    /**
     * These flags drop repeat calls while a resend or vote request is pending; both callbacks of
     * each request clear the matching flag.
     */
    private var mIsResending: Boolean = false
    private var mIsVoting: Boolean = false
    val groupMsgLiveData = MutableLiveData<GroupVoteDetail>()
    val creatorLiveData = MutableLiveData<KIMGroupMember>()
    val toastLiveData = MutableLiveData("")
    val progressLiveData = MutableLiveData(Pair(UNSHOW_PROGRESS, ""))
    val finishLiveData = MutableLiveData(false)
    val errorPageLiveData = MutableLiveData<ErrorPageMsg>()

    val voteSuccessLiveData = SingleLiveEvent<Boolean>()

    /**
     * Shows progress, loads the vote off the main thread, derives the member count and voter-name
     * map, posts them as one GroupVoteDetail, then fetches the creator.
     */
    fun getVoteDetail(assumerId: String) {
        progressLiveData.postValue(Pair(SHOW_PROGRESS, ""))
        viewModelLaunch({
            // runCatching holds the exception so the failure path below can log it and rethrow it
            // into the commonError or requestError handler.
            val woaResult = runCatching {
                Vote2Repository.getGroupVote2Detail(assumerId, chatId, voteId)
            }
            if (woaResult.isSuccess || FORCE_WOA_REQUEST_SUCCESS) {
                WLog.log(
                    "Vote", "GroupVotePageViewModel getGroupVoteDetail success: " +
                            "FORCE_WOA_REQUEST_SUCCESS=$FORCE_WOA_REQUEST_SUCCESS"
                )
                val kVoteMessage = woaResult.getOrNull()
                if (kVoteMessage != null) {
                    // The total user count is reported only once the vote has expired; an expired
                    // vote with totalUser 12 gives 12, a vote still open gives 0.
                    val memberNum = diskWorkAwait {
                        val isVoteFinish = kVoteMessage.isVoteExpired()
                        if (isVoteFinish) {
                            kVoteMessage.totalUser
                        } else 0
                    }
                    // Builds item_id to joined voter names, sorted by item_id because of the
                    // TreeMap; for an anonymous (cryptonym) vote the map stays empty. Choosers 101
                    // and 102 with names A and B give "A、B".
                    val voteItemIdUserList: MutableMap<String, String> = kVoteMessage.run {
                        diskWorkAwait {
                            val result = TreeMap<String, String>()
                            if (!isCryptonym()) {
                                selections?.forEach { option ->
                                    val curVotedUserList: String =
                                        KIMGroupMemberManager.getInstance().blockingGetGroupMemberList(
                                            chatId,
                                            option.choosers.map { it.toString() }
                                        ).joinToString("、") { it.displayName().orEmpty() }
                                    // A repeated item_id overwrites the earlier entry.
                                    result[option.item_id] = curVotedUserList
                                }
                            }
                            result
                        }
                    }

                    groupMsgLiveData.postValue(
                        GroupVoteDetail(
                            kVoteMessage,
                            voteItemIdUserList,
                            memberNum
                        )
                    )
                    progressLiveData.postValue(Pair(UNSHOW_PROGRESS, ""))
                    // The creator lookup starts only after the detail has been posted, so
                    // creatorLiveData can update later than groupMsgLiveData.
                    getCreatorDetail(kVoteMessage.creator)
                }else {
                    WLog.log("Vote", "GroupVotePageViewModel getVoteDetail fail")
                }
                // Returning here keeps the success path away from the rethrow below.
                return@viewModelLaunch
            }
            WLog.log("Vote", "GroupVotePageViewModel getGroupVoteDetail fail")
            // Reaching this line means the request failed, so exceptionOrNull normally holds the
            // cause; the generic Throwable is only a fallback.
            throw woaResult.exceptionOrNull() ?: Throwable("getGroupVoteDetail fail unKnown error")
        }, commonError = { e ->
            if (e is WCommonError) {
                // Only WCommonError failures hide progress and are mapped to UI messages here.
                progressLiveData.postValue(Pair(UNSHOW_PROGRESS, ""))
                handleVoteCommonError(e)
            }
        }, requestError = {
            progressLiveData.postValue(Pair(UNSHOW_PROGRESS, ""))
            val message =
                WAppRuntime.getApplication().resources.getString(Vote2R.string.vote2_network_fail)
            toastLiveData.postValue(message)
        })
    }

    /**
     * Submits the selected option ids for the currently loaded vote, rejecting empty selections
     * with a toast.
     */
    fun vote(assumerId: String, voteIds: Array<String>) {
        if (mIsVoting) return
        if (voteIds.isEmpty()) {
            val content =
                WAppRuntime.getApplication().resources.getString(Vote2R.string.vote2_pls_chose_item)
            toastLiveData.postValue(content)
            return
        }
        // Needs a loaded detail; the vote id comes from that message, not from the constructor's
        // voteId. Returning here happens before mIsVoting is set, so no flag is left stuck.
        val voteMsg = groupMsgLiveData.value?.kVote2Message ?: return
        mIsVoting = true
        progressLiveData.postValue(
            Pair(
                SHOW_PROGRESS,
                WAppRuntime.getApplication().resources.getString(Vote2R.string.vote2_voting_text)
            )
        )
        Vote2Repository.doGroupVote2(assumerId, chatId, voteMsg.voteId, voteIds)
            .subscribe(object : WResult.Callback<VoteMsgResp> {
                override fun onFailure(error: WCommonError) {
                    progressLiveData.postValue(Pair(UNSHOW_PROGRESS, ""))
                    mIsVoting = false
                    handleVoteCommonError(error)
                }

                override fun onSuccess(result: VoteMsgResp) {
                    val message =
                        WAppRuntime.getApplication().resources.getString(Vote2R.string.vote2_suc)
                    toastLiveData.postValue(message)
                    progressLiveData.postValue(Pair(UNSHOW_PROGRESS, ""))
                    voteSuccessLiveData.postValue(true)
                    mIsVoting = false
                    // Reloads the detail so counts and voter names reflect the new vote.
                    getVoteDetail(assumerId)
                }
            })
    }

    /**
     * Asks the server to resend the vote and reports the outcome through finishLiveData, true on
     * success and false on failure.
     */
    fun resendVote(assumerId: String) {
        if (mIsResending) return
        mIsResending = true
        progressLiveData.postValue(Pair(SHOW_PROGRESS, ""))
        Vote2Repository.resendVote2(assumerId, chatId, voteId)
            .subscribe(object : WResult.Callback<VoteMsgResp> {
                override fun onSuccess(result: VoteMsgResp) {
                    mIsResending = false
                    val message = WAppRuntime.getApplication().resources.getString(
                        Vote2R.string.vote2_resend_suc
                    )
                    toastLiveData.postValue(message)
                    progressLiveData.postValue(Pair(UNSHOW_PROGRESS, ""))
                    finishLiveData.postValue(true)
                }

                override fun onFailure(error: WCommonError) {
                    mIsResending = false
                    progressLiveData.postValue(Pair(UNSHOW_PROGRESS, ""))
                    finishLiveData.postValue(false)
                    // Network I/O failures get the generic network toast and skip the server
                    // error-code mapping.
                    if (error.exception is IOException) {
                        val message = WAppRuntime.getApplication().resources.getString(
                            Vote2R.string.vote2_network_fail
                        )
                        toastLiveData.postValue(message)
                        return
                    }
                    handleVoteCommonError(error)
                }
            })
    }

    private fun getCreatorDetail(userId: Long) {
        viewModelLaunch({
            // blockingGetVoteUser blocks, so it runs inside diskWorkAwait rather than on the main
            // thread.
            val creator = diskWorkAwait {
                blockingGetVoteUser(userId)
            }
            creatorLiveData.postValue(creator)
        })
    }

    /**
     * Synchronous member lookup in the current chat; callers must keep it off the main thread.
     */
    @WorkerThread
    internal fun blockingGetVoteUser(userId: Long): KIMGroupMember {
        return KIMGroupMemberManager.getInstance()
            .blockingGetGroupMember(chatId, userId.toString())
    }

    /**
     * 处理服务端返回的错误信息
     */
    private fun handleVoteCommonError(commonError: WCommonError) {
        // Maps the server's result code to UI: a missing vote shows the error page, a missing chat
        // or non-member user gets a toast and a finish signal, anything else only a toast.
        when (commonError.result) {
            "chatVoteNotExist" -> {
                val errorText = WAppRuntime.getApplication().resources.getString(
                    Vote2R.string.vote2_error_not_existed
                )
                errorPageLiveData.postValue(
                    ErrorPageMsg(
                        com.velberia.kim.sdk.vote2.R.drawable.vote_ic_lost,
                        errorText
                    )
                )
                return
            }

            "chatNotExists", "UserNotInThisChat" -> {
                toastLiveData.postValue(commonError.localString)
                finishLiveData.postValue(true)
                return
            }

            else -> {
                //默认无法识别的服务端错误
                toastLiveData.postValue(commonError.localString)
            }
        }
    }

    /**
     * Image resource and text for the full-page error state posted to errorPageLiveData.
     */
    class ErrorPageMsg constructor(
        var imageResId: Int,
        var errorText: String
    )

    /**
     * voteItemIdUserList is keyed by item_id and empty for anonymous votes; memberCount is 0 while
     * the vote is still open.
     */
    class GroupVoteDetail constructor(
        var kVote2Message: KVote2Message,
        var voteItemIdUserList: Map<String, String>,
        var memberCount: Int
    )
}
