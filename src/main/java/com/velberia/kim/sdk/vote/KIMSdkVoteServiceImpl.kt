/*
 * Implements the vote service that chat code calls to open a vote's detail page, start a new vote,
 * or reopen an existing vote for editing. Both creation paths launch FragmentContainerActivity
 * hosting CreateGroupVoteFragment, and the bundle from createBundle tells them apart: it carries
 * the existing vote as JSON for re-editing and null for a fresh vote. No state is kept between
 * calls.
 */
package com.velberia.kim.sdk.vote

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.api.vote.KIMISdkVoteService
import com.velberia.kim.api.vote.model.bean.GroupVoteMsg
import com.velberia.kim.sdk.vote.util.VoteStatGroupUtil
import com.velberia.kim.sdk.vote.view.CreateGroupVoteFragment
import com.velberia.kim.sdk.vote.view.FragmentContainerActivity
import com.velberia.kim.sdk.vote.view.GroupVotePageFragment
import com.norvavio.statbridge.StatBridgeManager
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment

class KIMSdkVoteServiceImpl : KIMISdkVoteService {

    /**
     * CHAT_ID_PARAM and VOTE_ID_PARAM are the query keys read from a vote link; VOTE_MAX_MEMBER is
     * the largest group size for which createVote opens the editor.
     */
    companion object{
        const val CHAT_ID_PARAM = "chatid"
        const val VOTE_ID_PARAM = "voteid"
        private const val VOTE_MAX_MEMBER = 2000
    }

    /**
     * Returns true only when the link carries both a chat id and a vote id and the detail page is
     * opened. The stat calls run first, so a link missing either id is still counted.
     */
    override fun gotoVoteDetailByUri(context: Context, uri: Uri): Boolean {
        StatBridgeManager.getInstance().putEventNameTrackTag("chat_vote_show", "from", "votingasst")

        val chatId = WUrlUtil.getQueryParameter(uri, CHAT_ID_PARAM)
        val voteIdParam = WUrlUtil.getQueryParameter(uri, VOTE_ID_PARAM)
        VoteStatGroupUtil.statVoteAsstClick(chatId,voteIdParam)

        if (chatId.isNotEmpty() && voteIdParam.isNotEmpty()) {
            // The vote id string is parsed with 0L passed as the default value.
            GroupVotePageFragment.gotoGroupVoteDetail(context, chatId, WConvertUtil.parseLong(voteIdParam, 0L))
            return true
        }
        return false
    }

    override fun reEditVote(context: Context, chatId: String, existedGroupVoteMsg: GroupVoteMsg) {
        FragmentContainerActivity.startActivity(
                context,
                CreateGroupVoteFragment.createBundle(chatId, WJsonUtil.toJson(existedGroupVoteMsg)),
                CreateGroupVoteFragment::class.java
        )
    }

    override fun createVote(activity: Activity,chatId: String,memberCount:Int) {
        StatBridgeManager.getInstance().putEventNameTrackTag("chat_vote_click", "from", "votingentrance")
        // A group of exactly 2000 members still reaches the editor. A group of 2001 gets the
        // prompt dialog instead, and no editor is opened.
        if(memberCount > VOTE_MAX_MEMBER){
            // Expects the activity to be a FragmentActivity, since the dialog is shown through its
            // supportFragmentManager.
            CommonDialogFragment.Builder()
                    .setTitle(activity.getString(R.string.wui_common_dialog_title_prompt))
                    .setContent(activity.getString(R.string.vote_member_max_alter,VOTE_MAX_MEMBER.toString()))
                    .setPositiveButton(activity.getString(R.string.wui_common_dialog_btn_ok),activity.resources.getColor(R.color.color_417FF9)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
                    .show((activity as FragmentActivity).supportFragmentManager, "")
        }else{
            FragmentContainerActivity.startActivity(
                    activity,
                    CreateGroupVoteFragment.createBundle(chatId, null),
                    CreateGroupVoteFragment::class.java
            )
        }
    }

}
