/*
 * Produces the invite link and invite text used to invite external contacts, on top of
 * InviteContactsViewModel. Invite data from the web service passes through handleLinkAndDes, which
 * appends a channel parameter, runs the URL through WpsUrlUtil.replacePlaceholder and builds a
 * description with a blank user name. onFinalInviteData then looks up the inviter by invite code,
 * posts the inviter details to inviteTextLD and reposts the link with the inviter's name in the
 * description. Observers get results only through inviteTextLD and inviteLinkDataLD.
 */
package com.velberia.kim.kit.contacts.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.contacts.KIMISdkContactsServiceImpl
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.net.await

class InviteExternalContactsViewModel(application: Application) : InviteContactsViewModel(application) {
    /**
     * Holds the inviter's avatar, user name and company name, posted by onFinalInviteData, with
     * empty strings in place of null fields.
     */
    var inviteTextLD = MutableLiveData<ExternalInviteText>()

    /**
     * Builds this view model whatever modelClass is asked for, so the unchecked cast holds only
     * when the caller requests this class or a supertype.
     */
    class Factory(private val mApplication: Application) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return InviteExternalContactsViewModel(mApplication) as T
        }
    }

    /**
     * Returns the raw link and code, each empty when null, with an empty description; the channel
     * and description handling happens later in handleLinkAndDes.
     */
    override suspend fun requestInviteData(): InviteData {
        val inviteLinkResult = WoaWebService.INSTANCE.genInviteLink().await()
        return InviteData(
            inviteLinkResult.inviteUrl ?: "",
            inviteLinkResult.inviteCode ?: "",
            ""
        )
    }

    override fun handleLinkAndDes(oldInviteData: InviteData): InviteData {
        // The channel is appended first and the result then goes through replacePlaceholder; the
        // invite code is carried over unchanged.
        val replacePlaceholder = WpsUrlUtil.replacePlaceholder(addChannelToUrl(oldInviteData.inviteUrl))
        // The user name is blank here, and onFinalInviteData rebuilds the description once the
        // inviter's name is known.
        val inviteUrlDes = handleInviteUrlDes("", replacePlaceholder)
        return InviteData(replacePlaceholder, oldInviteData.inviteCode, inviteUrlDes)
    }

    override fun reloadInviteLink(inviteCode: String) {
        viewModelLaunch(
            {
                // Requests a new link for this code, then runs it through the same channel and
                // description step as the first request.
                val inviteLinkResult = WoaWebService.INSTANCE.resetInviteLink(inviteCode ?: "").await()
                val linkAndDes = handleLinkAndDes(
                    InviteData(
                        inviteLinkResult.inviteUrl ?: "",
                        inviteLinkResult.inviteCode ?: "",
                        ""
                    )
                )
                // A success is posted at once with the blank-name description, and
                // onFinalInviteData later posts a second success with the name filled in, so
                // observers can see two values.
                inviteLinkDataLD.postValue(
                    InviteLinkDataResult(
                        true,
                        linkAndDes,
                        null
                    )
                )
                onFinalInviteData(linkAndDes)
            },
            {
                // Each of the three failure lambdas posts a failed result carrying the error it
                // receives, and the last one also returns true to viewModelLaunch.
                inviteLinkDataLD.postValue(
                    InviteLinkDataResult(
                        false,
                        null,
                        it
                    )
                )
            },
            {
                inviteLinkDataLD.postValue(
                    InviteLinkDataResult(
                        false,
                        null,
                        it
                    )
                )
            },
            {
                inviteLinkDataLD.postValue(
                    InviteLinkDataResult(
                        false,
                        null,
                        it
                    )
                )
                true
            })
    }

    override fun isCanResetQrcode() = true

    /**
     * Fills the invite_external_contact_text string with the user name and the app name as its two
     * arguments, then appends a newline and the URL.
     */
    fun handleInviteUrlDes(userName: String?, inviteUrl: String?): String {
        return String.format(
            WResourcesUtil.getString(R.string.invite_external_contact_text),
            userName,
            WResourcesUtil.getString(R.string.app_name)
        ) + "\n$inviteUrl"
    }

    /**
     * Picks the separator by whether a query already exists: a/b becomes a/b?channel= plus the
     * code, and a?x=1 becomes a?x=1&channel= plus the code. The code is not URL-encoded.
     */
    private fun addChannelToUrl(inviteUrl: String): String {
        if (inviteUrl.contains("?")) {
            return inviteUrl + "&channel=" + KIMISdkContactsServiceImpl.channelCode
        } else {
            return inviteUrl + "?channel=" + KIMISdkContactsServiceImpl.channelCode
        }
    }

    override fun onFinalInviteData(inviteData: InviteData) {
        viewModelLaunch({
            // Looks up the inviter by invite code, and null fields fall back to empty strings both
            // here and in the rebuilt description.
            val inviterInfoResult = WoaWebService.INSTANCE.getInviterInfo(inviteData.inviteCode).await()
            inviteTextLD.postValue(
                ExternalInviteText(
                    inviterInfoResult.userAvatar ?: "",
                    inviterInfoResult.userName ?: "",
                    inviterInfoResult.corpName ?: ""
                )
            )

            val userDesText = handleInviteUrlDes(inviterInfoResult.userName ?: "", inviteData.inviteUrl)
            inviteLinkDataLD.postValue(
                InviteLinkDataResult(
                    true,
                    InviteData(
                        inviteData.inviteUrl,
                        inviteData.inviteCode,
                        userDesText
                    ),
                    null
                )
            )
        })
    }

    class ExternalInviteText(val avatar: String, val userName: String, val corpName: String)


}
