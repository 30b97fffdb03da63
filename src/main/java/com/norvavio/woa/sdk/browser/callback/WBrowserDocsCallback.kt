/*
 * Host-implemented operations that the document browser delegates to the app: opening meeting and
 * detail pages, fetching free-auth URLs, enabling native document rendering, placing floating
 * windows, sharing files and text, previewing downloads, entering chats and reporting timing
 * events. Every method is abstract, so an implementer must supply all of them. The four tracking
 * methods each take a time string, for page start, stage render end, URL load and open result.
 */
package com.norvavio.woa.sdk.browser.callback

import android.app.Activity
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity
import com.norvavio.woa.sdk.browser.docs.js.WebOfficeJSInterface
import com.norvavio.woa.sdk.browser.model.FreeAuthUrl
import com.norvavio.woa.sdk.net.WResult

interface WBrowserDocsCallback {

    /**
     * 打开会议页面
     */
    fun jsOpenMeetingPage(activity: Activity?, param: String?)

    /**
     * 取url地址
     */
    fun getFreeAuthUrl(url: String?): WResult<FreeAuthUrl>?

    /**
     * 开启云文档的 native 渲染
     */
    @Throws(InstantiationException::class, IllegalAccessException::class)
    fun enableDocNative(): Boolean

    /**
     * 配置全局悬浮窗区域
     */
    fun configFloatGlobalRect()

    /**
     * 配置默认悬浮窗区域
     */
    fun configFloatDefaultRect()

    /**
     * 重置悬浮框区域
     */
    fun resetFloatRect(isDefault: Boolean, isGlobal: Boolean)

    fun isV7(): Boolean

    /**
     * fileId is a non-null Long while the activity may be null, so implementations must cope with
     * a missing Activity.
     */
    fun shareDoc(activity: Activity?, fileId: Long, fileName: String, fileLink: String)

    fun shareText(activity: Activity?, text: String)

    /**
     * Returns the Activity class used for the document detail page; the signature allows null.
     */
    fun fetchDocsDetailPage(): Class<out Activity?>?

    fun yunPicInfo(fileName: String, imageView: ImageView, dp: Int)

    fun createShareSentCloudFileEvent(
        fileName: String?,
        from: String?
    )

    /**
     * Both the activity and the download record may be null, so implementations must check them
     * before opening.
     */
    fun openFileAndPreview(activity: FragmentActivity?, entity: DownloadEntity?)

    /**
     * @return 是否支持缓存文件
     */
    fun supportCache(): Boolean

    /**
     * 进入聊天
     */
    fun enterChat(fragment: BaseFragment?, assumerId: String?, chatId: Long)

    /**
     * 云空间埋点
     *
     * 页面开始加载
     */
    fun trackingCloudFileOnPageStart(time: String)

    /**
     * 阶段渲染结束
     */
    fun trackingCloudFileOnStageRenderEnd(time: String)

    /**
     * 文档加载 url
     */
    fun trackingCloudFileLoadUrl(time: String)

    /**
     * 打开文件结果
     *
     * @param fileInfo 打开结果信息
     */
    fun trackingCloudFileOnOpenResult(time: String, fileInfo: WebOfficeJSInterface.CallbackInfo?)

}
