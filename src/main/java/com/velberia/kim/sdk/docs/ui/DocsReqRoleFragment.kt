/*
 * Shows a bottom-sheet dialog for requesting a role on a shared item from an approver. The chat
 * id, link id, and JSON arrays of roles and approvers arrive as arguments, and onViewCreated
 * parses them to fill the approver line and the role label. The chosen role is kept in a LiveData:
 * the picker menu writes it, an observer copies it into the label, and the confirm button sends it
 * with the typed remark through applyRole. A global-layout listener, added in onViewCreated and
 * removed in onDestroyView, shifts the sheet up by the measured keyboard height, while
 * handlePeekHeight sizes the sheet on start and on every configuration change.
 */
package com.velberia.kim.sdk.docs.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.ui.FragmentContainerActivity
import com.velberia.kim.sdk.docs.DocsReqRoleScrollServiceImpl
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.databinding.DocsFragmentReqRoleDialogBinding
import com.velberia.kim.sdk.docs.kit.model.ApplyRoleReq
import com.velberia.kim.sdk.docs.kit.model.ApproverItem
import com.velberia.kim.sdk.docs.kit.model.DocApplyRole
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBottomSheetDialogFragment
import com.velberia.kim.sdk.docs.util.XClickUtil
import com.velberia.kim.sdk.docs.util.argument
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

import kotlin.math.max
import kotlin.math.min

class DocsReqRoleFragment : DocsNativeBottomSheetDialogFragment<DocsFragmentReqRoleDialogBinding>() {

    /**
     * These are read under the same keys that showDocsReqRoleFragment writes through the PARAM_
     * constants, with these defaults when a key is absent; roles and users hold JSON arrays that
     * initRoleList and initUserList parse.
     */
    private val mChatId by argument("chatId", -1L)
    private val mLinkId by argument("linkId", "")
    private val mRoles by argument("roles", "")
    private val mUsers by argument("users", "")

    /**
     * Kept so that onDestroyView can remove the layout listener from the same view tree observer
     * it was added to.
     */
    private var rootView: View? = null
    private var mContext: Context? = null
    private var keyboardHeight = 0//软键盘弹起的高度，键盘收起后重置为0，用于调节弹框位置
    private var navBarHeight = 0//导航栏高度
    /**
     * A window dimension chosen by orientation in handlePeekHeight, which then uses 40% of it as
     * the sheet's peek height.
     */
    private var mAppHeight: Int = 0

    private var reqRoleList: List<DocApplyRole>? = null
    private var reqUserList: List<ApproverItem>? = null

    /**
     * Set to false when the view is created and to true again in onDestroy, so the flag is changed
     * only while this dialog exists.
     */
    private var docsReqRoleScrollService: DocsReqRoleScrollServiceImpl? = null
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var mWBottomSheetDialogFragment: WBottomSheetDialogFragment? = null

    /**
     * This is the writable backing field; the rest of the class reads the role through
     * currentReqRole, and the confirm click sends its value as the requested role name.
     */
    private val _currentReqRole = MutableLiveData<String>()
    private val currentReqRole: LiveData<String>
        get() = _currentReqRole

    private fun setCurrentReqRole(role: String) {
        _currentReqRole.value = role
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the sheet size against the new window bounds; hiding the keyboard triggers a
        // layout pass, so the layout listener can recompute the translation.
        handlePeekHeight()
        hideSoftKeyboard(mBinding.docsReqInput)
    }

    override fun onStart() {
        super.onStart()
        // Setting the window animations to 0 turns off the dialog's enter and exit animation; the
        // peek height is set here because it needs the design_bottom_sheet view found through
        // dialog.
        dialog?.window?.setWindowAnimations(0)
        //设置下默认bottomSheet高度
        handlePeekHeight()
    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentReqRoleDialogBinding = DocsFragmentReqRoleDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireContext()

        // A new service is created for each view, and the false set here is reversed in onDestroy.
        docsReqRoleScrollService = DocsReqRoleScrollServiceImpl()
        docsReqRoleScrollService?.setScrollToBottom(false)

        // Both lists are parsed here, before any click can reach openUserDetail or
        // showPermissionMenu, which read them.
        initUserList()
        initRoleList()
        initClickListener()
        adjustPopupPosition(view)
    }

