/*
 * Turns a chat's avatar into a Drawable for the chat picker and delivers it through a
 * RequestListener. It first checks an in-memory map from chat id to avatar string, which put fills
 * and clear empties. On a miss it fetches the chat info on the disk IO thread. Either way the
 * string goes to autoLoad, which sorts it into an HTTP URL, an Android resource, an absolute file
 * path or a serialized list of URLs, and hands it to WImageLoader. The default single avatar is
 * the fallback. Each loading path has a fragment-bound variant and a context-only variant.
 */
package com.velberia.kim.kit.contacts.share.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment

import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.service.RequestListener
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.AvatarMergedModel

import java.io.File
import java.util.LinkedHashMap

object ChatPickerAvatarUtil {

    private val TAG = ChatPickerAvatarUtil::class.java.simpleName

    /**
     * Maps chat id to the raw avatar string in insertion order. Only put writes to it, so a chat
     * that was never put always takes the fetch path in asyncGetImageDrawable.
     */
    private val chatAvatarMap = LinkedHashMap<String, String>()


    /**
     * A later put for the same chat id replaces the earlier string. An empty string is stored, but
     * asyncGetImageDrawable treats it as a miss.
     */
    fun put(chatId: String, avatarUrl: String) {
        chatAvatarMap.put(chatId, avatarUrl)
    }

    /**
     * Drops every cached avatar string, so later lookups fetch chat info again until put is
     * called.
     */
    fun clear() {
        chatAvatarMap.clear()
    }

    /**
     * The result arrives only through callback: onResourceReady with the drawable, or onLoadFailed
     * for either loader failure overload. Started, progress and cancel events are dropped.
     * assumerId is used only on a cache miss, to fetch chat info.
     */
    fun asyncGetImageDrawable(
        context: Context,
        fragment: Fragment?,
        assumerId: String,
        chatId: String,
        callback: RequestListener
    ) {

        WLog.log(TAG, "chatId = $chatId, avatar = ${chatAvatarMap[chatId]}")

        val target = WCustomTarget()
            .listener(object : com.norvavio.woa.sdk.imagecore.listener.RequestListener<Drawable> {
                override fun onLoadFailed(view: View?, drawable: Drawable?) {
                    WLog.log(TAG, "onLoadFailed")
                    callback.onLoadFailed()
                }

                override fun onLoadFailed(view: View?, e: Exception?) {
                    WLog.log(TAG, "onLoadFailed, exception = $e")
                    callback.onLoadFailed()
                }

                override fun onLoadProgress(isVideo: Boolean, percentage: Int) {}

                override fun onLoadStarted(view: View?, drawable: Drawable?) {}

                override fun onResourceReady(view: View?, drawable: Drawable) {
                    WLog.log(TAG, "onResourceReady")
                    callback.onResourceReady(drawable)
                }

                override fun onLoadCancel(view: View?, drawable: Drawable?) {}

            })

        // A cache hit passes normalShowWhenOnlyOne as false, so a one-element list still renders
        // as a merged avatar. Only the fetch path can choose single display.
        if (!chatAvatarMap[chatId].isNullOrEmpty()) {
            // load from cache
            val avatarUrl  = chatAvatarMap[chatId]!!
            autoLoad(context, fragment, avatarUrl, target, false)
        } else {
            WLog.debugLog(TAG, "chat avatar url cache not hit, fetch~")
            // asynchronous get chat avatar url
            ThreadManager.getInstance().diskIO().execute {
                // Blocks this disk IO thread until chat info returns. The fetched avatar is not
                // written into chatAvatarMap.
                val chat = KIMChatInfoManager.getInstance().blockingGetChatInfo(assumerId, chatId, context)
                val avatarUrl  = chat.avatar
                // A non-empty targetUid turns on single display: a list that resolves to exactly
                // one URL is loaded as that plain image instead of a merged grid.
                val normalShowWhenOnlyOne = !chat.targetUid.isNullOrEmpty()
                WLog.log(
                    TAG,
                    "fetch chat avatar, normalShowWhenOnlyOne = $normalShowWhenOnlyOne, url = $avatarUrl"
                )
                autoLoad(context, fragment, avatarUrl, target, normalShowWhenOnlyOne)
            }
        }
    }

