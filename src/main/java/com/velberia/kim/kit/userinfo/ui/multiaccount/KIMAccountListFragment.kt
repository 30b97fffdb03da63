/*
 * Shows the user's signed-in accounts in a list and switches the app to another account when a row
 * is tapped. The list is loaded through MultiAccountUtil into MyAdapter. A tap passes several
 * guards before toggleAccount sends the request. On success, handleToggleAccount takes the session
 * id from the response headers into the local switch. A NeedSecondVerify error instead opens a
 * verification web page, and its success broadcast re-enters toggleAccount with an ssid.
 * cacheToggleAccountInfo holds the tapped account across that round trip, and two volatile flags
 * block repeated list loads and toggle requests.
 */
package com.velberia.kim.kit.userinfo.ui.multiaccount

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.databinding.FragmentAccountListBinding
import com.velberia.kim.kit.userinfo.databinding.ItemAccountListBinding
import com.velberia.kim.kit.userinfo.multiaccount.AccountServiceBridge
import com.velberia.kim.kit.userinfo.multiaccount.UserIdMappingService
import com.velberia.kim.kit.userinfo.multiaccount.model.AccountInfo
import com.velberia.kim.kit.userinfo.multiaccount.model.LogoutAccountResult
import com.velberia.kim.kit.userinfo.multiaccount.model.ToggleAccountReqBody
import com.velberia.kim.kit.userinfo.multiaccount.model.ToggleAccountResult
import com.velberia.kim.kit.userinfo.service.IOtherAccountUnreadListener
import com.velberia.kim.kit.userinfo.service.KIMISdkMultiAccountService
import com.velberia.kim.kit.userinfo.stat.StatUtil
import com.velberia.kim.kit.userinfo.util.TabIndexHelper
import com.velberia.kim.widgets.SlideBackLayout
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.common.dialog.ProgressDialogFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wrecycler.v2.viewbinding.BaseSingleViewBindingRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.util.XClickUtil
import com.norvavio.woa.sdk.login.ui.QingLoginHelper
import com.norvavio.woa.sdk.login.utils.BroadcastMsgUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import kotlinx.coroutines.launch
import okhttp3.Headers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * @des 账号列表
 */
@Container(
    tabIndex = TabIndex.TAB_4, containerIndex = ContainerIndex.INDEX_RIGHT
)
open class KIMAccountListFragment : MockedBaseDialogFragment() {

    companion object {
        /**
         * Compared with ToggleAccountResult.result parsed from an error body; a match selects the
         * second-verification branch instead of the plain failure toast.
         */
        const val NEED_SECOND_VERIFY = "NeedSecondVerify"
    }

    /**
     * Assigned in onCreateView, so any access before that throws because the property is lateinit.
     */
    protected lateinit var mBinding: FragmentAccountListBinding

    protected var mQingLoginHelper: QingLoginHelper? = null

    /**
     * The account the user last tapped; written before toggleAccount runs and read again by
     * handleToggleAccount and by the verification broadcast, so it must still hold the same
     * account when the web page reports back.
     */
    protected var cacheToggleAccountInfo: AccountInfo? = null

    /**
     * Created in initViews; the unread listener and the title-bar limit check test isInitialized
     * because they can run before it exists.
     */
    protected lateinit var myAdapter: KIMAccountListFragment.MyAdapter

    protected var progressDialogFragment: ProgressDialogFragment? = null

