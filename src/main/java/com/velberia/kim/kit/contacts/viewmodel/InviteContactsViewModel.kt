/*
 * Drives loading of an invite link. loadInviteData runs the subclass request through
 * viewModelLaunch, lets handleLinkAndDes adjust the result, posts a success result to
 * inviteLinkDataLD and then calls onFinalInviteData. Each of the three failure callbacks posts a
 * result with isSuc false and the throwable.
 */
package com.velberia.kim.kit.contacts.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.norvavio.koa.ui.BaseAndroidViewModel

abstract class InviteContactsViewModel(application: Application) : BaseAndroidViewModel(application) {

    var inviteLinkDataLD = MutableLiveData<InviteLinkDataResult>()

    /**
     * Returns the wrapper, not the InviteData. It is null only before the first post is
     * dispatched, and after a failure it is a wrapper with isSuc false.
     */
    val inviteData: InviteLinkDataResult?
        get() = inviteLinkDataLD.value


    fun loadInviteData() {
        viewModelLaunch({
            var oldData = requestInviteData()
            oldData = handleLinkAndDes(oldData)
            val result = InviteLinkDataResult(isSuc = true, oldData, null)
            inviteLinkDataLD.postValue(result)
            // Runs after the post is queued, so this hook and the observers receive the same
            // adjusted data.
            onFinalInviteData(oldData)
        }, {
            inviteLinkDataLD.postValue(InviteLinkDataResult(isSuc = false, null, it))
        }, {
            inviteLinkDataLD.postValue(InviteLinkDataResult(isSuc = false, null, it))
        }, {
            inviteLinkDataLD.postValue(InviteLinkDataResult(isSuc = false, null, it))
            true
        })
    }


    protected abstract suspend fun requestInviteData(): InviteData

    protected abstract fun handleLinkAndDes(oldInviteData: InviteData): InviteData

    abstract fun onFinalInviteData(inviteData: InviteData)

    abstract fun isCanResetQrcode(): Boolean

    abstract fun reloadInviteLink(inviteCode: String)

    /**
     * 邀请请求返回结果
     */
    class InviteLinkDataResult(val isSuc: Boolean, val inviteData: InviteData?, val error: Throwable?)

    /**
     * 邀请链接数据
     */
    class InviteData(val inviteUrl: String, val inviteCode: String, val inviteLinkDes: String = "")

}
