/*
 * Opens a document link in one of two ways. If cached viewing or V7 is enabled and the title names
 * an image, it goes to a native image preview. Anything else is handed to a KDocsWoaBrowser
 * builder, which is configured and then started with the link after WpsUrlUtil placeholder
 * replacement. Cloud-document links, or calls whose bundle sets KEY_IS_CLOUD_DOC, are first passed
 * to KDocsPrepareUtil.prepare. The bundle keys declared here control the more menu, multi-window
 * entry and the start and finish animation pairs.
 */
package com.velberia.kim.sdk.docs.util

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import com.velberia.kim.api.docs.config.KIMDocsFunConfig
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.docs.KDocsConfig
import com.velberia.kim.sdk.docs.kit.KDefaultDocsConfig
import com.velberia.kim.sdk.docs.ui.details.DocsNativeImagePreviewActivity
import com.velberia.kim.sdk.docs.ui.details.KIMDocumentWebViewDetailActivity
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

object KDocRouter {
    private const val TAG = "KDocRouter"
    const val KEY_SHOW_NEED_MORE = "need_more"
    const val KEY_MULTI_WINDOW_IN = "isMultiWindowEntrance"
    const val KEY_IS_CLOUD_DOC = "yun_doc"
    const val KEY_NEED_FIXED_TITLE: String = "need_fix_title"
    /**
     * 设置文档详情Activity启动动画
     * Int 类型
     */
    const val KEY_START_ENTER_ANIMA = "key_start_enter_animation"
    const val KEY_START_EXIT_ANIMA = "key_start_exit_animation"

    /**
     * 设置文档详情Activity退出动画
     * Int类型
     */
    const val KEY_FINISH_ENTER_ANIMA = "key_finish_enter_animation"
    const val KEY_FINISH_EXIT_ANIMA = "key_finish_exit_animation"

    /**
     * Resolved once when the object is first used. It takes the registered KIMDocsFunConfig if one
     * is present. Otherwise it creates one by reflection when the class is not abstract, and falls
     * back to KDefaultDocsConfig in the remaining case.
     */
    private val config: KIMDocsFunConfig = (KIM.kFun.configMaps[KIMDocsFunConfig::class.java] as? KIMDocsFunConfig).let {
        if (it != null) return@let it
        if (!KIMDocsFunConfig::class.isAbstract) {
            return@let KIMDocsFunConfig::class.java.newInstance()
        }
        null
    } ?: kotlin.run { KDefaultDocsConfig }

    @JvmStatic
    fun openDoc(context: Context?, url: String?, rect: Rect?, title: String?, bundle: Bundle?) {
        try {
            WLog.debugLog(TAG, "open doc url:$url, title:$title, bundle:$bundle")
            // This returns silently when there is no context, the activity is finishing, or the
            // url is null or empty. That guarantee is what lets url!! below never throw.
            if (context == null || context is Activity && context.isFinishing || TextUtils.isEmpty(
                    url
                )
            ) {
                return
            }
            if ((KDocsConfig.isV7 || config.supportCache) && DocsUtils.isDocsImage(context, title)) {
                DocsNativeImagePreviewActivity.startNativeImagePreviewActivity(
                    context,
                    null,
                    url!!,
                    -1,
                    title ?: "",
                    rect,
                    -1
                )
                return
            }

            /**
             * 执行WPS打开
             */
            val browser = KDocsWoaBrowser.from(context)
            // From here on only validLink is used, for the cloud-doc checks, the link id and the
            // final start call.
            val validLink: String = WpsUrlUtil.replacePlaceholder(url)
            val yunDocType = DocsUtils.isValidYunDocType(validLink)
            // Because && binds tighter than ||, the bundle flag is only read when a bundle is
            // present. Either condition alone routes the link through the SDK preparation step.
            if (yunDocType || bundle != null && bundle.getBoolean(KEY_IS_CLOUD_DOC)) {
                WLog.debugLog(TAG, "open doc is valid yun doc type")
                val prepareResult = KDocsPrepareUtil.prepare(validLink, title)
                WLog.debugLog(TAG, "open doc prepare result:${prepareResult}")
                // The kdFile* extras are attached only when preparation succeeded. The activity
                // class and title bar type below are set either way, so a failed prepare still
                // opens in KIMDocumentWebViewDetailActivity.
                if (prepareResult) {
                    browser.putExtra("kdFileCid", DocsUtils.getYunDocLinkId(validLink))
                        .putExtra("kdFileName", title)
                        .putExtra("kdSdkEnable", true)
                }
                //不管是否 SDK 打开成功，都走内部兜底打开
                browser.setActivityClass(KIMDocumentWebViewDetailActivity::class.java)
                    .useFuzzyMatch(true).setTitleBarType(3)
            }

            val isShowMore = bundle?.getBoolean(KEY_SHOW_NEED_MORE, false) ?: false
            // The more menu is shown for links that pass isValidYunDoc, which is a separate check
            // from isValidYunDocType above. It is also shown when the caller asks for it through
            // KEY_SHOW_NEED_MORE.
            if (DocsUtils.isValidYunDoc(validLink) || isShowMore)
                browser.setMoreVisible(true)
            else
                browser.setMoreVisible(false)
            if (rect != null)
                browser.setFloatEndPosition(rect)
            if (!TextUtils.isEmpty(title)) {
                browser.setPreTitle(title)
            }
            // The single-task stack and landscape orientation are applied to every non-image open,
            // whatever the bundle contains.
            browser.singleTaskStack().setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            val startEnterAnim = bundle?.getInt(KEY_START_ENTER_ANIMA, -1) ?: -1
            val startExitAnim = bundle?.getInt(KEY_START_EXIT_ANIMA, -1) ?: -1
            // -1 marks a missing value, so a pair is applied only when both animations are given.
            // For example, an enter anim with no exit anim applies neither. A stored value of -1
            // is also treated as missing.
            if (startExitAnim != -1 && startEnterAnim != -1) {
                browser.setStartPendingTransition(startEnterAnim, startExitAnim)
            }
            val finishEnterAnim = bundle?.getInt(KEY_FINISH_ENTER_ANIMA, -1) ?: -1
            val finishExitAnim = bundle?.getInt(KEY_FINISH_EXIT_ANIMA, -1) ?: -1
            if (finishEnterAnim != -1 && finishExitAnim != -1) {
                browser.setFinishPendingTransition(finishEnterAnim, finishExitAnim)
            }
            // Without a bundle, multi-window entrance is never set and the browser starts with
            // only the link.
            if (bundle == null) {
                browser.start(validLink)
                return
            }
            browser.setMultiWindowEntranceEnable(
                bundle.getBoolean(
                    KEY_MULTI_WINDOW_IN,
                    false
                )
            )
            browser.start(validLink, bundle)
        } catch (e: Exception) {
            WLog.log("openDocsDetailActivity err" + e.message)
        }
    }
}