    /**
     * Both views are looked up by id in initViews and stay null if the layout lacks those ids,
     * which every use tolerates through safe calls.
     */
    protected var mRetryView: TextView? = null
    protected var mErrorView: View? = null

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.meIndex()
    }

    /**
     * Forwards the event with the fixed code 7 to the chat linkup service when that service is
     * available; it is sent on resume, on the back action and when the view is destroyed.
     */
    private fun notifyEventData(event: Lifecycle.Event) {
        val chatService = KIM.getService().getLinkUpService(KIMKitLinkupService.ChatService::class.java)
        chatService?.notifyMeFragmentEvent(
            7,
            event
        )

    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Tells the multi-account service that a toggle screen is open; onDestroyView sends false,
        // so the two calls bracket the lifetime of the view.
        KIM.getService().getLinkUpService(KIMISdkMultiAccountService::class.java)
            ?.accountTogglePrepare(true)
        mBinding = FragmentAccountListBinding.inflate(inflater, container, false)
        // Registered per view creation but unregistered only in onDestroy; the receiver reacts to
        // the second-verification success action alone.
        BroadcastMsgUtil.register(mReceiver, "cn.norvavio.yun.login.SECOND_VERIFY_SUCCESS")
        // The returned view is the SlideBackLayout wrapper, not mBinding.root, so the system holds
        // the wrapper as the fragment's view.
        return SlideBackLayout.wrap(mBinding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCanceledOnTouchOutside(true)
        // initViews must run before initData, because the list fetch that initData starts submits
        // its result to myAdapter, which initViews creates.
        initTitleBar()
        initViews()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mQingLoginHelper?.destroy()
        BroadcastMsgUtil.unRegister(mReceiver)
    }

    override fun onDestroyView() {
        KIM.getService().getLinkUpService(KIMISdkMultiAccountService::class.java)
            ?.accountTogglePrepare(false)
        notifyEventData(Lifecycle.Event.ON_DESTROY)
        super.onDestroyView()
    }

    override fun changeToSmallSize(isSmallSize: Boolean) {
        // Small size shows the back arrow, full size hides it; no other appbar state changes here.
        if (mBinding != null) {
            if (isSmallSize) {
                mBinding.appbar.setBackIconVisibility(View.VISIBLE)
            } else {
                mBinding.appbar.setBackIconVisibility(View.GONE)
            }
        }
    }

    /** 直接调用父类的 changeToSmallSize，绕过本类的重写 **/
    protected fun changeToSmallSizeWithMockedBaseDialogFragment(isSmallSize: Boolean) {
        super.changeToSmallSize(isSmallSize)
    }

    /**
     * 获取数据完成，刷新视图
     */
    private fun initData() {
        fetchToggleAccountList()
        // Tied to viewLifecycleOwner, so it stops with the view; any unread change in another
        // account rebinds every row so the unread dot in onBindView's last branch refreshes.
        MultiAccountUnreadManager.addListener(viewLifecycleOwner, object :
            IOtherAccountUnreadListener {
            override fun onUnreadUpdate(hasOtherAccountUnread: Boolean) {
                if (this@KIMAccountListFragment::myAdapter.isInitialized) {
                    myAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    protected fun initViews() {
        mErrorView = mBinding.root.findViewById(R.id.errorView)
        mRetryView = mBinding.root.findViewById<TextView>(R.id.error_view_retry)
        WClickDebounceUtil.debounce(mRetryView)
        mErrorView?.isClickable = true
        mBinding.rvAccounts.layoutManager = LinearLayoutManager(context)
        myAdapter = MyAdapter()
        mBinding.rvAccounts.adapter = myAdapter
        // The guards run in order: fast double tap, current account, offline status, meeting or
        // call, then an in-flight toggle. Only a tap that passes all of them caches the account
        // and starts the request. The click statistic is recorded before the offline and meeting
        // checks, so refused taps on non-current rows are counted too.
        myAdapter.setOnItemClickLitener { v, _, t ->
            if (XClickUtil.isFastDoubleClick(v)) {
                return@setOnItemClickLitener
            }
            // onBindView writes false into a null isCurrent, so a row that has been bound and can
            // be tapped already carries a non-null value here.
            val isCurrent = t.isCurrent!!
            if (isCurrent) {
                //当前账号，点击无效果
                return@setOnItemClickLitener
            }
            StatUtil.statClickToggle()
            // Status 2 is the same value onBindView shows as offline; such rows open the remove or
            // re-login dialog instead of toggling.
            if (t.mergedSessionStatus == 2) {
                showOfflineHintDialog(t.userid, t.logoutReason)
                return@setOnItemClickLitener
            }
            if (AccountServiceBridge.isMeetingOrCalling()) {
                showToast(R.string.userinfo_can_not_toggle_account_when_meeting)
                StatUtil.statFailForMeeting()
                return@setOnItemClickLitener
            }
            if (isFetchingToggleAccount) {
                WLog.log("chat-AccountToggle", "正在执行账号切换接口，请勿重复点击")
                return@setOnItemClickLitener
            }
            // Set here and cleared only in toggleAccount's response or failure callback, so a
            // second tap while the request is pending is logged and ignored.
            isFetchingToggleAccount = true
            //缓存账户信息
            cacheToggleAccountInfo = t
            //do toggle account
            statAccountCount(t.userid)
            toggleAccount(t)
        }
    }

    /**
     * 切换账号数量分布
     */
    private fun statAccountCount(userId: Long) {
        // Records the unread statistic only when the target account has unread messages, e.g. 3
        // unread records it and 0 does not.
        if (MultiAccountUnreadManager.getUnread(userId) > 0) {
            StatUtil.statUnread()
        }
    }

    protected fun initTitleBar() {
        // viewId 0 acts as back: it reports ON_PAUSE, then closes the fragment. viewId 3 opens the
        // add-account page unless a meeting is running or the list is full.
        mBinding.appbar.setClickListener { viewId, _ ->
            if (0 == viewId) {
                notifyEventData(Lifecycle.Event.ON_PAUSE)
                finishFragment();
            }

            if (3 == viewId) {
                if (handleCallingState()) {
                    return@setClickListener
                }
                // The limit is on adapter rows, current account included: with 10 rows the toast
                // shows, with 9 the add page opens.
                if (this@KIMAccountListFragment::myAdapter.isInitialized && myAdapter.itemCount >= 10) {
                    showToast(R.string.userinfo_hint_has_login_over_limit)
                    return@setClickListener
                }
                //跳转到登录界面
                KIM.getService().goPage(KIMAddAccountFragment::class.java.getPageName(), context, Bundle())
            }
        }
        mBinding.appbar.setActionRightTextVisibility(View.VISIBLE)
    }

    private fun handleCallingState(): Boolean {
        // Only a meeting blocks adding an account here, while a row tap checks isMeetingOrCalling;
        // returning true tells the caller a toast was shown and it should stop.
        if (AccountServiceBridge.isMeeting()) {
            WToastUtil.show(R.string.userinfo_hint_finish_meeting_first)
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment still gets onResume, so the event is sent only when it is actually
        // visible.
        if (!this.isHidden) {
            notifyEventData(Lifecycle.Event.ON_RESUME)
        }
    }

    /**
     * Shows the loading bar, then swaps to either the error view or the list. A null or empty list
     * counts as failure, so a user with no accounts returned sees the retry view. The flag is
     * cleared in both branches before the retry handler is installed, which lets the retry start a
     * new load.
     */
    private fun fetchToggleAccountList() {
        isFetchingAccountList = true
        showLoadingBar(true)
        MultiAccountUtil.getAccountList(true, false, viewLifecycleOwner
        ) { accountList ->
            if (accountList.isNullOrEmpty()) {
                showLoadingBar(false)
                isFetchingAccountList = false
                showErrorView {
                    if (!isFetchingAccountList) {
                        fetchToggleAccountList()
                    } else {
                        // Reached only if retry is pressed while another load set the flag; it
                        // shows a debug toast and starts nothing.
                        showDebugToast("正在请求，请勿重复点击")
                    }
                }
            } else {
                showLoadingBar(false)
                isFetchingAccountList = false
                hideErrorView()
                // The diff callback reports every item as different, so each submit rebinds all
                // rows rather than matching old ones.
                myAdapter.submitList(accountList)
            }
        }
    }

    /**
     * @param show true显示加载占位，false取消加载占位
     */
    fun showLoadingBar(show: Boolean) {
        if (mBinding == null || mBinding.loadingBar == null) {
            return
        }
        // Hides with GONE, so the bar takes no layout space while the list or error view is shown.
        mBinding.loadingBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showErrorView(retryRunnable: Runnable) {
        mErrorView?.visibility = View.VISIBLE
        // Each call replaces the click listener, so only the latest retry runnable runs.
        mRetryView?.setOnClickListener { retryRunnable.run() }
    }

    fun hideErrorView() {
        mErrorView?.visibility = View.GONE
    }

    /**
     * @param ssid 走二次验证才会存在的分支
     */
    private fun toggleAccount(account: AccountInfo, ssid: String? = null) {
        MultiAccountUtil.printSomething(true)
        WLog.log("chat-AccountToggle", ">>>>>>>>切换账号开始")
        WLog.log("chat-AccountToggle", ">>>>>>>>开始调用远端接口切换账号")
        // On the first attempt ssid is null; the broadcast receiver calls again with the ssid from
        // the verification page, using the same cached account.
        UserInfoRequestService.INSTANCE.toggleAccount(ToggleAccountReqBody(account.userid, ssid)).enqueue(object :
            Callback<ToggleAccountResult> {
            override fun onResponse(
                call: Call<ToggleAccountResult?>, response: Response<ToggleAccountResult?>
            ) {
                // Cleared before the response is examined, so any outcome, including a
                // second-verification request, lets the user tap again.
                isFetchingToggleAccount = false
                handleToggleAccountResponse(response, account)
            }

            override fun onFailure(call: Call<ToggleAccountResult?>, t: Throwable) {
                WLog.log("chat-AccountToggle", "!!!!!!远端接口切换失败：" + t.message)
                isFetchingToggleAccount = false
                showToast(R.string.userinfo_toggle_account_failed)
                StatUtil.statToggleStatus(false)
            }
        })
    }

    private fun handleToggleAccountResponse(
        response: Response<ToggleAccountResult?>, account: AccountInfo
    ) {
        WLog.log("chat-AccountToggle", ">>>>>>>>开始处理远端接口响应头")
        val headers: Headers = response.headers()
        // Headers are parsed even for failed responses; only the first element of the returned
        // pair is used, and it may be null or empty.
        val wps_sid = MultiAccountUtil.handleWpsSidWithResponseHeader(headers).first
        if (response.isSuccessful) {
            WLog.log("chat-AccountToggle", ">>>>>>>>远端接口切换成功")
            handleToggleAccount(wps_sid)
        } else {
            // The error body is read once as a string and parsed; a body that yields no object
            // falls into the null branch with a generic failure toast.
            val errorBodyString: String? = response.errorBody()?.string()
            val error: ToggleAccountResult? = WJsonUtil.fromJson(
                errorBodyString,
                ToggleAccountResult::class.java
            )
            if (error == null) {
                WLog.log("chat-AccountToggle", "!!!!!!!!远端接口切换失败:error为null")
                showToast(R.string.userinfo_toggle_account_failed)
                StatUtil.statToggleStatus(false)
                return
            }
            if (NEED_SECOND_VERIFY == error.result) {
                WLog.log("chat-AccountToggle", ">>>>>>>>需要二次验证，开始进入二次验证流程")
                // The id mapping runs in lifecycleScope, so it is cancelled if the fragment is
                // destroyed first; without a mapped id the flow ends with the failure toast.
                lifecycleScope.launch {
                    val tuple = UserIdMappingService.INSTANCE.getWpsUidKotlin(account.userid)
                    if (tuple != null) {
                        gotoSecondVerify(tuple.wpsUid)
                    } else {
                        WLog.log("chat-AccountToggle", ">>>>>>>>获取wpsuid失败,无法进行二次验证")
                        showToast(R.string.userinfo_toggle_account_failed)
                        StatUtil.statToggleStatus(false)
                    }
                }
            } else {
                WLog.log("chat-AccountToggle", "!!!!!!!!远端接口切换失败：" + error.result)
                showToast(R.string.userinfo_toggle_account_failed)
                StatUtil.statToggleStatus(false)
            }
        }
    }

    private fun handleToggleAccount(newWpsSid: String?) {
        // Even after an HTTP success, a missing session id is reported as a failed toggle; the
        // success statistic is recorded only past this check.
        if (newWpsSid.isNullOrEmpty()) {
            WLog.log("chat-AccountToggle", ">>>>>>>>wps_sid为空，无法进行下一步")
            showToast(R.string.userinfo_toggle_account_failed)
            StatUtil.statToggleStatus(false)
            return
        }
        StatUtil.statToggleStatus(true)
        // The local switch uses the cached account's userid and companyId; if nothing is cached,
        // no switch happens even though success was already recorded.
        cacheToggleAccountInfo?.let {
            MultiAccountUtil.startLocalToggleToNewAccount(
                it.userid, it.companyId, newWpsSid, null
            ) {
                WLog.log("chat-AccountToggle", "--------账号切换流程完毕")
                MultiAccountUtil.printSomething(false)
            }
        }
    }

    /**
     * 开始二次验证
     */
    fun gotoSecondVerify(wpsUid: Long) {
        // Returns when the fragment is detached; the helper is created once, reused for later
        // verifications and destroyed in onDestroy.
        if (null == activity) {
            return
        }
        if (null == mQingLoginHelper) {
            mQingLoginHelper = QingLoginHelper(activity!!)
        }
        val paramMap: MutableMap<String, String> = HashMap()
        // Every parameter is passed as text, so the numeric uid is sent in decimal string form.
        paramMap["userid"] = wpsUid.toString()
        paramMap["from"] = "android-woa"
        paramMap["changeaccount"] = "true"
        paramMap["isandroidapp"] = "true"
        mQingLoginHelper!!.loginCore.goWebOpenUrlWhitParameter(
            "/saveverify", paramMap, true, true,
            WResourcesUtil.getString(R.string.userinfo_toggle_account), true, false
        )
        WLog.log("chat-AccountToggle", "打开二次验证网页完成")
    }

    private fun showOfflineHintDialog(userId: Long, logoutReasonCode: String?) {
        // When re-login is supported, the message embeds the reason text, with remove as the
        // negative button and re-login as the positive one. Otherwise the reason text alone is
        // shown and remove is the only button. Both remove actions keep the dialog open and show a
        // toast when the network is down.
        if (MultiAccountUtil.supportRelogin(logoutReasonCode)) {
            val builder = CommonDialogFragment.Builder()
            val dialogMsg = String.format(
                WResourcesUtil.getString(R.string.userinfo_hint_account_offline),
                MultiAccountUtil.getDisplayText(logoutReasonCode)
            )
            builder.setContent(dialogMsg).setCancelable(true).setNegativeButton(
                WResourcesUtil.getString(R.string.userinfo_account_remove), -1
            ) { di, _ ->
                if (!WNetworkUtil.isNetworkAvailable()) {
                    WToastUtil.show(R.string.network_error)
                    return@setNegativeButton
                }
                di?.dismiss()
                removeAccount(userId)
            }.setPositiveButton(
                WResourcesUtil.getString(R.string.userinfo_account_relogin),
                WResourcesUtil.getColor(R.color.mui_sysBlue)
            ) { di, _ ->
                di?.dismiss()
                relogin()
            }.create()
                .show(childFragmentManager, "account offline hint")
        } else {
            CommonDialogFragment.Builder().setContent(
                MultiAccountUtil.getDisplayText(logoutReasonCode)
            ).setCancelable(true).setPositiveButton(
                WResourcesUtil.getString(R.string.userinfo_account_remove),
                WResourcesUtil.getColor(R.color.mui_sysBlue)
            ) { di, _ ->
                if (!WNetworkUtil.isNetworkAvailable()) {
                    WToastUtil.show(R.string.network_error)
                    return@setPositiveButton
                }
                di?.dismiss()
                removeAccount(userId)
            }.create().show(childFragmentManager, "account offline hint")
        }
    }

    /**
     * 删除账号
     */
    private fun removeAccount(userId: Long) {
        showLoadingBar(true)
        // Shows the loading bar first; a successful logout reloads the list, whose fetch hides the
        // bar, while every failure path hides it through handleLogoutAccountFailed.
        MultiAccountUtil.logoutAccount(viewLifecycleOwner, userId,
            object : WResult.Callback<LogoutAccountResult> {
                override fun onFailure(error: WCommonError) {
                    handleLogoutAccountFailed()
                }

                override fun onSuccess(result: LogoutAccountResult) {
                    // Success needs both ok() and a non-null session; any other result is treated
                    // like a network failure.
                    if (result!!.ok() && result.session != null) {
                        fetchToggleAccountList()
                    } else {
                        handleLogoutAccountFailed()
                    }
                }
            })
    }

    private fun handleLogoutAccountFailed() {
        showToast(R.string.userinfo_hint_account_remove_failed)
        showLoadingBar(false)
    }

    private fun relogin() {
        // Opens the same add-account page as the title bar's add action, but without the meeting
        // and account-limit checks.
        KIM.getService().goPage(KIMAddAccountFragment::class.java.getPageName(), getContext(), Bundle())
    }

    /**
     * 接收二次验证成功的广播，用返回的ssid继续切换账号
     */
    private val mReceiver = object : BroadcastReceiver() {
        // Empty actions are ignored. On the success action, the ssid extra is read and the toggle
        // is retried for the cached account; the ssid may be null and is passed on unchanged. If
        // no account is cached, the broadcast is dropped.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (TextUtils.isEmpty(action)) {
                return
            }
            WLog.log("chat-AccountToggle", ">>>>>>>>>BroadcastReceiver action=$action")
            if ("cn.norvavio.yun.login.SECOND_VERIFY_SUCCESS" == action) {
                val ssid = intent.getStringExtra("ssid_extra_key")
                WLog.log("chat-AccountToggle", ">>>>>>>>>二次验证网页回调过来的ssid为空=${ssid.isNullOrEmpty()}")
                cacheToggleAccountInfo?.let {
                    toggleAccount(it, ssid)
                }
            }
        }
    }

    /**
     * Volatile so every thread that reads the flag sees the latest write; it is set at the start
     * of each fetch and cleared in both result branches.
     */
    @Volatile
    protected var isFetchingAccountList = false

    //用于防抖
    @Volatile
    protected var isFetchingToggleAccount = false

    /**
     * Both diff callbacks return false, so DiffUtil treats every item in a new list as new, and
     * every row is inserted and bound again.
     */
    inner class MyAdapter :
        BaseSingleViewBindingRecyclerAdapter<AccountInfo, ItemAccountListBinding>(
            object : DiffUtil.ItemCallback<AccountInfo>() {
                override fun areItemsTheSame(
                    oldItem: AccountInfo, newItem: AccountInfo
                ): Boolean {
                    return false
                }

                override fun areContentsTheSame(
                    oldItem: AccountInfo, newItem: AccountInfo
                ): Boolean {
                    return false
                }

            }) {
        override fun onBindView(
            holder: ViewBindingViewHolder<ItemAccountListBinding>,
            position: Int,
            item: AccountInfo,
            payloads: MutableList<Any>
        ) {
            // Debug builds show companyName followed by the nickname in parentheses; release
            // builds show the company name alone.
            val accountName = if (WAppRuntime.isDebugable())
                "${item.companyName}(${item.nickname})" else item.companyName
            holder.binding.tvName.text = accountName
            KIMSdkDisplayUtils.adapterDrawable(holder.binding.ivSelect, R.drawable.ic_account_current)
            // Normalising null to false here is what lets the click handler and the when below
            // dereference isCurrent.
            if (null == item.isCurrent) {
                item.isCurrent = false
            }
            when {
                item.isCurrent!! -> {
                    holder.binding.ivSelect.visibility = View.VISIBLE
                    holder.binding.unread.visibility = View.GONE
                    holder.binding.tvStatus.visibility = View.GONE
                }
                item.mergedSessionStatus == 2 -> {
                    holder.binding.ivSelect.visibility = View.GONE
                    holder.binding.unread.visibility = View.GONE
                    holder.binding.tvStatus.visibility = View.VISIBLE
                    holder.binding.tvStatus.setText(R.string.userinfo_account_status_offline)
                }
                item.mergedSessionStatus == 3 -> {
                    holder.binding.ivSelect.visibility = View.GONE
                    holder.binding.unread.visibility = View.GONE
                    holder.binding.tvStatus.visibility = View.VISIBLE
                    holder.binding.tvStatus.setText(R.string.userinfo_account_status_unverified)
                }
                else -> {
                    holder.binding.ivSelect.visibility = View.GONE
                    holder.binding.unread.visibility = if (MultiAccountUnreadManager.getUnread(item.userid) > 0) View.VISIBLE else View.GONE
                    holder.binding.tvStatus.visibility = View.GONE
                }
            }
        }
    }

}
