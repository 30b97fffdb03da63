/*
 * Loads one group vote of a chat, submits the user's choices and resends the vote, publishing
 * every outcome through LiveData fields that a page observes. getVoteDetail fetches the vote in a
 * launched coroutine, builds the chooser names for each option inside diskWorkAwait, posts a
 * GroupVoteDetail and then starts getCreatorDetail to fill creatorLiveData. vote needs that detail
 * to be loaded first, and a successful vote calls getVoteDetail again. vote and resendVote use
 * repository callbacks guarded by isVoting and isResending, and server error codes go through
 * handleVoteCommonError.
 */
package com.velberia.kim.sdk.vote.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.api.vote.model.bean.GroupVoteMsg
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.sdk.vote.R
import com.velberia.kim.sdk.vote.model.bean.VoteMsgResp
import com.velberia.kim.sdk.vote.model.bean.VoteUser
import com.velberia.kim.sdk.vote.model.repository.WoaVoteRepository
import com.velberia.kim.kit.common.internal.SingleLiveEvent
import com.norvavio.koa.ui.BaseAndroidViewModel
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.io.IOException
import java.util.TreeMap

class GroupVotePageViewModel(application: Application, var chatId: String, var voteId: Long) :
    BaseAndroidViewModel(application) {
    /**
     * Set only after a successful load; vote reads its current value and returns early while it is
     * null.
     */
    val groupMsgLiveData = MutableLiveData<GroupVoteDetail>()
    val creatorLiveData = MutableLiveData<VoteUser>()
    val toastLiveData = MutableLiveData("")
    /**
     * The first value is SHOW_PROGRESS or UNSHOW_PROGRESS, and the second is text shown with the
     * progress, empty for none; the progress starts hidden.
     */
    val progressLiveData = MutableLiveData(Pair(UNSHOW_PROGRESS, ""))
    val finishLiveData = MutableLiveData(false)
    val errorPageLiveData = MutableLiveData<ErrorPageMsg>()
    val voteSuccessLiveData = SingleLiveEvent<Boolean>()

    companion object {
        //是否强行走woa请求数据成功
        private const val FORCE_WOA_REQUEST_SUCCESS = false
        const val SHOW_PROGRESS = 1
        const val UNSHOW_PROGRESS = 2
    }

    /**
     * Each flag is set before its request and cleared in both of its callbacks, so repeated taps
     * start only one request at a time.
     */
    private var isVoting = false
    private var isResending = false

    fun getVoteDetail() {
        progressLiveData.postValue(Pair(SHOW_PROGRESS, ""))
        viewModelLaunch({
            val groupMsg = runCatching {
                WoaVoteRepository.getGroupVoteDetail(chatId, voteId)
            }
            if (groupMsg.isSuccess || FORCE_WOA_REQUEST_SUCCESS) {
                WLog.log("Vote", "GroupVotePageViewModel getGroupVoteDetail success: FORCE_WOA_REQUEST_SUCCESS=$FORCE_WOA_REQUEST_SUCCESS")
            } else {
                WLog.log("Vote", "GroupVotePageViewModel getGroupVoteDetail fail")
                // Rethrows the captured failure, or a generic Throwable when there is none, so the
                // launched block stops here.
                throw groupMsg.exceptionOrNull()
                    ?: Throwable("getGroupVoteDetail fail unKnown error")
            }
            groupMsg.getOrNull()?.let { groupVoteMsg ->
                val memberCount = diskWorkAwait {
                    // memberCount is totalUser only once the vote has expired, and 0 otherwise.
                    if (groupVoteMsg.isVoteExpired()) {
                        groupVoteMsg.totalUser
                    } else {
                        0
                    }
                }
                // isShowChatName always returns true, so group nicknames are used rather than
                // showNameWithMember.
                val showChatName = isShowChatName(chatId)
                val userList = diskWorkAwait {
                    // Keyed by item_id, so the entries are sorted by id string; the map stays
                    // empty when isCryptonym() is true or selections is null.
                    val voteItemIdUserNameMap = TreeMap<String, String>()
                    val selections = groupVoteMsg.selections
                    if (!groupVoteMsg.isCryptonym() && selections != null) {
                        for (selection in selections) {
                            var userNames = StringBuilder()
                            for (user_id in selection.choosers) {
                                // Runs one blocking member lookup for each chooser inside this
                                // diskWorkAwait block.
                                val userNameAndAvatar = blockingGetVoteUser(user_id.toLong())
                                userNames.append(
                                    if (showChatName) userNameAndAvatar.showGroupNickName
                                    else userNameAndAvatar.showNameWithMember
                                )
                                    .append("、")
                            }

                            // drop the trailing separator
                            if (userNames.isNotEmpty()) {
                                // For example, "A、B、" becomes "A、B"; an option with no choosers
                                // keeps an empty string.
                                userNames = StringBuilder(
                                    userNames.removeRange(
                                        userNames.length - 1,
                                        userNames.length
                                    )
                                )
                            }

                            voteItemIdUserNameMap[selection.item_id] = userNames.toString()
                        }
                    }
                    voteItemIdUserNameMap
                }
                groupMsgLiveData.postValue(
                    GroupVoteDetail(
                        groupVoteMsg,
                        userList,
                        memberCount
                    )
                )
                progressLiveData.postValue(Pair(UNSHOW_PROGRESS, ""))
                // The creator loads in a second launch after the detail is posted, so
                // creatorLiveData may update later.
                getCreatorDetail(groupVoteMsg.creator)
            } ?: WLog.log("Vote", "GroupVotePageViewModel getVoteDetail fail")
        }, {
            // Only WCommonError failures hide the progress and are mapped here; any other
            // throwable reaching this handler leaves the progress shown.
            if (it is WCommonError) {
                progressLiveData.postValue(Pair(UNSHOW_PROGRESS, ""))
                handleVoteCommonError(it)
            }
        }, {
            progressLiveData.postValue(Pair(UNSHOW_PROGRESS, ""))
            toastLiveData.postValue(WAppRuntime.getApplication().resources.getString(R.string.vote_network_fail))
        })

    }

    fun vote(voteIds: Array<String>) {
        if (isVoting) {
            return
        }

        // An empty selection only shows a prompt and leaves isVoting false.
        if (voteIds.isEmpty()) {
            toastLiveData.postValue(
                WAppRuntime.getApplication().resources.getString(
                    R.string.vote_pls_chose_item
                )
            )
            return
        }
        val groupVoteDetail = groupMsgLiveData.value ?: return

        isVoting = true
        progressLiveData.postValue(
            Pair(
                SHOW_PROGRESS,
                WAppRuntime.getApplication().resources.getString(R.string.vote_voting_text)
            )
        )
        // Uses the voteId of the loaded message, not the constructor's voteId.
        WoaVoteRepository.doGroupVote(
            chatId,
            groupVoteDetail.groupVoteMsg.voteId,
            voteIds
        ).subscribe(object : WResult.Callback<VoteMsgResp> {

            override fun onFailure(error: WCommonError) {
                progressLiveData.postValue(Pair(UNSHOW_PROGRESS, ""))
                isVoting = false
                handleVoteCommonError(error)
            }

            override fun onSuccess(result: VoteMsgResp) {
                toastLiveData.postValue(WAppRuntime.getApplication().resources.getString(R.string.vote_suc))
                progressLiveData.postValue(Pair(UNSHOW_PROGRESS, ""))
                // Signals the successful vote, clears the flag, then reloads so counts and chooser
                // names reflect the new vote.
                voteSuccessLiveData.postValue(true)
                isVoting = false
                getVoteDetail()
            }

        })
    }

    fun resendVote() {
        if (isResending) {
            return
        }
        isResending = true
        progressLiveData.postValue(Pair(SHOW_PROGRESS, ""))
        WoaVoteRepository.resendVote(
            chatId, voteId
        ).subscribe(object : WResult.Callback<VoteMsgResp> {
            override fun onFailure(error: WCommonError) {
                isResending = false
                progressLiveData.postValue(Pair(UNSHOW_PROGRESS, ""))
                // finishLiveData is false on failure and true on success, so observers can tell a
                // finished resend from a failed one.
                finishLiveData.postValue(false)
                // Network IOExceptions get the generic network toast; other errors are mapped by
                // server code.
                if (error.exception is IOException) {
                    toastLiveData.postValue(WAppRuntime.getApplication().resources.getString(R.string.vote_network_fail))
                } else {
                    handleVoteCommonError(error)
                }
            }

            override fun onSuccess(result: VoteMsgResp) {
                isResending = false
                toastLiveData.postValue(WAppRuntime.getApplication().resources.getString(R.string.vote_resend_suc))
                progressLiveData.postValue(Pair(UNSHOW_PROGRESS, ""))
                finishLiveData.postValue(true)
            }
        })
    }

    private fun getCreatorDetail(userId: Long) {
        viewModelLaunch({
            val userNameAndAvatar = diskWorkAwait {
                blockingGetVoteUser(userId)
            }
            creatorLiveData.postValue(userNameAndAvatar)
        })
    }

    /**
     * Blocking, so callers run it inside diskWorkAwait; markName is preferred over name, and a
     * null avatar or displayName becomes "".
     */
    fun blockingGetVoteUser(userId: Long): VoteUser {
        val kimGroupMember =
            KIMGroupMemberManager.instance.blockingGetGroupMember(
                chatId,
                userId.toString()
            )
        return VoteUser(
            kimGroupMember.avatar() ?: "",
            kimGroupMember.userInfo.markName ?: kimGroupMember.userInfo.name,
            kimGroupMember.displayName() ?: ""
        )
    }


    /**
     * 处理投票公共错误，设置不同页面
     */
    private fun handleVoteCommonError(commonError: WCommonError) {
        // "chatVoteNotExist" shows the lost-vote error page; "UserNotInThisChat" and
        // "chatNotExists" show the server message and close the page; any other code shows the
        // message only.
        when (commonError.result) {
            "chatVoteNotExist" -> {
                errorPageLiveData.postValue(
                    ErrorPageMsg(
                        R.drawable.vote_ic_lost,
                        WAppRuntime.getApplication().resources.getString(R.string.vote_error_not_existed)
                    )
                )
            }
            "UserNotInThisChat", "chatNotExists" -> {
                toastLiveData.postValue(commonError.localString)
                finishLiveData.postValue(true)
            }
            else -> toastLiveData.postValue(commonError.localString)
        }
    }

    class Factory(
        private val mApplication: Application,
        private val chatId: String,
        private val voteId: Long
    ) :
        ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a GroupVotePageViewModel whatever modelClass asks for, cast to T.
            return GroupVotePageViewModel(mApplication, chatId, voteId) as T
        }
    }

    fun isShowChatName(chatId: String): Boolean {
        // Ignores chatId.
        return true
    }

    /**
     * voteItemIdUserList maps each option's item_id to its joined chooser names, and memberCount
     * is 0 until the vote expires.
     */
    class GroupVoteDetail(
        var groupVoteMsg: GroupVoteMsg,
        var voteItemIdUserList: Map<String, String>, var memberCount: Int
    )

    /**
     * Drawable resource id and text shown on the error page.
     */
    class ErrorPageMsg(var imageResId: Int, var errorText: String)
}