    /**
     * Placeholders are replaced before classifying, so the checks below see the final string. The
     * order is HTTP first, then Android resource, then absolute path, and anything else is parsed
     * as a list. For example, "/data/x.png" loads from disk if the file exists, and falls back to
     * the default avatar if it is missing.
     */
    fun autoLoad(
        context: Context,
        fragment: Fragment?,
        urlSource: String?,
        target: WCustomTarget,
        normalShowWhenOnlyOne: Boolean
    ) {
        val avatarUrl = WpsUrlUtil.replacePlaceholder(urlSource)
        // Without a fragment, the whole classification runs in the context-only overload below.
        // That overload uses a different list parser and passes local files as File objects.
        if (fragment == null) {
            autoLoad(context, avatarUrl, target, normalShowWhenOnlyOne)
            return
        }

        if (TextUtils.isEmpty(avatarUrl)) {
            // 为空，则显示默认头像
            WImageLoader.loadImage(context, R.drawable.default_single_avatar, target)
        } else {
            // 第一步判断是否为一张图片还是网格头像
            if (WUrlUtil.isHttpUrl(avatarUrl)) {
                // 协议头
                load(context, fragment, avatarUrl, target)
            } else if (WUrlUtil.isAndroidRes(avatarUrl)) {
                // Res Int 转String 路径
                load(context, avatarUrl, target)
            } else if (avatarUrl.startsWith("/")) {
                // /开头，尝试作为本地地址加载
                val avatarFile = File(avatarUrl)
                // Existence is checked here so a stale path shows the default drawable instead of
                // handing a missing file to the loader.
                if (avatarFile.exists()) {
                    // 确认本地有文件
                    load(context, fragment, avatarUrl, target)
                } else {
                    // 本地无文件，显示默认头像
                    WImageLoader.loadImage(context, R.drawable.default_single_avatar, target)
                }
            } else {
                // 处理其他情况：List序列化的string
                val urls = AvatarLoaderUtil.toUrls(avatarUrl)
                // A null parse result means the string was not a list. An empty list still goes to
                // load, which reports the default avatar directly.
                if (urls != null) {
                    load(context, fragment, urls, target, normalShowWhenOnlyOne)
                } else {
                    // 如果解析为集合为null，则显示默认头像
                    WImageLoader.loadImage(context, R.drawable.default_single_avatar, target)
                }
            }
        }
    }

    /**
     * Replaces placeholders in every URL, then chooses between one plain image and an
     * AvatarMergedModel. For example, ["u1"] with normalShowWhenOnlyOne true loads u1 alone, while
     * ["u1"] with false, or ["u1","u2"], loads a merged model.
     */
    private fun load(
        context: Context,
        fragment: Fragment?,
        urlsSource: List<String>?, target: WCustomTarget,
        normalShowWhenOnlyOne: Boolean
    ) {
        val urls = AvatarLoaderUtil.replacePlaceholder(urlsSource)
        // Guards direct callers; autoLoad only reaches this overload with a non-null fragment.
        if (fragment == null) {
            load(context, urls, target, normalShowWhenOnlyOne)
            return
        }
        // For a null or empty list nothing is loaded. The default drawable is pushed straight into
        // target's listener, so callback.onResourceReady fires synchronously on the calling
        // thread.
        if (!urls.isNullOrEmpty()) {
            if (normalShowWhenOnlyOne && urls.size == 1) {
                WImageLoader.loadImage(
                    fragment,
                    urls[0],
                    R.drawable.default_single_avatar,
                    target
                )
            } else {
                WImageLoader.loadImage(
                    fragment,
                    AvatarMergedModel(urls),
                    R.drawable.default_single_avatar,
                    target
                )
            }
        } else {
            // 如果为空，则显示默认头像
            target.listener.onResourceReady(
                null,
                WResourcesUtil.getDrawable(R.drawable.default_single_avatar)
            )
        }
    }

