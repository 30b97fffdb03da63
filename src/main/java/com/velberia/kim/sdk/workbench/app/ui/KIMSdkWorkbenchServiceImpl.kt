/*
 * Implements the SDK workbench service. preLoad fetches workbench settings into
 * AppFragmentController and tells workspace fragments to refresh. registerAppBadgeObserver links
 * an activity-scoped AppInfoViewModel's total-count LiveData to the caller's observer and listens
 * for network changes and transparent push messages. Badge messages update appBadgesCache only
 * when their sequence is newer; notifyRefreshAppBadges then re-queries the total and sends the
 * event to the top KIMWorkSpaceFragment and KIMAppGroupFragment receivers. Block-update messages
 * are forwarded to WComponentView by block id.
 */
package com.velberia.kim.sdk.workbench.app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.api.webapp.KIMSdkWorkSpaceService
import com.velberia.kim.api.workbench.KIMISdkWorkbenchService
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.sdk.webapp.ui.workbench.AppInfoViewModel
import com.velberia.kim.sdk.webapp.ui.workbench.KIMAppGroupFragment
import com.velberia.kim.sdk.workbench.app.model.AppBadgeChangeEvent
import com.velberia.kim.sdk.workbench.app.model.BadgeOpData
import com.velberia.kim.sdk.workbench.app.model.BadgeUpdateCmdMsg
import com.velberia.kim.sdk.workbench.app.model.BaseUpdateCmdMsg
import com.velberia.kim.sdk.workbench.app.model.ComponentCommonCmdMsg
import com.velberia.kim.sdk.workbench.app.model.WorkbenchRequestService
import com.velberia.kim.sdk.workbench.app.model.WorkbenchSettingsResp
import com.velberia.kim.sdk.workbench.page.KIMWorkSpaceFragment
import com.velberia.kim.sdk.workbench.util.AppBadgeUtil
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.rncore.widgets.WComponentView

import java.util.HashMap

import kotlin.text.Charsets

/**
 * These are event types for AppBadgeChangeEvent; SHOW_APP_BADGE is also sent when the network
 * comes back.
 */
const val HIDE_APP_BADGE = "HIDE_APP_BADGE"
const val SHOW_APP_BADGE = "SHOW_APP_BADGE"

class KIMSdkWorkbenchServiceImpl : KIMISdkWorkbenchService, WNetworkUtil.NetworkListener {

  /**
   * This is set by registerAppBadgeObserver, and until then notifyRefreshAppBadges skips the
   * total-count query.
   */
  private var appViewModel: AppInfoViewModel? = null
  override fun preLoad() {
    KIM.getService().getLinkUpService(KIMSdkWorkSpaceService::class.java)?.preLoadCommonAppCache()
    WWebServiceManager.getService(WorkbenchRequestService::class.java).queryWorkbenchSettings().subscribe(object :
    WResult.Callback<WorkbenchSettingsResp>{
      override fun onSuccess(result: WorkbenchSettingsResp) {
        if (result.webWorkbench != null) {
          // A null mobileLink is stored as an empty link, which the controller treats as no web
          // workbench.
          result.webWorkbench?.let { AppFragmentController.instance.setWebWorkbenchLink(it.on, it.mobileLink?:"") }
        }
        if (result.customWorkbench != null) {
          result.customWorkbench?.let { AppFragmentController.instance.mCustomizeWorkbench = it }
        }
        // The event is sent after both settings are stored, so receivers read the new values.
        KIMTalkManager.sendEvent2AllReceivers(
          KIMWorkSpaceFragment::class.java,
          KWorkbenchRefreshTalkEvent(true)
        )
      }

      // On failure the controller keeps whatever settings it already had.
      override fun onFailure(error: WCommonError) {

      }

    } )
  }

  override fun workbenchNeedRefresh() {
    KIMTalkHelper.sendEvent2AllPage(WorkbenchRefreshEvent("favorite"))
  }

  override fun enableAppBadge(): Boolean = AppBadgeUtil.enableAppBadge()

  override var isShowAppBadge: Boolean
    get() = AppBadgeUtil.isShowAppBadge()
    set(show) {
      AppBadgeUtil.setShowAppBadge(show)
      val event =
        AppBadgeChangeEvent(if (show) SHOW_APP_BADGE else HIDE_APP_BADGE)
      notifyRefreshAppBadges(event)
    }

