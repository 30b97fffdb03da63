/*
 * Starts group vote creation from the chat entry. It first records a click event. If the member
 * count is over the cap, it shows a prompt dialog with only an OK button. Otherwise it opens
 * CreateGroupVoteFragment inside FragmentContainerActivity, passing a bundle built from the
 * assumer and chat ids.
 */
package com.velberia.kim.sdk.vote2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.sdk.vote2.view.CreateGroupVoteFragment
import com.velberia.kim.sdk.vote2.view.FragmentContainerActivity
import com.norvavio.statbridge.StatBridgeManager
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment

class KIMSdkVote2ServiceImpl {
    companion object {
        const val VOTE_ID_PARAM = "voteid"
        const val CHAT_ID_PARAM = "chatid"
        private const val VOTE_MAX_MEMBER = 2000

        fun createVote(activity: Activity, assumerId: String, chatId: String, memberCount: Int) {
            StatBridgeManager.getInstance().putEventNameTrackTag("chat_vote_click",
                "from",
                "votingentrance")
            // The test is strictly greater, so a chat of exactly 2000 members may create a vote
            // and 2001 gets the dialog.
            if (memberCount > VOTE_MAX_MEMBER) {
                // The dialog is shown through supportFragmentManager after casting activity to
                // FragmentActivity, so this branch needs a FragmentActivity caller or the cast
                // throws ClassCastException.
                CommonDialogFragment.Builder()
                    .setTitle(activity.getString(R.string.wui_common_dialog_title_prompt))
                    .setContent(activity.getString(R.string.vote2_member_max_alter,
                        VOTE_MAX_MEMBER.toString()))
                    .setPositiveButton(activity.getString(R.string.wui_common_dialog_btn_ok),
                        activity.resources.getColor(R.color.color_417FF9)) { dialog, _ ->
                        dialog.dismiss()
                    }.create()
                    .show((activity as FragmentActivity).supportFragmentManager, "")
            } else {
                // The third createBundle argument is passed as null here.
                val bundle = CreateGroupVoteFragment.createBundle(assumerId, chatId, null)
                FragmentContainerActivity.startActivity(activity, bundle, CreateGroupVoteFragment::class.java)

            }
        }
    }
}