    /**
     * Context-only twin of the public autoLoad with the same order of checks. Lists are parsed
     * with the local toUrls, and existing files are passed to the loader as File objects.
     */
    private fun autoLoad(
        context: Context,
        urlSource: String,
        target: WCustomTarget,
        normalShowWhenOnlyOne: Boolean
    ) {
        // Placeholder replacement runs again here; the public autoLoad already applied it once
        // before delegating.
        val avatarUrl = WpsUrlUtil.replacePlaceholder(urlSource)
        if (TextUtils.isEmpty(avatarUrl)) {
            // 为空，则显示默认头像
            loadDefault(context, target)
        } else {
            // 第一步判断是否为一张图片还是网格头像
            if (WUrlUtil.isHttpUrl(avatarUrl)) {
                // 协议头
                load(context, avatarUrl, target)
            } else if (WUrlUtil.isAndroidRes(avatarUrl)) {
                // Res Int 转String 路径
                load(context, avatarUrl, target)
            } else if (avatarUrl.startsWith("/")) {
                // /开头，尝试作为本地地址加载
                val avatarFile = File(avatarUrl)
                if (avatarFile.exists()) {
                    // 确认本地有文件
                    WImageLoader.loadImage(
                        context,
                        avatarFile,
                        R.drawable.default_single_avatar,
                        target
                    )
                } else {
                    // 本地无文件，显示默认头像
                    loadDefault(context, target)
                }
            } else {
                // 处理其他情况：List序列化的string
                val urls = toUrls(avatarUrl)
                // Only a null parse result falls back to loadDefault; a parsed empty list is
                // handled by load.
                if (urls != null) {
                    load(context, urls, target, normalShowWhenOnlyOne)
                } else {
                    // 如果解析为集合为null，则显示默认头像
                    loadDefault(context, target)
                }
            }
        }
    }

    /**
     * Makes the same single-versus-merged choice as the fragment overload, but binds requests to
     * the context.
     */
    private fun load(
        context: Context,
        urlsSource: List<String>?,
        target: WCustomTarget,
        normalShowWhenOnlyOne: Boolean
    ) {
        val urls = replacePlaceholder(urlsSource)
        if (!urls.isNullOrEmpty()) {
            if (normalShowWhenOnlyOne && urls.size == 1) {
                WImageLoader.loadImage(
                    context,
                    urls[0],
                    R.drawable.default_single_avatar,
                    target
                )
            } else {
                WImageLoader.loadImage(
                    context,
                    AvatarMergedModel(urls),
                    R.drawable.default_single_avatar,
                    target
                )
            }
        } else {
            // 如果为空，则显示默认头像
            target.listener.onResourceReady(
                null,
                WResourcesUtil.getDrawable(R.drawable.default_single_avatar)
            )
        }
    }

    /**
     * Returns null for null input. Otherwise it returns a new list of the same length and order,
     * with each element passed through WpsUrlUtil.replacePlaceholder, and the input list is only
     * read.
     */
    private fun replacePlaceholder(urls: List<String>?): List<String>? {
        var replacedUrls = urls
        if (urls != null) {
            val list = mutableListOf<String>()
            urls.forEach { urlSource ->
                list.add(WpsUrlUtil.replacePlaceholder(urlSource))
            }
            replacedUrls = list
        }
        return replacedUrls
    }

    /**
     * Unlike the empty-list branch in load, this default goes through WImageLoader, so it reaches
     * the callback by the loader's own route.
     */
    private fun loadDefault(context: Context, target: WCustomTarget) {
        WImageLoader.loadImage(context, R.drawable.default_single_avatar, target)
    }

    /**
     * Binds the request to the fragment when one is given, otherwise to the context. Both calls
     * pass the default single avatar drawable.
     */
    private fun load(
        context: Context,
        fragment: Fragment?,
        url: String?,
        target: WCustomTarget
    ) {
        if (fragment != null) {
            WImageLoader.loadImage(fragment, url, R.drawable.default_single_avatar, target)
        } else {
            WImageLoader.loadImage(context, url, R.drawable.default_single_avatar, target)
        }
    }

    private fun load(context: Context, url: String?, target: WCustomTarget) {
        WImageLoader.loadImage(context, url, R.drawable.default_single_avatar, target)
    }

    /**
     * Parses a serialized list of URL strings with WJsonUtil into a raw MutableList; autoLoad
     * treats a null result as unparseable.
     */
    private fun toUrls(mergedUrl: String): List<String> {
        return WJsonUtil.fromJson<List<String>>(mergedUrl, MutableList::class.java)
    }
}
