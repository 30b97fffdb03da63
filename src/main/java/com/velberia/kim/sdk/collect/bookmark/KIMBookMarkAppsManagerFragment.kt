/*
 * Shows a paged list of apps for a chat and lets the user open them or toggle their bookmark. In
 * show mode the list holds the apps already bookmarked in the chat; in manager mode it holds all
 * apps that can be added. onCreateView reads the chat and mode from the arguments, and
 * onViewCreated sets up the list and requests the first page. Each later page is requested when
 * the user scrolls to the bottom, with an offset that grows by the size of each page. Tapping an
 * app first asks the server whether it may be used: if so the app opens, otherwise a permission
 * dialog appears, and the apply dialogs lead to a reason submission. Each visible step is reported
 * through GroupAppsStatUtil.
 */
package com.velberia.kim.sdk.collect.bookmark

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.collect.KSRouter
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.api.KBookMarkService
import com.velberia.kim.sdk.collect.api.model.bookmark.AppInfoResp
import com.velberia.kim.sdk.collect.api.model.bookmark.BookMarkAppCheckBean
import com.velberia.kim.sdk.collect.api.model.bookmark.BookMarkAppsBean
import com.velberia.kim.sdk.collect.bookmark.dialog.KConfirmDialog
import com.velberia.kim.sdk.collect.bookmark.util.stat.GroupAppsStatUtil
import com.velberia.kim.sdk.collect.bookmark.viewbinder.KBookMarkAppsItemBinderView
import com.velberia.kim.sdk.collect.databinding.BookmarkDialogApplyUseEditTextBinding
import com.velberia.kim.sdk.collect.databinding.BookmarkFragmentAppsManagerContentBinding
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class KIMBookMarkAppsManagerFragment : BaseFragment() {

    companion object {
        const val PARAMS_CHAT_ID = "PARAMS_CHAT_ID"
        const val PARAMS_CHAT_TYPE = "PARAMS_CHAT_TYPE"
        const val PARAMS_SHOW_MODE = "PARAMS_SHOW_MODE"
        /**
         * Show mode is 0, so a bundle without PARAMS_SHOW_MODE opens the page in show mode,
         * because getInt falls back to 0 for a missing key.
         */
        const val MODE_SHOW = 0//显示页面
        const val MODE_MANAGER = 1//管理页面
        /**
         * Page size sent as the count of every list request. The offset advances by the number of
         * items the server actually returns, not by this value.
         */
        const val REQ_COUNT = 50
        /**
         * Upper limit on the length of the apply reason. Longer input is cut back to this many
         * characters, and the counter never shows more than this value.
         */
        const val MAX_CONTENT_LENGTH = 100

        @JvmStatic
        fun buildArguments(assumerId: String, chatID: Long, chatType: Int, showMode: Int): Bundle {
            val args = Bundle()
            args.putString("assumerId", assumerId)
            args.putInt(PARAMS_SHOW_MODE, showMode)
            args.putLong(PARAMS_CHAT_ID, chatID)
            args.putInt(PARAMS_CHAT_TYPE, chatType)
            return args
        }

        @JvmStatic
        fun launch(fragment: BaseFragment, assumerId: String, chatID: Long, chatType: Int, showMode: Int) {
            // Resolves this fragment's page name and routes to it through KIM's service. It uses
            // the caller fragment's context, so the caller must be attached when this runs.
            KIM.service.goPage(
                KIMBookMarkAppsManagerFragment::class.java.getPageName(),
                fragment.requireContext(),
                buildArguments(assumerId, chatID, chatType, showMode)
            )
        }
    }

    private lateinit var mBinding: BookmarkFragmentAppsManagerContentBinding

    private var mChatID = 0L
    private var mChatType = 0
    private var mShowMode = MODE_SHOW

    /**
     * Number of items appended so far. It serves as the offset of the next page request and as the
     * test for whether a result belongs to the first page.
     */
    private var mOffset = 0

    /**
     * Prevents page requests from overlapping. It is set before a request and cleared in both the
     * success and the failure callback.
     */
    private var mLoading = false

    /**
     * Holds the same items that are appended to the adapter. initData creates it, and that must
     * happen before any page succeeds, because appends use a non-null assertion.
     */
    private var mDataArray: ArrayList<BookMarkAppsBean.ItemBean>? = null

    val mAdapter = MultiTypeAdapter()
    private var mAssumerId = ""

    /**
     * Places this page in the right-hand container under the message tab.
     */
    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Arguments are read here, before onViewCreated uses the mode to pick the title and the
        // list binder. requireArguments throws if the fragment has no bundle, and missing numeric
        // keys fall back to 0.
        mBinding = BookmarkFragmentAppsManagerContentBinding.inflate(inflater, container, false)
        mChatID = requireArguments().getLong(PARAMS_CHAT_ID)
        mChatType = requireArguments().getInt(PARAMS_CHAT_TYPE)
        mShowMode = requireArguments().getInt(PARAMS_SHOW_MODE)
        mAssumerId = requireArguments().getString("assumerId", "") ?: ""
        return mBinding.root
    }

    override fun finishFragment(animation: Boolean, data: TransferMessage?) {
        // Back tracking fires only in manager mode, and only after the base class has handled the
        // finish.
        super.finishFragment(animation, data)
        if(mShowMode == MODE_MANAGER){
            GroupAppsStatUtil.trackingPanelClickBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Action 0 from the app bar counts as back and closes the page; any other action is
        // ignored.
        mBinding.appbar.setClickListener { action, _ ->
            if (action == 0) {
                finishFragment()
            }
        }

        // Only show mode reports a list-show event here. Manager mode reports its panel-show event
        // once per loaded page instead.
        if (mShowMode == MODE_SHOW) {
            mBinding.appbar.setTitleText(R.string.book_mark_short_cut_apps)
            GroupAppsStatUtil.trackingAppListShow()
        } else if (mShowMode == MODE_MANAGER) {
            mBinding.appbar.setTitleText(R.string.book_mark_add_app)
        }
        mBinding.appbar.setBottomDividerVisibility(View.VISIBLE)

        // The adapter and the scroll listener must exist before initData starts the first request,
        // because a successful request appends into the adapter.
        initRecycleView()
        initData()
    }

    private fun openApp(item: BookMarkAppsBean.ItemBean){
        val mobileForwardUrl = item.mobileForwardUrl
        // The URL is trimmed before the blank check, so a URL made only of whitespace counts as
        // absent and the app robot page opens instead. If the app id is also null, nothing opens.
        if(mobileForwardUrl?.trim()?.isNotBlank() == true) {
            KSRouter.openScheme(requireActivity(), mobileForwardUrl, null)
        } else {
            item.appID?.let {
                KSRouter.goAppRobot(
                    requireActivity(),
                    mAssumerId,
                    it
                )
            }
        }
        // App info is fetched after routing only to report the click with the server's app id,
        // name and type. The event depends on the current mode, and on failure nothing is tracked.
        KBookMarkService.INSTANCE.getAppInfo(item.appID, null)
            .subscribe(object : WResult.Callback<AppInfoResp> {
                override fun onSuccess(result: AppInfoResp) {
                    if (mShowMode == MODE_SHOW) {
                        GroupAppsStatUtil.trackingAppListClickApp(
                            result.appId ?: "",
                            result.name ?: "",
                            result.type ?: 0
                        )
                    } else if (mShowMode == MODE_MANAGER) {
                        GroupAppsStatUtil.trackingPanelClickApp(
                            result.appId ?: "",
                            result.name ?: "",
                            result.type ?: 0
                        )
                    }

                }

                override fun onFailure(error: WCommonError) {

                }

            })
    }

    private fun checkIsAppValid(item: BookMarkAppsBean.ItemBean) {
        // A null app id is sent as an empty string. The result decides whether the app opens or a
        // permission dialog is shown.
        KBookMarkService.INSTANCE.checkIsAppValid(item.appID ?: "")
            .subscribe(viewLifecycleOwner, object : WResult.Callback<BookMarkAppCheckBean> {
                override fun onFailure(error: WCommonError) {
                    WLog.log("checkIsAppValid !!")
                    // Only a lost connection is reported to the user; any other failure is just
                    // logged.
                    if (!WNetworkUtil.isNetworkAvailable()) {
                        WToastUtil.show(R.string.network_error)
                    }
                }

                override fun onSuccess(result: BookMarkAppCheckBean) {
                    if (result.visible) {
                        openApp(item)
                    } else {
                        // Without an app id, no dialog is shown and no permission event is
                        // tracked.
                        val appId = item.appID ?: return
                        // The order of the branches matters. A corporate user goes straight to the
                        // apply flow. Otherwise, isEP equal to false shows the
                        // unlinked-organization dialog. Any other case, including null flags, goes
                        // on to the share-range check.
                        when {
                            result.isCorpUser == true -> {
                                showApplyDialog(result.apply, appId, result)
                            }
                            result.isEP == false -> {
                                showRelationOrganizationDialog(
                                    requireContext(),
                                    result.epSuperAdmin?.id,
                                    result.epSuperAdmin?.name,
                                    result.company?.name
                                )
                            }
                            else -> {
                                showRelationOrganDialog(appId, result)
                            }
                        }

                        // This is tracked whenever access is denied, even when the chosen dialog
                        // returns early for missing data and shows nothing.
                        GroupAppsStatUtil.trackingPermissionShow()
                    }
                }
            })
    }

    private fun showRelationOrganDialog(appID: String, result: BookMarkAppCheckBean) {
        // Only an explicit false counts as outside the range; null or true leads to the apply
        // flow.
        if (result.isEpShareRange == false) {
            showRelationOrganizationNotScopeDialog(
                requireContext(),
                result.epSuperAdmin?.id,
                result.epSuperAdmin?.name,
                result.owner?.id,
                result.owner?.name
            )
        } else {
            showApplyDialog(result.apply, appID, result)
        }
    }

    private fun showApplyDialog(apply: BookMarkAppCheckBean.Apply?, appID: String, result: BookMarkAppCheckBean) {
        // Status 0 offers a new application, 1 shows that it is pending and 2 shows the rejection.
        // A null or any other status shows nothing. The pending and rejected dialogs both name
        // only the first auditor in the list.
        when (apply?.status) {
            0 -> {
                showSubmitApplyDialog(requireContext(), appID)
            }
            1 -> {
                val auditor = result.apply?.auditors?.get(0)
                showWaitingApplyDialog(requireContext(), auditor?.id, auditor?.name)
            }
            2 -> {
                val auditor = result.apply?.auditors?.get(0)
                showRefuseApplyDialog(
                    requireContext(),
                    auditor?.id,
                    auditor?.name,
                    appID,
                    result.apply?.reason
                )
            }
        }
    }

    //不在使用范围：提示联系超级管理员和所有者，二者均可点击查看详情
    private fun showRelationOrganizationNotScopeDialog(
        context: Context,
        adminID: Long?,
        adminName: String?,
        ownerID: Long?,
        ownerName: String?
    ) {
        // All four values are needed to build both clickable names, so if any is missing no dialog
        // is shown and nothing is tracked.
        if(adminName.isNullOrBlank() || ownerName.isNullOrBlank() || adminID == null || ownerID == null){
            return
        }
        val dialog = KConfirmDialog(context)
        val adminFmtStr = WResourcesUtil.getString(
            R.string.book_mark_please_contact_super_admin_owner,
            adminName,
            ownerName
        )
        val ssb = SpannableStringBuilder(adminFmtStr)

        // Each span is placed at the first occurrence of its name in the formatted text. If both
        // names are equal, both links land on the same characters.
        val adminStart = adminFmtStr.indexOf(adminName)
        setUserInfoSpan(ssb, adminStart, adminStart + adminName.length, adminID) {
            // This runs after the span has opened the profile page, and it closes the dialog
            // behind it.
            dialog.cancel()
            GroupAppsStatUtil.trackingPermissionMembersClickVisitCard()
        }

        val ownerStart = adminFmtStr.indexOf(ownerName)
        setUserInfoSpan(ssb, ownerStart, ownerStart + ownerName.length, ownerID) {
            dialog.cancel()
            GroupAppsStatUtil.trackingPermissionMembersClickVisitCard()
        }

        dialog.setTitle(R.string.book_mark_add_relation_organization)
        dialog.setMessage(ssb)
        // Without LinkMovementMethod, the ClickableSpans in the message would not receive taps.
        dialog.setMessageMovementMethod(LinkMovementMethod.getInstance())
        // This leaves a single-button dialog with only the acknowledge button.
        dialog.hideNegative()
        dialog.setPositiveText(R.string.i_know)
        dialog.setPositiveColor(R.color.chat_msg_card_text_color_blue)
        dialog.setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                dialog.cancel()
                GroupAppsStatUtil.trackingPermissionMembersClickClose()
            }
        })
        dialog.show()
        GroupAppsStatUtil.trackingPermissionMembersShow()
    }

    //组织尚未被关联：提示联系超级管理员，组织名加深显示
    private fun showRelationOrganizationDialog(context: Context,
        adminID: Long?,
        adminName: String?,
        orgName: String?
    ) {
        // If the admin id, admin name or organization name is missing, no dialog is shown and
        // nothing is tracked.
        if(adminName.isNullOrBlank() || orgName.isNullOrBlank() || adminID == null){
            return
        }
        val dialog = KConfirmDialog(context)
        // The template receives the organization name twice, so two occurrences are darkened
        // below, and the admin name becomes a profile link.
        val adminFmtStr =
            WResourcesUtil.getString(R.string.book_mark_add_relation_organization_hint, orgName, adminName, orgName)
        val ssb = SpannableStringBuilder(adminFmtStr)
        val orgNameStart = adminFmtStr.indexOf(orgName)
        ssb.setSpan(
            ForegroundColorSpan(WResourcesUtil.getColor(R.color.wui_black)), orgNameStart,
            orgNameStart + orgName.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val adminStart = adminFmtStr.indexOf(adminName)
        setUserInfoSpan(ssb, adminStart, adminStart + adminName.length, adminID) {
            dialog.cancel()
            GroupAppsStatUtil.trackingPermissionAdminClickVisitCard()
        }

        // The second search starts right after the first match, so the same occurrence is never
        // picked twice. For example, a 4-character organization name found at index 10 is darkened
        // over 10..14, and the next search begins at 14.
        val orgNameEndStart = adminFmtStr.indexOf(orgName, orgNameStart + orgName.length)
        ssb.setSpan(
            ForegroundColorSpan(WResourcesUtil.getColor(R.color.wui_black)), orgNameEndStart,
            orgNameEndStart + orgName.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        dialog.setTitle(R.string.book_mark_add_relation_organization)
        dialog.setMessage(ssb)
        dialog.setMessageMovementMethod(LinkMovementMethod.getInstance())
        dialog.hideNegative()
        dialog.setPositiveText(R.string.i_know)
        dialog.setPositiveColor(R.color.chat_msg_card_text_color_blue)
        dialog.setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                dialog.cancel()
                GroupAppsStatUtil.trackingPermissionAdminClickClose()
            }
        })
        dialog.show()

        GroupAppsStatUtil.trackingPermissionAdminShow()
    }

    fun showSubmitApplyDialog(context: Context, appID: String) {
        val dialog = KConfirmDialog(context)
        dialog.setTitle(R.string.book_mark_request_use)
        val view = BookmarkDialogApplyUseEditTextBinding.inflate(
            LayoutInflater.from(context),
            null, false
        )
        // The counter starts at 0 out of MAX_CONTENT_LENGTH. It reads resources, so the fragment
        // must be attached when this dialog is built.
        var textFormat = resources.getString(R.string.chat_default_text_length)
        view.editContentHintTv.text = String.format(textFormat, 0, MAX_CONTENT_LENGTH)
        view.editContentEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                // Pasting 120 characters cuts the text to its first 100 and shows a toast. setText
                // then fires this watcher again with 100 characters, which is within the limit, so
                // the cut happens only once.
                if (content.length > MAX_CONTENT_LENGTH) {
                    view.editContentEt.setText(content.subSequence(0, MAX_CONTENT_LENGTH))
                    val template = WResourcesUtil.getString(R.string.book_mark_apply_over_limit_hint)
                    WToastUtil.show(String.format(template, "$MAX_CONTENT_LENGTH"))
                }

                textFormat = resources.getString(R.string.chat_default_text_length)
                // The count is clamped, so the counter reads at most 100/100, even on the pass
                // that still sees the oversized text.
                view.editContentHintTv.text =
                    String.format(
                        textFormat,
                        if (content.length > MAX_CONTENT_LENGTH) MAX_CONTENT_LENGTH else content.length,
                        MAX_CONTENT_LENGTH
                    )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        dialog.setMessageLayout(view.root)
        dialog.setNegativeText(R.string.public_cancel)
        dialog.setPositiveText(R.string.public_commit)
        dialog.setPositiveColor(R.color.chat_msg_card_text_color_blue)
        dialog.setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                val content = view.editContentEt.text.toString()
                // A blank reason keeps the dialog open and shows a hint. Otherwise the dialog
                // closes only when the submission succeeds, so after a failure the text stays in
                // place for another try. The click is tracked either way.
                if (content.isBlank()) {
                    WToastUtil.show(R.string.book_mark_submit_reason_null_hint)
                } else {
                    submitApplyReason(appID, content) {
                        dialog.cancel()
                    }
                }
                GroupAppsStatUtil.trackingPermissionApplyClickApply()
            }

            override fun onNegative() {
                dialog.cancel()
                GroupAppsStatUtil.trackingPermissionApplyClickClose()
            }
        })
        dialog.show()

        GroupAppsStatUtil.trackingPermissionApplyShow()
    }

    fun submitApplyReason(appID: String, reason: String, successCallback: Runnable?) {
        // The reason travels in a ReasonBody, and the request's callbacks are tied to the view
        // lifecycle through viewLifecycleOwner.
        val body = BookMarkAppCheckBean.ReasonBody()
        body.reason = reason
        KBookMarkService.INSTANCE.submitApplyReason(appID, body)
            .subscribe(viewLifecycleOwner, object : WResult.Callback<AbsResponse> {
                override fun onFailure(error: WCommonError) {
                    // Loss of network gets its own message; any other failure gets a generic
                    // failure toast. The success callback does not run in either case.
                    if (!WNetworkUtil.isNetworkAvailable()) {
                        WToastUtil.show(R.string.network_error)
                    } else {
                        WToastUtil.show(R.string.book_mark_submit_fail)
                    }
                }

                override fun onSuccess(result: AbsResponse) {
                    WToastUtil.show(R.string.book_mark_submit_success)
                    // The callback runs after the success toast, and showSubmitApplyDialog uses it
                    // to close its dialog.
                    successCallback?.run()
                }

            })
    }

    private fun showWaitingApplyDialog(
        context: Context,
        userID: Long?,
        name: String?
    ) {
        // Both a name and an id are needed to build the auditor link; without them nothing is
        // shown or tracked.
        if (name.isNullOrBlank()) {
            return
        }
        if(userID == null){
            return
        }
        val dialog = KConfirmDialog(context)
        val hint = WResourcesUtil.getString(R.string.book_mark_applying_hint)
        val adminFmtStr = String.format(hint, name)
        val ssb = SpannableStringBuilder(adminFmtStr)
        // The link covers the last name.length characters of the formatted hint, so the hint is
        // expected to end with the name. For example, a 4-character name at the end of a
        // 30-character text gets the span 26..30.
        setUserInfoSpan(ssb, ssb.length - name.length, ssb.length, userID) {
            dialog.cancel()
            GroupAppsStatUtil.trackingPermissionPendingClickVisitCard()
        }
        dialog.setTitle(R.string.book_mark_waiting_apply)
        dialog.setMessage(ssb)
        dialog.setMessageMovementMethod(LinkMovementMethod.getInstance())
        dialog.hideNegative()
        dialog.setPositiveText(R.string.i_know)
        dialog.setPositiveColor(R.color.chat_msg_card_text_color_blue)
        dialog.setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                dialog.cancel()
                GroupAppsStatUtil.trackingPermissionPendingClickClose()
            }
        })
        dialog.show()

        GroupAppsStatUtil.trackingPermissionPendingShow()
    }

    private fun setUserInfoSpan(
        ssb: SpannableStringBuilder,
        start: Int,
        end: Int,
        uid: Long,
        clickCallback: Runnable?
    ) {
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the tapped user's profile with an empty first argument and this chat's id.
                // It then runs the callback for the current dialog, which closes the dialog and
                // tracks the tap.
                KSRouter.openUserDetail(requireActivity(), "", uid, mChatID)
                clickCallback?.run()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Links use the blue card color with no underline, in place of the default link
                // look.
                ds.color = WResourcesUtil.getColor(R.color.chat_msg_card_text_color_blue)
                ds.isUnderlineText = false
            }
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges.
        ssb.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun showRefuseApplyDialog(
        context: Context,
        userID: Long?,
        name: String?,
        appID: String,
        reason: String?
    ) {
        // A rejection dialog needs the auditor's name, the auditor's id and a non-blank reason;
        // otherwise nothing is shown.
        if (name.isNullOrBlank() || reason.isNullOrBlank()) {
            return
        }
        if(userID == null){
            return
        }
        val dialog = KConfirmDialog(context)
        val template = WResourcesUtil.getString(R.string.book_mark_refuse_user) + "\n\n"
        val reasonHint = WResourcesUtil.getString(R.string.book_mark_resuse_reason) + ":\n" + reason
        val adminFmtStr = String.format(template, name)
        // The message is built from the formatted name line, two newlines, the reason label
        // followed by ':\n', and then the reason itself.
        val ssb: SpannableStringBuilder = SpannableStringBuilder(adminFmtStr + reasonHint)
        val nameStart: Int = adminFmtStr.indexOf(name)
        setUserInfoSpan(ssb, nameStart, nameStart + name.length, userID) {
            dialog.cancel()
            GroupAppsStatUtil.trackingPermissionRejectClickVisitCard()
        }
        // The darkened range runs from the end of the name part to just before the newline after
        // the colon. With a 20-character first part, a 4-character label and a 6-character reason,
        // the text is 32 characters long and the range is 20..25, covering the label and the
        // colon.
        ssb.setSpan(
            ForegroundColorSpan(WResourcesUtil.getColor(R.color.wui_black)), adminFmtStr.length,
            ssb.length - reason.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        dialog.setTitle(R.string.book_mark_refuse_apply)
        dialog.setMessage(ssb)
        dialog.setMessageMovementMethod(LinkMovementMethod.getInstance())
        dialog.setNegativeText(R.string.public_cancel)
        dialog.setPositiveText(R.string.book_mark_apply_again)
        dialog.setPositiveColor(R.color.chat_msg_card_text_color_blue)
        dialog.setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                dialog.cancel()
                // Applying again closes this dialog and opens a fresh submit dialog for the same
                // app.
                showSubmitApplyDialog(context, appID)
                GroupAppsStatUtil.trackingPermissionRejectClickReApply()
            }

            override fun onNegative() {
                dialog.cancel()
                GroupAppsStatUtil.trackingPermissionRejectClickClose()
            }
        })
        dialog.show()
        GroupAppsStatUtil.trackingPermissionRejectShow()
    }

    private fun initRecycleView() {
        // The binder is built with the current mode, so mShowMode must be read before this runs.
        // Tapping a row starts the validity check, and the add button toggles the bookmark.
        mAdapter.register(BookMarkAppsBean.ItemBean::class.java,
            KBookMarkAppsItemBinderView(mShowMode,
                object : KBookMarkAppsItemBinderView.BookMarkAppsItemClickListener {
                    override fun onItemClick(item: BookMarkAppsBean.ItemBean) {
                        checkIsAppValid(item)
                    }

                    override fun onAddedClick(position: Int, item: BookMarkAppsBean.ItemBean) {
                        changeAppsAddToBookMark(position, item)
                    }
                })
        )
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // A new page loads only when scrolling stops with the last row of the adapter
                    // visible and the list able to scroll up but not down. A list that fits on the
                    // screen cannot scroll up, so this listener never requests more for it.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //滑动到底部时加载下一页
                        val layoutManager = mBinding.recyclerView.layoutManager as LinearLayoutManager
                        val lastVisibleItemPosition =
                            layoutManager.findLastVisibleItemPosition()
                        if (lastVisibleItemPosition == mAdapter.itemCount - 1) {
                            if (mBinding.recyclerView.canScrollVertically(-1) && !mBinding.recyclerView.canScrollVertically(
                                    1
                                )
                            ) {
                                loadBookMarkShortCutAppsList()
                            }
                        }
                    }
                }
            }
        })
        mBinding.recyclerView.layoutManager = RecyclerViewNoBugLinearLayoutManager(context)
        // With no item animator, the row redrawn by notifyItemChanged after a toggle appears
        // without a change animation.
        mBinding.recyclerView.itemAnimator = null
        mBinding.recyclerView.adapter = mAdapter
    }

    private fun changeAppsAddToBookMark(position: Int, item: BookMarkAppsBean.ItemBean) {
        // A null added flag counts as not added, so the tap adds the app.
        val isAdded = item.added ?: false

        (if (isAdded) {
            //移除书签
            KBookMarkService.INSTANCE.deleteBookMarkShortCutApps(mChatID, item.appID ?: "")
        } else {
            //加入书签
            KBookMarkService.INSTANCE.addBookMarksShortCutApps(mChatID, item.appID ?: "")
        }).subscribe(object : WResult.Callback<AbsResponse> {
            override fun onFailure(error: WCommonError) {
                if (!WNetworkUtil.isNetworkAvailable()) {
                    WToastUtil.show(R.string.network_error)
                } else if (error.isError("PermissionDenied")) {
                    WToastUtil.show(R.string.you_do_not_have_this_permission)
                } else {
                    // isAdded holds the state before the request, so the failure message names the
                    // action that was attempted.
                    WToastUtil.show(if (isAdded) R.string.book_mark_cancel_fail else R.string.book_mark_add_fail)
                }
            }

            override fun onSuccess(result: AbsResponse) {
                // The local flag is flipped and only that row is redrawn, at the position the
                // binder reported when the user tapped.
                item.added = !isAdded
                mAdapter.notifyItemChanged(position)

                // App info is fetched only for tracking, which reports the new added state.
                // Failures are ignored.
                KBookMarkService.INSTANCE.getAppInfo(item.appID, null)
                    .subscribe(object : WResult.Callback<AppInfoResp> {
                        override fun onSuccess(result: AppInfoResp) {
                            GroupAppsStatUtil.trackingPanelClickButton(
                                result.appId ?: "",
                                result.name ?: "",
                                result.appType ?: 0,
                                item.added ?: false
                            )
                        }

                        override fun onFailure(error: WCommonError) {

                        }

                    })


            }
        })
    }

    private fun loadBookMarkShortCutAppsList() {
        // While a request is in flight, further calls return at once, for example when repeated
        // idle events fire at the bottom of the list.
        if (mLoading) return
        // Show mode asks for the chat's bookmarked apps, and manager mode asks for all apps that
        // can be added. Both send the current offset and REQ_COUNT.
        mLoading = true
        (if (mShowMode == MODE_SHOW) {
            //查询群组中已加到书签的App列表
            KBookMarkService.INSTANCE.getBookMarkShortCutAppsList(mChatID, true, mOffset, REQ_COUNT)
        } else {
            //查询所有可添加到书签的App列表
            KBookMarkService.INSTANCE.getBookMarkShortCutAllAppsList(mChatID, mOffset, REQ_COUNT)
        }).subscribe(viewLifecycleOwner, object : WResult.Callback<BookMarkAppsBean> {
            override fun onFailure(e: WCommonError) {
                mLoading = false
                WLog.log("loadBookMarkShortCutAppsList error !!")
                // A failure on the first page switches to the empty view. Failures on later pages
                // leave the list as it is, and the next scroll to the bottom tries again.
                if (mOffset == 0) {
                    mBinding.appEmptyLl.visibility = View.VISIBLE
                    mBinding.recyclerView.visibility = View.GONE
                }
            }

            override fun onSuccess(bookMarkAppsBean: BookMarkAppsBean) {
                mLoading = false
                // A null dataList changes nothing apart from clearing the loading flag.
                bookMarkAppsBean.dataList?.let {
                    if (mShowMode == MODE_MANAGER) {
                        // Manager mode tracks a panel show on every successful page, together with
                        // that page's size.
                        GroupAppsStatUtil.trackingPanelShow(mChatType, it.size)
                    }
                    // Only an empty first page shows the empty view. An empty later page leaves
                    // the list visible and the offset unchanged.
                    if (mOffset == 0 && it.size == 0) {
                        mBinding.appEmptyLl.visibility = View.VISIBLE
                        mBinding.recyclerView.visibility = View.GONE
                    } else {
                        mBinding.appEmptyLl.visibility = View.GONE
                        mBinding.recyclerView.visibility = View.VISIBLE
                        if (it.size > 0) {
                            // A new list is built from the old items plus the page, and the whole
                            // adapter is refreshed. The copy list and the offset then advance:
                            // after pages of 50 and 12 items, mOffset is 62.
                            mAdapter.items = mAdapter.items + it
                            mAdapter.notifyDataSetChanged()
                            mDataArray!!.addAll(it)
                            mOffset += it.size
                        }
                    }
                }
            }
        })
    }

    private fun initData() {
        // Resets the copy list and the loading flag, then requests the first page. This runs once
        // from onViewCreated.
        mDataArray = ArrayList()
        mLoading = false
        loadBookMarkShortCutAppsList()
    }

    /**
     * Returns the watermark group name for this page to the base fragment.
     */
    override fun watermarkGroup(): String {
        return "group_chat"
    }
}