  override fun registerAppBadgeObserver(owner: BaseActivity, observer: Observer<Long>) {
    // Each call replaces appViewModel with the new owner's view model, so later refreshes go
    // through the most recent registration.
    appViewModel = ViewModelProvider(owner).get(AppInfoViewModel::class.java)
    appViewModel?.appTabBadgeTotalCount?.observe(owner) {
      // A null count reaches the observer as 0.
      observer.onChanged(it.notificationCount ?: 0)
    }
    appViewModel?.queryAppBadgeTotalCount()

    WNetworkUtil.registerCallback(this)
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
      if (event.targetState <= Lifecycle.State.DESTROYED) {
        WNetworkUtil.unregisterCallback(this)
      }
    })

    // The listener is tied to owner, like the LiveData observation above.
    KIMCore.instance().addOnReceiveTransparentMessageListener(owner, object : OnReceiveTransparentMessageListener {
      override fun onReceived(type: String, message: ByteArray) {
        // While badges are hidden, every transparent message is ignored, block updates included.
        if (message != null && AppBadgeUtil.isShowAppBadge()) {
          val body = String(message, Charsets.UTF_8)
          // The body is parsed once as the base type to read target, then parsed again as the
          // specific message type.
          val base = WJsonUtil.fromJson(body, BaseUpdateCmdMsg::class.java)
          if (base != null) {
            /** 有小红点消息 */
            if (base.target == "app_badge_update") {
              val badge = WJsonUtil.fromJson(body, BadgeUpdateCmdMsg::class.java)
              badge?.data?.let {
                // A missing appId is cached under the empty-string key.
                val appId = it.appId ?: ""
                val oldData = appBadgesCache[appId]
                // A missing sequence counts as 0. With a cached sequence of 5, an incoming 5 is
                // dropped and 6 is stored and broadcast. With nothing cached, a message with
                // sequence 0 is dropped.
                val currentSequence = it.sequence?.toLong() ?: 0L
                val oldSequence = oldData?.sequence?.toLong() ?: 0L
                WLog.log("onReceivedAppBadge", "appId: $appId, currentSequence: $currentSequence, oldSequence:$oldSequence, badgeCount: ${it.notificationCount}")
                if (currentSequence > oldSequence) {
                  appBadgesCache[appId] = it
                  val event = AppBadgeChangeEvent(base.target ?: "", it)
                  notifyRefreshAppBadges(event)
                }
              }
            }
            /** 工作台组件更新消息 */
            else if (base.target == "workbench_block_update") {
              val body = String(message, Charsets.UTF_8)
              val componentCmdMsg = WJsonUtil.fromJson(body, ComponentCommonCmdMsg::class.java)
              componentCmdMsg?.data?.let {
                // A missing blockID is sent as an empty business id.
                val businessId = it.blockID ?: ""
                WComponentView.sendEvent(businessId, it.sourceData)
              }
            }
          }
        }
      }
    })
  }

  /**
   * Keeps the latest BadgeOpData per appId. Entries are replaced but never removed, and the map
   * lives as long as this service object.
   */
  private val appBadgesCache = HashMap<String, BadgeOpData>()



  /**
   * The total is re-queried first and then both fragment types are notified; each one's top
   * receiver only gets the event.
   */
  fun notifyRefreshAppBadges(event: AppBadgeChangeEvent) {
    appViewModel?.queryAppBadgeTotalCount()
    KIMTalkManager.sendEvent2TopReceiver(
      KIMWorkSpaceFragment::class.java,
      event
    )
    KIMTalkManager.sendEvent2TopReceiver(
      KIMAppGroupFragment::class.java,
      event
    )
  }

  override fun onNetChanged(state: WNetworkUtil.StateType?) {
    // Any state other than NET_NONE, when the network is reported available, triggers a refresh
    // with SHOW_APP_BADGE, whatever the stored show setting.
    if (WNetworkUtil.StateType.NET_NONE != state && WNetworkUtil.isNetworkAvailable()) {
      notifyRefreshAppBadges(AppBadgeChangeEvent(SHOW_APP_BADGE))
    }
  }
}
