/*
 * Shows the invite-external-contacts page: a QR-code section and a share-link section, each with
 * its own header showing avatar, name and company. Both headers are filled from two LiveData
 * sources, the fragment-scoped invite view model and the activity-scoped MeViewModel. They write
 * the same views, so whichever emits last decides what is displayed. Errors from loading invite
 * data go through handleInviteDataError: an invalid code requests the link again, and denied
 * access shows a non-cancelable dialog.
 */
package com.velberia.kim.kit.contacts.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.databinding.ViewInviteExternalContactsTopMsgLayoutBinding
import com.velberia.kim.kit.contacts.stat.ContactStatUtil
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil
import com.velberia.kim.kit.contacts.viewmodel.InviteExternalContactsViewModel
import com.velberia.kim.kit.contacts.viewmodel.MeViewModel
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.utils.PrivateUtil
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.module.contacts.util.TabIndexHelper
import com.norvavio.woa.sdk.net.WCommonError

/**
 * desc   : 邀请外部联系人
 */
@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_4)
open class InviteExternalContactsFragment
    : InviteFragment<InviteExternalContactsViewModel>() {

    // Matched against WCommonError.result in handleInviteDataError; any other result string is not
    // handled here.
    companion object {
        const val RESULT_INVITE_CODE_INVALID = "InviteCodeInvalid"
        const val RESULT_API_ACCESS_DENIED = "ApiAccessDenied"
    }

    // Each section needs its own inflated header, because a View can have only one parent and so
    // cannot be added to both containers.
    private val mQrcodeTopViewBinding: ViewInviteExternalContactsTopMsgLayoutBinding by lazy {
        ViewInviteExternalContactsTopMsgLayoutBinding.inflate(layoutInflater)
    }

    private val mShareLinkTopViewBinding: ViewInviteExternalContactsTopMsgLayoutBinding by lazy {
        ViewInviteExternalContactsTopMsgLayoutBinding.inflate(layoutInflater)
    }

    // Matches the annotation's containerIndex, but the tab index below comes from TabIndexHelper
    // at runtime rather than the annotation's TAB_4.
    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.meIndex()
    }

    // Scoped to this fragment; the factory receives the Application rather than the activity.
    override fun createViewModel(): InviteExternalContactsViewModel {
        return ViewModelProvider(
            this, InviteExternalContactsViewModel.Factory(
                requireActivity().application
            )
        )[InviteExternalContactsViewModel::class.java]
    }

    override fun initViews() {
        super.initViews()
        // First access here inflates the lazy headers. A root that already has a parent cannot be
        // added again, so this must run once per binding.
        mBinding.qrcodeTopContainer.addView(mQrcodeTopViewBinding.root)
        mBinding.shareLinkTopContainer.addView(mShareLinkTopViewBinding.root)
        // One formatted string is shared by both hints, so the two sections always read the same.
        val formatStringWithAppName = AppUtil.getFormatStringWithAppName(R.string.scan_qrcode_to_add_contact)
        mBinding.qrcodeHint.text = formatStringWithAppName
        mBinding.shareQrcodeHint.text = formatStringWithAppName
    }

    override fun initObservers() {
        super.initObservers()

        // Null emissions are ignored, so a null never clears previously shown header data.
        mViewModel.inviteTextLD.observe(viewLifecycleOwner) {
            if (it != null) {
                updateAvatar(it.avatar)
                updateUsername(it.userName)
                updateCompany(it.corpName)
            }
        }

        // Scoped to the activity, so this summary is shared with other fragments of the same
        // activity. Observing with viewLifecycleOwner stops updates once the view is destroyed.
        ViewModelProvider(
            requireActivity(),
            MeViewModel.Factory(requireActivity().application)
        )[MeViewModel::class.java]
            .userSummary()
            .observe(viewLifecycleOwner) {
                if (it == null) {
                    return@observe
                }
                updateAvatar(it.avatar)
                updateUsername(it.name)
                updateCompany(it.corpName)
            }
    }

    // A null name sets null text, which leaves the TextView empty.
    private fun updateUsername(name : String?) {
        mQrcodeTopViewBinding.username.text = name
        mShareLinkTopViewBinding.username.text = name
    }

    private fun updateCompany(corpName : String?)  {
        mQrcodeTopViewBinding.company.text = corpName
        mShareLinkTopViewBinding.company.text = corpName
    }

    private fun updateAvatar(avatarUrl : String) {
        AvatarLoaderUtil.autoLoad(this, avatarUrl, mQrcodeTopViewBinding.avatar)
        AvatarLoaderUtil.autoLoad(this, avatarUrl, mShareLinkTopViewBinding.avatar)
    }

    // Returning true marks the error as handled here. False leaves it to the caller.
    override fun handleInviteDataError(throwable: Throwable) : Boolean {
        if (throwable is WCommonError) {
            // An invalid code triggers getOrCreateInviteLink to obtain a link again, instead of
            // showing an error.
            if (RESULT_INVITE_CODE_INVALID == throwable.result) {
                getOrCreateInviteLink()
                return true
            }
            if (RESULT_API_ACCESS_DENIED == throwable.result) {
                // The error layout is hidden so the page shows the QR area (via setFakeQrCode)
                // behind the permission dialog.
                mBinding.errorLayout.errorLayout.visibility = View.GONE
                setFakeQrCode()
                showApplyDialog()
                return true;
            }
        }
        return false
    }

    private fun showApplyDialog() {
        // Non-cancelable, so the user must pick a button. Cancel closes this fragment; apply calls
        // toApplyPage.
        val unauthorizedDialog = CommonDialogFragment.Builder()
            .isContentCenter(true)
            .setContent(getString(R.string.none_invite_external_contact_permission))
            .setContentColor(WAppRuntime.getApplication().resources.getColor(R.color.mui_label1))
            .setContentSize(16)
            .setPositiveButton(getString(R.string.public_apply), -1) { _, _ ->
                toApplyPage()
            }
            .setNegativeButton(getString(R.string.public_cancel), -1) { _, _ ->
                finishFragment()
            }
            .setCancelable(false)
            .create()
        unauthorizedDialog.show(childFragmentManager, "none_invite_external_contact_permission")
        // Records one display event each time the dialog is shown.
        ContactStatUtil.trackingUnauthorizedShow("unauthorized")

    }

    private fun toApplyPage() {
    }

    override fun pageTitle(): String {
        // The title string depends on PrivateUtil.isV7.
        return WResourcesUtil.getString(if (PrivateUtil.isV7) R.string.group_contact_invite_personal_contact else R.string.contact_invite_external)
    }

    // The watermark group is a fixed value, independent of the title variant.
    override fun watermarkGroup(): String {
        return "group_chat"
    }
}
