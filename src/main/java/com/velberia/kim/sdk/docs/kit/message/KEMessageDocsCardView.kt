/*
 * Renders a chat message card for a shared cloud document, showing a file icon and title and a
 * role line that describes the viewer's or the link's permission. Each bind first draws basic info
 * from the message content. Except for style 2 and style 4 cards, it then reads a stored share
 * record on the disk-IO thread and observes it on the main thread, sending each record that
 * carries new share info to the special-case, sender or receiver role display. Senders who may
 * authorise get a bottom sheet of roles fetched from the web service, and receivers without a role
 * can open a request fragment. A successful role change is written back to the local database.
 * Per-bind state (bound bean, cached roles, current role) is cleared at the start of every bind,
 * and views and bottom-view services are reset on recycle.
 */
package com.velberia.kim.sdk.docs.kit.message

import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import com.velberia.kim.api.docs.model.KDocsMessageBean
import com.velberia.kim.api.docs.model.KDocsShareInfo
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.extension.msg.KExpMsgCellBottomViewService
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.databinding.KimUiMessageListDocsCardItemBinding
import com.velberia.kim.sdk.docs.db.KDocsDatabase
import com.velberia.kim.sdk.docs.db.entity.DocsShareInfoEntity
import com.velberia.kim.sdk.docs.kit.model.DocAuthRole
import com.velberia.kim.sdk.docs.kit.model.DocsApplyRolesResp
import com.velberia.kim.sdk.docs.kit.model.DocsAuthListResp
import com.velberia.kim.sdk.docs.kit.model.DocsRoleReq
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.ui.DocsFilePermissionSheetBottomFragment
import com.velberia.kim.sdk.docs.ui.DocsReqRoleFragment
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.KDriveUtil
import com.velberia.kim.sdk.docs.util.XClickUtil
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.res.WRes
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.KMarginImageSpan
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View holder for the document card; binding supplies the views, and recyclerView is passed on to
 * each bottom-view service as the host list.
 */