    private fun initUserList() {
        // Only the first approver is shown; its name is inserted into the localized template and
        // then highlighted.
        reqUserList = WJsonUtil.fromJson(mUsers, Array<ApproverItem>::class.java).toList()
        val userName = reqUserList?.get(0)?.name.orEmpty()
        val originText = WResourcesUtil.getString(R.string.docs_req_role_from_approver)
        val fullText = String.format(originText, userName)

        val spannable = SpannableStringBuilder(fullText)
        // The span covers the first occurrence of the name in the formatted text; for example, the
        // name "Lee" starting at index 8 gives a colored span over [8, 11).
        val start = fullText.indexOf(userName)
        val end = start + userName.length

        spannable.setSpan(
            ForegroundColorSpan(WResourcesUtil.getColor(R.color.kd_color_text_public)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mBinding.docsReqPerson.text = spannable
    }

    private fun initRoleList() {
        // The first role becomes the default selection, and its name is both the initial label and
        // the initial LiveData value.
        reqRoleList = WJsonUtil.fromJson(mRoles, Array<DocApplyRole>::class.java).toList()
        val name = reqRoleList?.get(0)?.name
        mBinding.docsReqPermission.text = name
        name?.let { setCurrentReqRole(it) } //无默认值

        // With more than one role, the label gets the accent color, a down arrow, and a click that
        // opens the picker. The click hides this sheet's root so only the picker shows, and the
        // picker's dismiss listener makes it visible again. With a single role, the label is plain
        // and not clickable.
        if (reqRoleList?.size != 1) {
            mBinding.docsReqPermission.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_public))
            UiModeHelper.setDrawableRight(
                mBinding.docsReqPermission,
                R.drawable.kim_ui_yun_doc_more_down
            )
            mBinding.docsReqPermission.setOnClickListener {
                showPermissionMenu()
                mBinding.root.visibility = View.INVISIBLE
            }
        } else {
            mBinding.docsReqPermission.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_primary))
            mBinding.docsReqPermission.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            mBinding.docsReqPermission.setOnClickListener(null)
        }
        // Observes with the fragment as the lifecycle owner; each setCurrentReqRole call,
        // including one from a picker item, rewrites the label.
        currentReqRole.observe(this) {
            mBinding.docsReqPermission.text = currentReqRole.value
        }
    }

    private fun initClickListener() {
        mBinding.docReqHeadClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        mBinding.docsReqPerson.setOnClickListener {
            // Ignores rapid repeat taps so the user detail page is not opened twice.
            if (XClickUtil.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            openUserDetail()
        }
        mBinding.docsReqConfirm.setOnClickListener {
            // The request body is built at click time from the role currently selected and the
            // remark currently typed.
            val docApplyRole = ApplyRoleReq()
            docApplyRole.name = currentReqRole.value.toString()
            docApplyRole.remark = mBinding.docsReqInput.text.toString()

            val webService = WWebServiceManager.getService(WoaWebService::class.java)
            webService.applyRole(mChatId, mLinkId, docApplyRole).subscribe(object : WResult.Callback<CommonResult?> {
                override fun onSuccess(result: CommonResult?) {
                    // A null result leaves the dialog open and shows no toast; only a non-null
                    // result dismisses it and confirms success.
                    result ?: return
                    dismissAllowingStateLoss()
                    WToastUtil.show(R.string.docs_req_role_apply_success)
                }

                override fun onFailure(error: WCommonError) {
                    // The dialog stays open on failure, so the user can tap confirm again.
                    WToastUtil.show(R.string.docs_req_role_apply_fail)
                    WLog.log(TAG, "applyRole error: $error")
                }
            })
        }
    }

    /**
     * 监听键盘高度变化，以调节弹框位置
     */
    private lateinit var listener: ViewTreeObserver.OnGlobalLayoutListener
    private fun adjustPopupPosition(view: View) {
        // -1 means no measurement has been made yet; the lambda captures this variable, so its
        // value carries over between layout callbacks.
        var previousKeybordHeight: Int? = -1
        rootView = view.rootView
        listener = ViewTreeObserver.OnGlobalLayoutListener {
            // The parent of the content view is the view whose translation is changed below.
            val frameLayout = (rootView?.findViewById<View>(android.R.id.content))?.parent as View
            //获取视图可见区域的bottom
            val rect = Rect()
            rootView?.getWindowVisibleDisplayFrame(rect)
            // Window height minus the bottom of the visible frame is the height covered at the
            // bottom of the screen by the navigation bar and, when it is shown, the keyboard.
            val currentKeybordHeight = rootView?.let { it.height - rect.bottom }
            //这里对期间布局的变化进行判断，若相邻的两次高度不同，说明是布局变化了，所以区分重绘与其它原因非重绘
            if (currentKeybordHeight.isNotNull() && currentKeybordHeight != previousKeybordHeight) {
                val isFirstMeasure = previousKeybordHeight == -1
                previousKeybordHeight = currentKeybordHeight
                //软键盘高度 = 软件主页面高度 - 可见区域的底部位置
                if (null != currentKeybordHeight && currentKeybordHeight >= 0) {
                    //这里获取到导航栏的高度
                    if (isFirstMeasure || currentKeybordHeight < navBarHeight) {
                        navBarHeight = currentKeybordHeight
                    } else {
                        keyboardHeight = currentKeybordHeight - navBarHeight
                    }
                }
            }
            // This runs on every layout pass, even when the measured height did not change, so the
            // translation is reapplied each time.
            if (keyboardHeight > 0) {
                frameLayout.translationY = -keyboardHeight.toFloat()
            } else {
                frameLayout.translationY = 0f
            }
        }
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    private fun handlePeekHeight() {
        val rectangle = Rect()
        (context as? Activity)?.window?.decorView?.getWindowVisibleDisplayFrame(rectangle)
        // A portrait phone uses the longer side, while a portrait tablet or any landscape window
        // uses the shorter side; for example, a 1080x2340 portrait phone gives 2340 and a peek
        // height of 936.
        mAppHeight = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (WMultiScreenUtil.isTablet(context)) {
                min(rectangle.width(), rectangle.height())
            } else {
                max(rectangle.width(), rectangle.height())
            }
        } else {
            min(rectangle.width(), rectangle.height())
        }
        // An empty frame, such as when context is not an Activity, falls back to the default
        // height defined by the new-file fragment.
        if (mAppHeight <= 0) {
            mAppHeight = DocsNativeNewFileFragment.DEFAULT_APP_HEIGHT
        }
        // design_bottom_sheet is the container that the Material bottom-sheet dialog wraps around
        // the content; if it is not found, the sheet keeps its current size.
        val bottomSheetInternal = dialog?.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (bottomSheetInternal != null) {
            val peekHeight = (mAppHeight * 0.4).toInt()
            mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
            mBottomSheetBehavior?.peekHeight = peekHeight
            // The sheet opens fully expanded, and the peek height applies only when it collapses.
            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun hideSoftKeyboard(inputTarget: EditText) {
        val imm = inputTarget.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(inputTarget.windowToken, 0)
    }

    private fun openUserDetail() {
        // Uses the id of the first approver, or 0 if the list or the id is missing.
        val userId = reqUserList?.get(0)?.id?.toLong() ?: 0L
        val context = mContext
        if (context is FragmentActivity) {
            if (context.isFinishing) {
                return
            }
            // If USER_DETAIL_PAGE has no registered page class, the tap does nothing.
            val pageRouter = Router.pageRouterMap[USER_DETAIL_PAGE]
            // FragmentContainerActivity hosts the page's registered fragment class.
            val clazz = pageRouter?.first
            if (null != clazz) {
                val bundle = Bundle()
                bundle.putInt(USER_DETAIL_CHAT_ID, mChatId.toInt())
                // The assumer id is sent empty, as the inline comment says it is not needed.
                bundle.putString(USER_DETAIL_ASSUMER_ID, "")//无需传递
                bundle.putLong(USER_DETAIL_USER_ID, userId)
                FragmentContainerActivity.startActivity(context, bundle, clazz, 0)
            }
        }
    }

    private fun showPermissionMenu() {
        // Copying the list into a local value lets the empty check smart-cast it.
        val roleList = reqRoleList
        if (!roleList.isNullOrEmpty()) {
            val data = ArrayList<DocsFilePermissionSheetBottomFragment.ItemBean>()
            for (docApplyRole in roleList) {
                docApplyRole.name?.let {
                    // An item is marked selected when its trimmed name equals the trimmed current
                    // role.
                    addMenuItem(data, it, it.trim() == currentReqRole.value?.trim())
                }
            }
            val context = mContext
            if (context is FragmentActivity) {
                if (context.isFinishing) {
                    return
                }
                // The picker is a separate sheet; its dismiss listener makes this sheet visible
                // again after the role click hid it.
                val builder = DocsFilePermissionSheetBottomFragment.Builder()
                    .addButtons(data)
                    .setCancelButton(
                        context.getString(R.string.wui_common_dialog_btn_cancel),
                        WResourcesUtil.getColor(R.color.kd_color_text_primary),
                        null
                    )
                    .setOnDismissListener { mWBottomSheetDialogFragment = null
                        mBinding.root.visibility = View.VISIBLE }
                builder.create().show(context.supportFragmentManager, "req_role_dialog")
            }
        }
    }

    private fun addMenuItem(
        data: ArrayList<DocsFilePermissionSheetBottomFragment.ItemBean>,
        roleName: String,
        isSelected: Boolean
    ) {
        // Items are added only when the context is a FragmentActivity, which matches the check
        // showPermissionMenu makes before showing the menu.
        if (mContext is FragmentActivity) {
            // Tapping an item selects that role, and the observer in initRoleList then updates the
            // label.
            val listener = DialogInterface.OnClickListener { _, _ ->
                setCurrentReqRole(roleName)
            }
            val contentItem = DocsFilePermissionSheetBottomFragment.ItemBean(
                roleName, 1,
                -1, listener, isSelected
            )
            data.add(contentItem)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the listener added in adjustPopupPosition, so the lambda stops translating
        // views after the view is gone.
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the context reference and sets the scroll flag back to the value it had before
        // onViewCreated changed it.
        mContext = null
        docsReqRoleScrollService?.setScrollToBottom(true)
    }

    companion object {
        const val TAG = "DocsReqRoleFragment"
        const val USER_DETAIL_PAGE = "KIMUserDetailFragment"
        const val USER_DETAIL_CHAT_ID = "chat_id"
        const val USER_DETAIL_ASSUMER_ID = "assumerId"
        const val USER_DETAIL_USER_ID = "detail_user_id"
        const val PARAM_CHAT_ID = "chatId"
        const val PARAM_LINK_ID = "linkId"
        const val PARAM_ROLES = "roles"
        const val PARAM_USERS = "users"

        /**
         * If a fragment with TAG is already attached, it is only shown again and its arguments are
         * not changed; otherwise a new one is created with the given arguments. Any exception is
         * logged and not rethrown.
         */
        fun showDocsReqRoleFragment(
            fragmentManager: FragmentManager?,
            chatId: Long,
            linkId: String,
            roles: String?,
            users: String?,
        ) {
            fragmentManager?.run {
                try {
                    var keyboardFragment = findFragmentByTag(TAG) as? DocsReqRoleFragment
                    if (keyboardFragment == null) {
                        keyboardFragment = DocsReqRoleFragment()
                        val args = Bundle()
                        args.putLong(PARAM_CHAT_ID, chatId)
                        args.putString(PARAM_LINK_ID, linkId)
                        args.putString(PARAM_ROLES, roles)
                        args.putString(PARAM_USERS, users)
                        keyboardFragment.arguments = args
                        // show adds the dialog under TAG, which is the tag findFragmentByTag
                        // checks on the next call.
                        keyboardFragment.show(fragmentManager, TAG)
                    } else {
                        val ft = fragmentManager.beginTransaction()
                        ft.show(keyboardFragment)
                        ft.commitAllowingStateLoss()
                    }
                } catch (e: Exception) {
                    WLog.log(TAG, "showDocsReqRoleFragment fail:" + e.message)
                }
            }
        }
    }
}