class KEMessageDocsCardView(
    val binding: KimUiMessageListDocsCardItemBinding,
    val recyclerView: ViewGroup
) : KIMExpMessageDefaultItemView<KDocsCardMessage, KDocsCardItem>(binding.root) {

    companion object {
        const val MSG_TYPE = "6"
        const val TAG = "KEMessageDocsCardCell"
        /**
         * Holds the same text that handlePermError matches against in an error message.
         */
        private const val ROLE_ID_INVALID = "roleId invalid"
    }

    /**
     * The services are looked up when the holder is created, and again on the first bind after a
     * recycle.
     */
    private var msgCellBottomViewServiceList: List<KExpMsgCellBottomViewService>? =
        KIM.getService()
            .getMeatsOnBone(KExpMsgCellBottomViewService::class.java)

    /**
     * The sheet currently shown by showMenu; it is set to null on dismiss, and its items are
     * replaced when a later fetch returns a different role list.
     */
    var mWBottomSheetDialogFragment: DocsFilePermissionSheetBottomFragment? = null
    /**
     * Bean last delivered by the database observer; onMessageContentClick prefers it over the
     * message content, and bindContentData clears it so a recycled holder does not open another
     * card's document.
     */
    private var bindDocShareInfo: KDocsMessageBean? = null
    /**
     * Receives each successful role-list fetch from getAuthRoleList.
     */
    private var authRoleLiveData: MediatorLiveData<List<DocAuthRole>> = MediatorLiveData()
    /**
     * Role list from the last successful fetch; when it is non-empty, the next click opens the
     * sheet at once instead of waiting for the network.
     */
    var cacheRoleList: List<DocAuthRole>? = null
    /**
     * Role name last shown to the sender, or set after a successful change; addChangeRoleButton
     * compares it, trimmed, with each role to mark the selected item.
     */
    var currentRole: String? = null

    /**
     * Order matters: per-bind state is cleared before anything can read it, and the bottom views
     * are set up before the asynchronous share-info lookup starts.
     */
    override fun bindContentData(data: KDocsCardItem, diff: KMessageListItemPayloadDiff) {
        bindDocShareInfo = null
        cacheRoleList = null
        currentRole = null
        iniBottomView(data)
        observeDocsShareInfo(data)
    }

    private fun iniBottomView(data: KDocsCardItem) {
        // The message id stored in the tag is read back in onRecycled to tell each service which
        // message it is leaving.
        binding.root.tag = data.item.message.msgId
        // Hidden at each bind; each service then gets the container in addView below.
        binding.bottomViewContainer.visibility = View.GONE
        KIMSdkDisplayUtils.standFontDpSize(binding.ivIcon, 32, 32)
        KIMSdkDisplayUtils.standFontDpMargin(binding.tvTitle, 16)
        msgCellBottomViewServiceList = msgCellBottomViewServiceList ?: KIM.getService()
            .getMeatsOnBone(KExpMsgCellBottomViewService::class.java)
        // Each service receives the list, this item's root, the container, and the message in a
        // bundle under the key "message".
        msgCellBottomViewServiceList?.forEach {
            it.addView(
                recyclerView,
                rootView as ViewGroup,
                binding.bottomViewContainer,
                bundleOf("message" to data.item.message)
            )
        }
    }

    private fun observeDocsShareInfo(data: KDocsCardItem) {
        // Only KDocsCardMessage content is handled; with any other content the card gets no new
        // title or role info.
        val docsCardContent = data.item.message.content as? KDocsCardMessage ?: return
        // A new MediatorLiveData is made per bind, so sources added for an earlier message are not
        // carried along; rebindObserver attaches to it under the key "share_info".
        val liveData = MediatorLiveData<KDocsMessageBean>()
        val chatId = data.item.message.chatId
        val fileId = docsCardContent.fileId()
        // A sender id that is not a number becomes -1, which matches the -1 default that
        // addDocsShareInfo uses when writing.
        val senderId = data.item.message.senderUid.toLongOrNull() ?: -1L

        // Title and icon come from the message content right away, before any stored record is
        // read.
        bindBasicInfo(MessageUtil.transferDocsShareInfo(docsCardContent))
        // Style 2 and 4 cards stop here, so they never show a role line from the database.
        if (isDetailOrCollectCard()) return
        // The DAO call runs on the disk-IO executor; only the returned LiveData is handed to the
        // main thread.
        launch(ThreadManager.getInstance().diskIO().asCoroutineDispatcher()) {
            val shareInfoLiveData = KDocsDatabase.getInstance(
                WAppRuntime.getApplication()
            )
                .docsDao().getDocsShareInfo(chatId, fileId, senderId)
            // addSource has to run on the main thread, hence the switch to Dispatchers.Main.
            withContext(Dispatchers.Main) {
                liveData.addSource(shareInfoLiveData) {
                    // There are three outcomes: no record yet keeps the loading indicator visible;
                    // a record with new share info is forwarded to liveData; a record without it
                    // shows the no-view-permission text and hides the owner label.
                    it?.let {
                        binding.roleLoading.visibility = View.GONE
                        if (isNotNull(it.newShareInfo)) {
                            liveData.postValue(it.newShareInfo)
                        } else {
                            binding.roleOwner.visibility = View.GONE
                            binding.roleRange.text =
                                WResourcesUtil.getString(R.string.docs_no_view_permission)
                        }
                    } ?: run {
                        binding.roleLoading.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Each forwarded bean ends in bindRoleInfo, which stores it and redraws the role line.
        rebindObserver("share_info", liveData) {
            it?.let { bindRoleInfo(it) }
        }
    }

    /**
     * The bean from the database wins; before it arrives, a bean is derived from the message.
     * Opening stops silently when there is no link or when KDriveUtil yields no drive URL. The
     * click statistic is recorded only when securityFlag is non-null, so a null flag opens the
     * document without a stat.
     */
    override fun onMessageContentClick(message: KIMCoreMessage) {
        val docShareInfo = bindDocShareInfo ?: MessageUtil.getNewDocsCardContent(message)
        val linkUrl = docShareInfo.linkUrl ?: return
        val kDriveUrl =
            KDriveUtil.getKDriveUrlNotKDrivePath(linkUrl) ?: return
        val params = UrlRouter.Params()
        params.preTitle = docShareInfo.fileName
        UrlRouter.with(context).url(kDriveUrl).setParams(params).start()
        docShareInfo.securityFlag?.let {
            DocsStat.statCloudDocClick(
                message.chatId,
                data.item.chatType,
                it
            )
        }
    }

    override fun constraintMaxWidth(): Int {
        // 245 dp, converted to pixels for the current display.
        return WDisplayUtil.dip2px(245f)
    }

    /**
     * Restores the default role-line state: owner label visible and empty, primary text color, no
     * drawable, and request and link views hidden; onRecycled calls it.
     */
    private fun initDocsCardView() {
        binding.roleLoading.visibility = View.GONE
        binding.roleOwner.visibility = View.VISIBLE
        binding.roleOwner.text = ""
        binding.roleRange.text = ""
        binding.roleRange.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_primary))
        binding.roleRange.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.roleReq.visibility = View.GONE
        binding.linkRole.visibility = View.GONE
    }

    /**
     * Style 2 shows a fixed open-doc prompt; style 4 hides the divider and role area and removes
     * the start margin; any other style returns false so the database lookup runs. It also changes
     * views for styles 2 and 4, so callers get layout changes along with the answer.
     */
    private fun isDetailOrCollectCard(): Boolean {
        when (data.item.style) {
            2 -> {
                binding.roleLoading.visibility = View.GONE
                binding.linkRole.visibility = View.GONE
                binding.roleRange.text = WResourcesUtil.getString(R.string.kim_ui_open_cloud_doc)
                binding.roleRange.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_tertiary))
                return true
            }
            4 -> {
                binding.splitLine.visibility = View.GONE
                binding.yunRole.visibility = View.GONE
                binding.contentContainer.background = WResourcesUtil.getDrawable(R.color.white)
                val layoutParam =
                    binding.docsMessageContainer.layoutParams as ConstraintLayout.LayoutParams
                layoutParam.marginStart = WDisplayUtil.dip2px(0f)
                return true
            }
        }
        return false
    }

    /**
     * When linkType is present, the name is rebuilt as the name without its extension, a dot, and
     * ImageUtils.getFileType's result; for example "plan.txt" becomes "plan." plus that type.
     * Without linkType the name is used as given, and a null name becomes empty. The rebuilt name
     * only picks the icon; titles come from getFileName.
     */
    private fun bindBasicInfo(kDocsShareInfo: KDocsShareInfo) {
        var fileName = kDocsShareInfo.fileName ?: ""
        if (!kDocsShareInfo.linkType.isNullOrEmpty()) {
            val type = ImageUtils.getFileType(kDocsShareInfo.linkType, ImageUtils.getExt(fileName))
            fileName = WFileUtil.getFileNameNoExtension(fileName) + "." + type
        }
        toggleMessageContainerStyle(kDocsShareInfo, fileName)
    }

    private fun bindRoleInfo(kDocsShareInfo: KDocsMessageBean) {
        bindDocShareInfo = kDocsShareInfo
        showDocsRole(data.item, kDocsShareInfo)
    }

    /**
     * A special state replaces everything else; otherwise the sender or receiver branch fills the
     * role line, and the link icon is updated after either one.
     */
    private fun showDocsRole(messageItem: MessageItem, kDocsShareInfo: KDocsMessageBean) {
        if (showSpecialRole(messageItem, kDocsShareInfo)) return
        if (messageItem.isMine) {
            showSenderRole(messageItem, kDocsShareInfo)
        } else {
            showReceiverRole(kDocsShareInfo)
        }
        showLinkRole(kDocsShareInfo)
    }

    /**
     * Checked in order, and the first match wins: chat type 3, a deleted file, an archived file
     * (fileStatus 1), the security flag, then a receiver permission that must not be displayed. A
     * deleted file that also has the security flag therefore shows the deleted text. With no match
     * it returns false and changes no views.
     */
    private fun showSpecialRole(messageItem: MessageItem, kDocsMessage: KDocsMessageBean): Boolean {
        val id = when {
            messageItem.chatType == 3 -> R.string.kim_ui_open_cloud_doc
            kDocsMessage.fileDeleted == true -> R.string.kim_ui_file_has_delete
            kDocsMessage.fileStatus == 1L -> R.string.kim_ui_file_has_archive
            kDocsMessage.securityFlag == true -> R.string.kim_ui_security_cloud_doc
            kDocsMessage.receiverPermission?.displayRole == false -> R.string.docs_no_view_permission
            else -> return false
        }
        binding.roleOwner.visibility = View.GONE
        binding.linkRole.visibility = View.GONE
        binding.roleRange.text = WResourcesUtil.getString(id)
        return true
    }

    private fun showSenderRole(messageItem: MessageItem, kDocsShareInfo: KDocsMessageBean) {
        val status = kDocsShareInfo.linkPermission?.status
        val role = kDocsShareInfo.receiverPermission?.roleName

        // A sender who can authorise, on a link whose status is "closed", with no receiver role,
        // sees only the no-share tip; the early return leaves currentRole unchanged and the role
        // line not clickable.
        if (kDocsShareInfo.senderCanAuth == true && status == "closed") {
            if (role.isNullOrEmpty()) {
                binding.roleRange.text =
                    WResourcesUtil.getString(R.string.docs_no_share_tip)
                binding.roleRange.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_primary))
                binding.roleRange.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                binding.yunRole.setOnClickListener(null)
                binding.roleOwner.visibility = View.GONE
                return
            }
        }
        // Chat type 2 takes the kim_ui_yun_group label, and any other chat type takes
        // kim_ui_yun_current.
        val ownerName =
            if (messageItem.chatType == 2) WResourcesUtil.getString(R.string.kim_ui_yun_group) else WResourcesUtil.getString(
                R.string.kim_ui_yun_current
            )
        // An empty role name shows the no-permission text, and that text also becomes currentRole.
        val roleName =
            if (role.isNullOrEmpty()) WResourcesUtil.getString(R.string.docs_no_permission) else role
        // Only a sender who can authorise gets the brand color, a down arrow and a click handler;
        // otherwise the line stays plain and any listener left from a recycled card is removed.
        if (kDocsShareInfo.senderCanAuth == true) {
            binding.roleRange.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_brand))
            KIMSdkDisplayUtils.adapterTextViewDrawable(
                binding.roleRange,
                0,
                0,
                R.drawable.kim_ui_yun_doc_more_down
            )
            binding.yunRole.setOnClickListener { view ->
                if (XClickUtil.isFastDoubleClick(view)) return@setOnClickListener
                // A cached list opens the sheet at once; the fetch below still runs so it can
                // refresh the sheet.
                val useCache = !cacheRoleList.isNullOrEmpty()
                if (useCache) {
                    showMenu(data.item, kDocsShareInfo, binding.roleRange, cacheRoleList)
                }
                // The callback runs only when the request succeeds with a non-null role list; on
                // failure nothing opens unless the cache already opened the sheet.
                getAuthRoleList(this, messageItem, kDocsShareInfo) { _, list ->
                    if (useCache.not()) {
                        showMenu(data.item, kDocsShareInfo, binding.roleRange, list)
                    } else if (cacheRoleList != list) {
                        // refresh the open sheet when the fetched roles differ from the cached ones
                        if (!list.isNullOrEmpty()) {
                            val buttonList =
                                generateButtonList(messageItem, kDocsShareInfo, list)
                            mWBottomSheetDialogFragment?.setItems(ArrayList<WBottomSheetDialogFragment.ItemBean>(buttonList))
                        } else {
                            mWBottomSheetDialogFragment = null
                        }
                    }
                    cacheRoleList = list
                }
            }
        } else {
            binding.roleRange.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_primary))
            binding.roleRange.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            binding.yunRole.setOnClickListener(null)
        }
        // These assignments run for senders in both branches above.
        binding.roleOwner.text = ownerName
        binding.roleRange.text = roleName
        binding.roleOwner.visibility = View.VISIBLE
        binding.roleRange.visibility = View.VISIBLE
        currentRole = roleName
    }

    /**
     * A receiver with no role gets a tap target that starts the role-request flow; a receiver with
     * a role sees it as plain text with no listener.
     */
    private fun showReceiverRole(kDocsMessage: KDocsMessageBean) {
        val role = kDocsMessage.receiverPermission?.roleName
        if (role.isNullOrEmpty()) {
            binding.roleOwner.visibility = View.GONE
            binding.roleReq.visibility = View.VISIBLE
            binding.roleRange.text = WResourcesUtil.getString(R.string.docs_you_have_no_permission)
            binding.yunRole.setOnClickListener { view ->
                if (XClickUtil.isFastDoubleClick(view)) return@setOnClickListener
                showReqPopup(data.item, kDocsMessage, binding.roleRange)
            }
        } else {
            binding.roleOwner.text =
                WResourcesUtil.getString(R.string.docs_your_permission)
            binding.roleRange.text = role
            binding.roleOwner.visibility = View.VISIBLE
            binding.roleReq.visibility = View.GONE
            binding.yunRole.setOnClickListener(null)
        }
        binding.roleRange.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_primary))
        binding.roleRange.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    /**
     * The link icon appears only when linkPermission.displayRole is true; tapping it copies the
     * share link.
     */
    private fun showLinkRole(kDocsShareInfo: KDocsMessageBean) {
        if (kDocsShareInfo.linkPermission?.displayRole == true) {
            binding.linkRole.visibility = View.VISIBLE
            binding.linkRole.setOnClickListener { view ->
                if (XClickUtil.isFastDoubleClick(view)) return@setOnClickListener
                copyDocShareLink(kDocsShareInfo)
            }
        } else {
            binding.linkRole.visibility = View.GONE
        }
    }

    //复制文档链接
    private fun copyDocShareLink(kDocsMessage: KDocsMessageBean) {
        // Copying needs a link permission whose status is "open"; otherwise the no-share tip is
        // shown. The confirmation text depends on scope: "anyone" and "company" fill in the role
        // name (company also adds the org type from WRes), any other scope uses a fixed text, and
        // an empty role name uses the no-permission text.
        val linkPermission = kDocsMessage.linkPermission
        val linkUrl = kDocsMessage.linkUrl
        if (linkPermission == null || linkPermission.status != "open") {
            WToastUtil.show(R.string.docs_no_share_tip)
            return
        }
        val roleName = linkPermission.roleName
        val message = if (roleName.isNullOrEmpty()) {
            WResourcesUtil.getString(R.string.docs_no_permission)
        } else {
            when (linkPermission.scope) {
                "anyone" -> String.format(
                    WResourcesUtil.getString(R.string.docs_link_copy_anyone),
                    roleName
                )
                "company" -> String.format(
                    WResourcesUtil.getString(R.string.docs_link_copy_org),
                    WRes.getOrgType(context), roleName
                )
                else -> WResourcesUtil.getString(R.string.docs_link_copy_someone)
            }
        }
        // The confirmation appears only after the URL, passed through replacePlaceholder, is
        // placed on the clipboard; an empty URL shows the copy-failure toast instead.
        if (!linkUrl.isNullOrEmpty()) {
            val clip =
                ClipData.newPlainText(null, WpsUrlUtil.replacePlaceholder(linkUrl))
            (WAppRuntime.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(clip)
            WToastUtil.show(message)
        } else {
            WToastUtil.show(R.string.docs_native_category_invite_copy_link_fail)
        }
    }

    /**
     * Follows the same scope rules as copyDocShareLink but uses the link-role strings. It returns
     * null unless the link permission exists with status "open". The denial toast for disabled
     * roles uses it.
     */
    private fun getLinkRole(kDocsShareInfo: KDocsMessageBean): String? {
        val linkPermission = kDocsShareInfo.linkPermission
        var linkRole: String? = null
        if (linkPermission != null && linkPermission.status == "open") {
            val roleName = linkPermission.roleName
            linkRole = if (roleName.isNullOrEmpty()) {
                WResourcesUtil.getString(R.string.docs_no_permission)
            } else {
                when (linkPermission.scope) {
                    "anyone" -> String.format(
                        WResourcesUtil.getString(R.string.docs_link_role_anyone),
                        roleName
                    )
                    "company" -> String.format(
                        WResourcesUtil.getString(R.string.docs_link_role_org),
                        WRes.getOrgType(context), roleName
                    )
                    else -> WResourcesUtil.getString(R.string.docs_link_role_someone)
                }
            }
        }
        return linkRole
    }


    /**
     * Builds one item per role, then shows the sheet only when the view's context is a
     * FragmentActivity that is not finishing. The arrow turns up while the sheet is open and back
     * down on dismiss, and dismiss also clears mWBottomSheetDialogFragment. A null or empty list
     * shows nothing.
     */
    fun showMenu(
        messageItem: MessageItem,
        kDocsShareInfo: KDocsMessageBean,
        view: TextView,
        roleList: List<DocAuthRole>?
    ) {
        if (roleList.isNullOrEmpty()) return
        val items: MutableList<DocsFilePermissionSheetBottomFragment.ItemBean> = ArrayList()
        for (i in roleList.indices) {
            addChangeRoleButton(
                messageItem, items, kDocsShareInfo, roleList[i]
            )
        }
        if (view.context is FragmentActivity) {
            val activity: FragmentActivity = view.context as FragmentActivity
            if (activity.isFinishing) {
                return
            }
            KIMSdkDisplayUtils.adapterTextViewDrawable(
                binding.roleRange,
                0,
                0,
                R.drawable.kim_ui_yun_doc_more_up
            )
            mWBottomSheetDialogFragment = DocsFilePermissionSheetBottomFragment.Builder()
                .addButtons(items)
                .setCancelButton(
                    activity.getString(R.string.wui_common_dialog_btn_cancel),
                    WResourcesUtil.getColor(R.color.kd_color_text_primary),
                    null
                )
                .setOnDismissListener { dialog: DialogInterface? ->
                    KIMSdkDisplayUtils.adapterTextViewDrawable(
                        binding.roleRange,
                        0,
                        0,
                        R.drawable.kim_ui_yun_doc_more_down
                    )
                    mWBottomSheetDialogFragment = null
                }
                .create()
            mWBottomSheetDialogFragment?.show(
                activity.supportFragmentManager,
                "docs_change_role_dialog"
            )
        }
    }

    /**
     * Builds the same items as showMenu without showing a sheet, and a null list gives an empty
     * list; it is used to refresh a sheet that is already open.
     */
    fun generateButtonList(
        messageItem: MessageItem,
        kDocsShareInfo: KDocsMessageBean,
        roleList: List<DocAuthRole>?
    ): MutableList<DocsFilePermissionSheetBottomFragment.ItemBean> {
        val items = mutableListOf<DocsFilePermissionSheetBottomFragment.ItemBean>()
        roleList?.let { roles ->
            for (role in roles) {
                addChangeRoleButton(
                    messageItem, items, kDocsShareInfo, role
                )
            }
        }
        return items
    }


    /**
     * The holder is wrapped in a WeakReference before it is passed to the callback, and the caller
     * here ignores it. A chat id that is not a number skips the request, and a missing link id is
     * sent as an empty string. On success with roles, the list is posted to authRoleLiveData and
     * then handed to the callback; failures are only logged.
     */
    private fun <OutClass> getAuthRoleList(
        holder: OutClass,
        messageItem: MessageItem,
        kDocsShareInfo: KDocsMessageBean,
        callback: (WeakReference<OutClass>, List<DocAuthRole>?) -> Unit
    ) {
        val out = WeakReference(holder)
        val chatId = messageItem.message.chatId.toLongOrNull()
        val linkId = kDocsShareInfo.linkId
        chatId?.let {
            WWebServiceManager.getService(WoaWebService::class.java)
                .getAuthList(it, linkId.orEmpty())
                .subscribe(this, object :
                    WResult.Callback<DocsAuthListResp?> {
                    override fun onSuccess(result: DocsAuthListResp?) {
                        result?.roles?.let { roles ->
                            authRoleLiveData.postValue(roles)
                            callback.invoke(out, roles)
                        }
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log(TAG, "getAuthRoleList error: ${error.msg}")
                    }
                })
        }
    }

    /**
     * A disabled role gets a listener that toasts a denial naming the current link role, and an
     * enabled one sends a change request. On success the bean's receiver role and currentRole are
     * updated, and the bean is saved through addDocsShareInfo to the same DAO that
     * observeDocsShareInfo reads; failures go to handlePermError.
     */
    private fun addChangeRoleButton(
        msgData: MessageItem,
        items: MutableList<DocsFilePermissionSheetBottomFragment.ItemBean>,
        kDocsShareInfo: KDocsMessageBean,
        role: DocAuthRole?
    ) {
        val roleId = role?.roleId
        val roleName = role?.roleName
        val disable = role?.disable
        val listener: DialogInterface.OnClickListener = if (disable == true) {
            DialogInterface.OnClickListener { dialog, which ->
                val linkRole = getLinkRole(kDocsShareInfo)
                val tips =
                    String.format(
                        WResourcesUtil.getString(R.string.doc_lower_permission_denied),
                        linkRole
                    )
                WToastUtil.show(tips)
            }
        } else {
            DialogInterface.OnClickListener { dialog, which ->
                val chatId = msgData.message.chatId.toLongOrNull()
                chatId?.let {
                    val req = DocsRoleReq().apply {
                        this.roleId = roleId
                        this.roleName = roleName
                    }
                    WWebServiceManager.getService(WoaWebService::class.java)
                        .changeReceiverPermission(it, kDocsShareInfo.linkId.orEmpty(), req)
                        .subscribe(this, object : WResult.Callback<CommonResult?> {
                            override fun onSuccess(result: CommonResult?) {
                                kDocsShareInfo.receiverPermission?.roleName = roleName
                                currentRole = roleName
                                addDocsShareInfo(msgData.message.chatId, kDocsShareInfo)
                            }

                            override fun onFailure(error: WCommonError) {
                                handlePermError(error, roleName)
                            }
                        })
                }
            }
        }
        // Disabled items use the tertiary text color, and enabled items pass -1.
        val itemColor = if (disable == true) {
            R.color.kd_color_text_tertiary
        } else {
            -1
        }
        // The last argument marks the item selected when the trimmed names match, so "Editor " and
        // "Editor" count as the same role.
        items.add(
            DocsFilePermissionSheetBottomFragment.ItemBean(
                roleName,
                1,
                itemColor,
                listener,
                currentRole?.trim() == roleName?.trim()
            )
        )
    }

    /**
     * Maps the server result code to a toast: permissionDenied fills the role name into the
     * no-permission text, and the two other known codes have fixed texts. Any other code checks
     * whether the error message contains "roleId invalid" before falling back to the generic
     * failure text.
     */
    fun handlePermError(error: WCommonError, roleName: String?) {
        when (error.result) {
            "permissionDenied" -> {
                val format =
                    WCommonError.getString(R.string.result_noPermission)?.let {
                        String.format(it, roleName)
                    }
                WToastUtil.show(format)
            }
            "GroupForbidShareOutsideGroup" -> {
                WToastUtil.show(WCommonError.getString(R.string.result_forbidShareOutsideGroup))
            }
            "notInContacts" -> {
                WToastUtil.show(WCommonError.getString(R.string.result_notInContacts))
            }
            else -> {
                // A substring match, so any longer message containing this text also takes this
                // branch.
                if (error.msg.contains("roleId invalid")) {
                    WToastUtil.show(R.string.kim_ui_yun_not_open_edit_permission)
                } else {
                    WToastUtil.show(R.string.kim_ui_perm_change_fail)
                }
            }
        }
    }

    /**
     * Nothing happens unless the context is a FragmentActivity that is not finishing, the chat id
     * parses as a number, and the link id is present. On success, the role list and the approver
     * items are serialised to JSON and passed to DocsReqRoleFragment.
     */
    private fun showReqPopup(
        messageItem: MessageItem,
        kDocsMessage: KDocsMessageBean,
        view: TextView
    ) {
        if (view.context is FragmentActivity) {
            val activity: FragmentActivity = view.context as FragmentActivity
            if (activity.isFinishing) {
                return
            }
            val chatId = messageItem.message.chatId.toLongOrNull()
            val linkId = kDocsMessage.linkId
            if (chatId != null && linkId != null) {
                getApplyRoleList(this, chatId, linkId) { _, resp ->
                    val rolesJson = WJsonUtil.toJson(resp?.roles)
                    val approver = resp?.approver?.items
                    val approverJson = WJsonUtil.toJson(approver)
                    DocsReqRoleFragment.showDocsReqRoleFragment(
                        activity.supportFragmentManager,
                        chatId,
                        linkId,
                        rolesJson,
                        approverJson
                    )
                }
            }
        }
    }

    /**
     * approver defaults to true and is sent as given. A failure shows the server message as a
     * toast, and then the request fragment is not opened.
     */
    private fun <OutClass> getApplyRoleList(
        holder: OutClass,
        chatId: Long,
        linkId: String,
        approver: Boolean = true,
        callback: (WeakReference<OutClass>, DocsApplyRolesResp?) -> Unit
    ) {
        val out = WeakReference(holder)
        WWebServiceManager.getService(WoaWebService::class.java)
            .getApplyRoles(chatId, linkId, approver)
            .subscribe(this, object :
                WResult.Callback<DocsApplyRolesResp?> {
                override fun onSuccess(result: DocsApplyRolesResp?) {
                    callback.invoke(out, result)
                }

                override fun onFailure(error: WCommonError) {
                    WToastUtil.show(error.msg)
                }
            })
    }

    /**
     * A file source other than 1, or a style 4 card, uses the standard container; only fileSource
     * 1 on other styles uses the discussion layout with its own icon and title views. Both
     * branches set the role text to 13 sp.
     */
    private fun toggleMessageContainerStyle(kDocsShareInfo: KDocsShareInfo, fileName: String) {
        if (kDocsShareInfo.fileSource != 1L || data.item.style == 4) {
            KImageLoader.loadAssert(
                ImageUtils.getDocIconResource(fileName), binding.ivIcon, null,
                R.drawable.wui_bg_image_placeholder, null, null, null, null,
            )

            binding.docsDiscussTitle.visibility = View.GONE
            binding.docsMessageContainer.visibility = View.VISIBLE
            binding.docsMessageDiscussContainer.visibility = View.GONE
            binding.tvTitle.text = getFileName(kDocsShareInfo)
            binding.roleRange.textSize = 13f
        } else {
            KImageLoader.loadAssert(
                ImageUtils.getDocIconResource(fileName), binding.ivDiscussIcon, null,
                R.drawable.wui_bg_image_placeholder, null, null, null,
                null
            )
            binding.docsDiscussTitle.visibility = View.VISIBLE
            binding.docsMessageContainer.visibility = View.GONE
            binding.docsMessageDiscussContainer.visibility = View.VISIBLE
            binding.tvDiscussTitle.text = getFileName(kDocsShareInfo)
            binding.roleRange.textSize = 13f
        }
    }

    /**
     * With securityFlag set, a leading space is added and a 17 dp square security icon span covers
     * it; if the drawable cannot be loaded, the title keeps the plain space. Without the flag, the
     * name without its extension is returned unchanged.
     */
    private fun getFileName(kDocsShareInfo: KDocsShareInfo): SpannableString {
        val fileNameNoExtension = WFileUtil.getFileNameNoExtension(kDocsShareInfo.fileName)
        return if (kDocsShareInfo.securityFlag) {
            // leading space is replaced by the security icon span
            val spannableString = SpannableString("${" "}${fileNameNoExtension}")
            val drawable = ContextCompat.getDrawable(context, R.drawable.kim_ui_ic_security_file)
                ?: return spannableString
            val widthHeightPx = WDisplayUtil.dip2px(17f).toInt()
            drawable.setBounds(0, 0, widthHeightPx, widthHeightPx)
            val gImageSpan = KMarginImageSpan(drawable)
            gImageSpan.marginR = WDisplayUtil.px2dip(10f)
            spannableString.setSpan(
                gImageSpan,
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString
        } else {
            SpannableString(fileNameNoExtension)
        }
    }


    /**
     * The write runs on the disk-IO executor. A file id that is not a number writes nothing, and a
     * missing sender id is stored as -1, the same value observeDocsShareInfo falls back to.
     */
    fun addDocsShareInfo(chatId: String, kDocsMessage: KDocsMessageBean) {
        val fileId = kDocsMessage.fileId?.toLongOrNull()
        val senderId = kDocsMessage.senderId ?: -1L
        ThreadManager.getInstance().diskIO().execute {
            fileId?.let {
                val docsShareInfo =
                    DocsShareInfoEntity(chatId, fileId, senderId, null, kDocsMessage)
                KDocsDatabase.getInstance(WAppRuntime.getApplication())
                    .docsDao()
                    .addDocsShareInfo(docsShareInfo)
            }
        }
    }

    override fun pressType(): String = "docs_card"

    /**
     * Views return to their defaults, and each service is told which message id it is leaving,
     * using the tag set in iniBottomView or an empty string. The service list is then dropped.
     */
    override fun onRecycled() {
        super.onRecycled()
        initDocsCardView()
        WLog.debugLog(TAG, "onRecycled")
        msgCellBottomViewServiceList?.forEach {
            val msgId = binding.root.tag as? String ?: ""
            WLog.debugLog(TAG, "onRecycled KExpMsgCellBottomViewService")
            it.onRecycled(msgId)
        }
        msgCellBottomViewServiceList = null
    }
}
