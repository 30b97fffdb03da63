package com.velberia.kim.widgets.utils.image.loader

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wui.uimode.appliers.ext.findFragment
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.listener.RequestListener
import com.norvavio.woa.sdk.imagecore.model.AvatarMergedModel
import com.norvavio.woa.sdk.imagecore.model.AvatarOriginModel
import com.norvavio.woa.sdk.imagecore.model.IModelKey
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel
import com.norvavio.woa.sdk.imagecore.transform.FitCenter
import com.norvavio.woa.sdk.imagecore.transform.MultiTransformation
import com.norvavio.woa.sdk.imagecore.transform.RoundedCorners
import com.norvavio.woa.sdk.imagecore.transform.Transformation

import java.io.File
import java.lang.reflect.Type

/**
 * 如果通过传入的 view 获取到了 Fragment ,请注意传入的 view 会随着 Fragment 的 onDestroyView() 事件销毁而被销毁。
 */
object KImageLoader {

    /**
     * Fit-center followed by 4dp rounded corners; createTarget applies it by default, so every
     * overload that builds its target there gets it unless targetBlock changes the target.
     */
    val roundCornerTransformation = MultiTransformation(
        FitCenter(),
        RoundedCorners(WDisplayUtil.dip2px(4f))
    )

    /**
     * Default transformation for the overloads that show a loading view and a retry view.
     */
    val roundBroaderTransformation = MultiTransformation(
        FitCenter(),
        RoundBroader(WDisplayUtil.dip2px(4f))
    )

    // 匹配 JSON 对象或数组文本
    private val JSON_REGEX = Regex("^\\s*(\\{.*\\}|\\[.*\\])\\s*$")

    /**
     * Context entry point without a callback; it forwards a null callback to the overload below,
     * which looks up the Fragment from targetView.
     */
    fun load(
        context: Context,
        storeKey: String,
        targetView: ImageView,
        targetWidth: Int?,
        targetHeight: Int?,
        loadingView: ImageView?,
        retryView: TextView?,
        transformation: Transformation? = roundBroaderTransformation,
        placeholderResId: Int = R.drawable.kim_ui_common_shape_image_placeholder
    ) {
        // The trailing null selects the callback overload; without it the call would resolve back
        // to this method.
        load(
            context,
            storeKey,
            targetView,
            targetWidth,
            targetHeight,
            loadingView,
            retryView,
            transformation,
            placeholderResId,
            null
        )
    }

    /**
     * Fragment entry point without a callback; the Fragment supplies both lifetime and context.
     */
    fun load(
        fragment: Fragment,
        storeKey: String,
        targetView: ImageView,
        targetWidth: Int?,
        targetHeight: Int?,
        loadingView: ImageView?,
        retryView: TextView?,
        transformation: Transformation? = roundBroaderTransformation,
        placeholderResId: Int = R.drawable.kim_ui_common_shape_image_placeholder
    ) {
        // Passing null explicitly picks the Fragment overload that takes a callback.
        load(
            fragment,
            storeKey,
            targetView,
            targetWidth,
            targetHeight,
            loadingView,
            retryView,
            transformation,
            placeholderResId,
            null
        )
    }

    /**
     * The Fragment comes from targetView, and only when the view is attached and its fragment has
     * a context. Otherwise it is null and the given context drives the load.
     */
    fun load(
        context: Context,
        storeKey: String,
        targetView: ImageView,
        targetWidth: Int?,
        targetHeight: Int?,
        loadingView: ImageView?,
        retryView: TextView?,
        transformation: Transformation? = roundBroaderTransformation,
        placeholderResId: Int = R.drawable.kim_ui_common_shape_image_placeholder,
        imageLoadCallBack: WImageLoadCallback<Drawable>? = null
    ) {
        load(
            context,
            getFragment(targetView),
            storeKey,
            targetView,
            targetWidth,
            targetHeight,
            loadingView,
            retryView,
            transformation,
            placeholderResId,
            imageLoadCallBack
        )
    }

    /**
     * The context is passed as null so the private load takes it from the fragment, or from
     * targetView if the fragment has none.
     */
    fun load(
        fragment: Fragment,
        storeKey: String,
        targetView: ImageView,
        targetWidth: Int?,
        targetHeight: Int?,
        loadingView: ImageView?,
        retryView: TextView?,
        transformation: Transformation? = roundBroaderTransformation,
        placeholderResId: Int = R.drawable.kim_ui_common_shape_image_placeholder,
        imageLoadCallBack: WImageLoadCallback<Drawable>? = null
    ) {
        // A null first argument selects the private overload that takes both Context and Fragment.
        load(
            null,
            fragment,
            storeKey,
            targetView,
            targetWidth,
            targetHeight,
            loadingView,
            retryView,
            transformation,
            placeholderResId,
            imageLoadCallBack
        )
    }

    /**
     * 加载时显示 loadingView，加载失败时显示 retryView，点击 retryView 重新加载
     */
    private fun load(
        ctx: Context?,
        fragment: Fragment?,
        storeKey: String,
        targetView: ImageView,
        targetWidth: Int?,
        targetHeight: Int?,
        loadingView: ImageView?,
        retryView: TextView?,
        transformation: Transformation? = roundBroaderTransformation,
        placeholderResId: Int = R.drawable.kim_ui_common_shape_image_placeholder,
        imageLoadCallBack: WImageLoadCallback<Drawable>? = null
    ) {
        // Context precedence is explicit context, then the fragment's context, then the view's
        // own, so a non-null value always results.
        val context = ctx ?: fragment?.context ?: targetView.context
        // Indicators are reset before each request, so a load started from the retry click hides
        // the retry view again.
        retryView?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
        if (loadingView != null) {
            // The loading indicator is filled with its own drawable through the plain context
            // loader, separately from the main request.
            WImageLoader.loadImage(context, R.drawable.kim_ui_ic_image_placeholder, loadingView)
        }
        // The wrapping callback switches both indicator views off on success, shows the retry view
        // on failure, and then forwards to the caller's callback if one was given.
        val target = WCustomTarget(targetView)
            .transform(transformation)
            .listener(object : WImageLoadCallback<Drawable>() {
                override fun onResourceReady(targetView: View?, resource: Drawable) {
                    loadingView?.visibility = View.GONE
                    retryView?.visibility = View.GONE
                    imageLoadCallBack?.onResourceReady(targetView, resource)
                }

                override fun onLoadFailed(targetView: View?, exception: Exception?) {
                    loadingView?.visibility = View.GONE
                    retryView?.visibility = View.VISIBLE
                    imageLoadCallBack?.onLoadFailed(targetView, exception)
                }
            })
        // Resizing happens only when both dimensions are known; a single width or height is
        // ignored.
        if (targetWidth != null && targetHeight != null) {
            target.resize(targetWidth, targetHeight)
        }

        // Absolute paths load as files. If the file does not exist, no request is issued here.
        if (storeKey.startsWith("/")) {
            val file = File(storeKey)
            if (file.exists()) {
                WImageLoader.loadImage(context, file, placeholderResId, target)
            }
        } else if (!storeKey.startsWith("file://") && !WUrlUtil.isHttpUrl(storeKey)
            && !WpsUrlUtil.isHttpsUrl(storeKey)
        ) {
            loadImage(context, fragment, StoreKeyModel(0, storeKey), placeholderResId, target)
        } else {
            loadImage(context, fragment, storeKey, placeholderResId, target)
        }

        // A click on the retry view reruns the load with the same key, view, size and indicator
        // views through the public context overload.
        retryView?.setOnClickListener {
            load(context, storeKey, targetView, targetWidth, targetHeight, loadingView, retryView)
        }
    }

    /**
     * 将复合 URL 转换为集合, 不是复合 URL 返回空
     */
    fun toUrls(mergedUrl: String?): List<String>? {
        // Any exception from parsing, or a result that is not a List, gives null. For example,
        // ["a","b"] yields a two-element list and a bare key such as abc yields null.
        return kotlin.runCatching {
            WJsonUtil.fromJson(
                mergedUrl,
                List::class.java as Type
            ) as? List<String>
        }.getOrNull()
    }

    /**
     * Uses the view's attached fragment when there is one, so the request follows that fragment's
     * lifetime.
     */
    fun load(urls: List<String>?, target: ImageView) {
        load(getFragment(target), urls, target)
    }

    fun load(fragment: Fragment?, urls: List<String>?, target: ImageView) {
        // A null or empty list shows the default single avatar directly, without calling the
        // loader.
        if (urls.isNullOrEmpty()) {
            target.setImageResource(R.drawable.kim_ui_default_single_avatar)
            return
        }
        // A single entry is loaded as a plain URL string, not as a merged avatar model.
        if (urls.size == 1) {
            if (fragment != null) {
                WImageLoader.loadImage(
                    fragment,
                    urls[0],
                    R.drawable.kim_ui_default_single_avatar,
                    target
                )
            } else {
                WImageLoader.loadImage(
                    target.context,
                    urls[0],
                    R.drawable.kim_ui_default_single_avatar,
                    target
                )
            }
            return
        }
        // Two or more entries are combined into one AvatarMergedModel request, with the
        // single-avatar drawable as placeholder.
        if (fragment != null) {
            WImageLoader.loadImage(
                fragment,
                AvatarMergedModel(urls),
                R.drawable.kim_ui_default_single_avatar,
                target
            )
        } else {
            WImageLoader.loadImage(
                target.context,
                AvatarMergedModel(urls),
                R.drawable.kim_ui_default_single_avatar,
                target
            )
        }
    }

    @JvmOverloads
    fun load(
        resId: Int?,
        view: ImageView? = null,
        context: Context? = null,
        width: Int? = null,
        height: Int? = null,
        requestListener: RequestListener<*>? = null,
        targetBlock: ((WCustomTarget) -> Unit)? = null

    ) {
        // Without a view or a context the call returns silently; the view's context wins when both
        // are given.
        val ctx = view?.context ?: context ?: return
        val target = createTarget(view, width, height, requestListener, targetBlock)
        // A null resId is passed on as -1.
        WImageLoader.loadImage(ctx, resId ?: -1, target)
    }

    /**
     * Turns source strings into the IModelKey instances used for key-based loads and downloads;
     * callers may pass their own instance to the load and download overloads.
     */
    open class SourceStr2ModelKey {
        fun singleKey(key: String?): IModelKey {
            // A null key becomes a StoreKeyModel holding an empty string.
            return StoreKeyModel(0, key ?: "")

        }

        /**
         * 头像加载多个头像拼接规则
         */
        fun multiUrl(urls: List<String>?): IModelKey {
            // A null list becomes a merged model with no URLs.
            return AvatarMergedModel(urls ?: arrayListOf())
        }

        fun multiKey(urls: List<String>?): IModelKey {
            return AvatarMergedModel(urls ?: arrayListOf())
        }
    }

    @JvmOverloads
    fun load(
        sourceStr: String?,
        view: ImageView? = null,
        context: Context? = null,
        placeholderResId: Int? = null,

        width: Int? = null,
        height: Int? = null,
        requestListener: RequestListener<*>? = null,
        targetBlock: ((WCustomTarget) -> Unit)? = null,
        sourceStr2ModelKey: SourceStr2ModelKey? = null

    ) {
        // Fragment lookup is done here from the view, so callers without a Fragment still get a
        // fragment-bound request when the view is attached.
        load(
            sourceStr,
            view,
            context,
            getFragment(view),
            placeholderResId,
            width,
            height,
            requestListener,
            targetBlock,
            sourceStr2ModelKey
        )
    }

    @JvmOverloads
    fun load(
        fragment: Fragment?,
        sourceStr: String?,
        view: ImageView? = null,
        placeholderResId: Int? = null,
        width: Int? = null,
        height: Int? = null,
        requestListener: RequestListener<*>? = null,
        targetBlock: ((WCustomTarget) -> Unit)? = null,
        sourceStr2ModelKey: SourceStr2ModelKey? = null,
    ) {
        // The context is taken from the view, so with a null view the private load can only get it
        // from the fragment.
        load(
            sourceStr,
            view,
            view?.context,
            fragment,
            placeholderResId,
            width,
            height,
            requestListener,
            targetBlock,
            sourceStr2ModelKey
        )
    }

    @JvmOverloads
    private fun load(
        sourceStr: String?,
        view: ImageView? = null,
        context: Context? = null,
        fragment: Fragment?,
        placeholderResId: Int? = null,
        width: Int? = null,
        height: Int? = null,
        requestListener: RequestListener<*>? = null,
        targetBlock: ((WCustomTarget) -> Unit)? = null,
        sourceStr2ModelKey: SourceStr2ModelKey? = null,
    ) {
        // Returns without any callback when no context can be found, so requestListener is not
        // told in that case.
        val ctx = view?.context ?: fragment?.context ?: context ?: return
        // A fresh default converter is made per call when the caller gives none.
        val s2k: SourceStr2ModelKey = sourceStr2ModelKey ?: SourceStr2ModelKey()
        val target = createTarget(view, width, height, requestListener, targetBlock)
        // TextUtils.isEmpty is true for both null and empty strings.
        if (TextUtils.isEmpty(sourceStr)) {
            //加载出错默认图
            if (requestListener != null) {
                // When a listener exists it receives the failure and no default image is loaded,
                // so the caller is responsible for what the view shows.
                requestListener.onLoadFailed(view, Exception("sourceStr is empty"))
            } else {
                // Without a listener the caller's placeholder, or the default avatar, is shown.
                loadDefault(ctx, target, placeholderResId)
            }
            return
        }

        //http 和 https 开头进行网络加载
        if (WpsUrlUtil.isHttpsUrl(sourceStr) || WUrlUtil.isHttpUrl(sourceStr)
            || WUrlUtil.isAndroidRes(sourceStr) || sourceStr?.startsWith("file://") == true
        ) {
            // The !! holds because the empty check above has already returned for null.
            loadImage(
                ctx,
                fragment,
                sourceStr!!,
                placeholderResId ?: -1,
                target
            )
            // The remaining checks run only for strings that are not URLs or resource strings.
            return
        }

        //已 "/" 开头存储在手机端的图片
        if (sourceStr != null && sourceStr.startsWith("/")) {
            val f = File(sourceStr)
            if (f.exists()) {
                WImageLoader.loadImage(ctx, f, placeholderResId ?: -1, target)
            } else {
                loadDefault(ctx, target)
            }
            return
        }

        //以上都不是走将 sourceStr 理解为复合 URL  或单个key 的逻辑

        //复合 url 判断规则，url 数据集合为 0 或只有一张时 未单张 URL，大于 1 张时为复合 URL
        val urls = toUrls(sourceStr)
        // Parse failure and an empty array both end up here, so the original string is used whole
        // as a single key.
        if (urls.isNullOrEmpty()) {
            //如果转不成集合辅以单 key
            loadImage(
                ctx,
                fragment,
                s2k.singleKey(sourceStr),
                placeholderResId ?: -1,
                target
            )
            return
        }

        //集合为单个 url
        if (urls.size == 1) {
            // With one entry, an http URL loads as a string and anything else is treated as a
            // store key.
            if (WUrlUtil.isHttpUrl(urls.first())) {
                //如果是 http url
                loadImage(
                    ctx,
                    fragment,
                    urls.first(),
                    placeholderResId ?: -1,
                    target
                )
            } else {
                loadImage(
                    ctx,
                    fragment,
                    s2k.singleKey(urls.first()),
                    placeholderResId ?: -1,
                    target
                )
            }
            return
        }

        //大于 1 张时为复合 URL
        if (WUrlUtil.isHttpUrl(urls.first())) {
            loadImage(
                ctx,
                fragment,
                s2k.multiUrl(urls as List<String>),
                placeholderResId ?: -1,
                target
            )
        }

    }

    /**
     * Prefers the fragment-bound loader only while the fragment still has a context, so a detached
     * fragment falls back to the plain context.
     */
    private fun loadImage(
        context: Context,
        fragment: Fragment?,
        modelKey: IModelKey,
        placeholderResId: Int,
        customTarget: WCustomTarget
    ) {
        if (fragment != null && fragment.context != null) {
            WImageLoader.loadImage(fragment, modelKey, placeholderResId, customTarget)
        } else {
            WImageLoader.loadImage(context, modelKey, placeholderResId, customTarget)
        }
    }

    /**
     * Same fragment-or-context choice as the model-key variant, but for a raw URL string.
     */
    private fun loadImage(
        context: Context,
        fragment: Fragment?,
        url: String,
        placeholderResId: Int,
        customTarget: WCustomTarget
    ) {
        if (fragment != null && fragment.context != null) {
            WImageLoader.loadImage(fragment, url, placeholderResId, customTarget)
        } else {
            WImageLoader.loadImage(context, url, placeholderResId, customTarget)
        }
    }


    @JvmOverloads
    fun load(
        file: File?,
        view: ImageView? = null,
        context: Context? = null,
        placeholderResId: Int? = null,

        width: Int? = null,
        height: Int? = null,
        requestListener: RequestListener<*>? = null,
        targetBlock: ((WCustomTarget) -> Unit)? = null

    ) {
        // The view's context takes precedence over the passed one; with neither, nothing is loaded
        // and nothing is reported.
        val ctx = view?.context ?: context ?: return
        val target = createTarget(view, width, height, requestListener, targetBlock)
        // A null file is passed through to WImageLoader as is.
        WImageLoader.loadImage(ctx, file, placeholderResId ?: -1, target)
    }

    /**
     * Loads a source string (url, local path or store key) as the resource the builder asks for
     * (e.g. `{ it.asFile() }` for the downloaded file) and reports to requestLoadListener.
     */
    fun <R> load(
        sourceStr: String,
        context: Context,
        requestLoadListener: RequestListener<R>,
        builder: (com.bumptech.glide.RequestManager) -> com.bumptech.glide.RequestBuilder<R>
    ) {
        val model: Any = when {
            WpsUrlUtil.isHttpsUrl(sourceStr) || WUrlUtil.isHttpUrl(sourceStr) -> sourceStr
            sourceStr.startsWith("/") -> File(sourceStr)
            else -> SourceStr2ModelKey().singleKey(sourceStr)
        }
        // The builder receives Glide's RequestManager for this context and chooses the resource
        // type, for example asFile(). The request is not tied to any view.
        builder(com.bumptech.glide.Glide.with(context)).load(model)
            .into(object : com.bumptech.glide.request.target.CustomTarget<R>() {
                // Each listener callback receives null as its view, since no ImageView is
                // involved.
                override fun onLoadStarted(placeholder: Drawable?) {
                    requestLoadListener.onLoadStarted(null, placeholder)
                }

                override fun onResourceReady(
                    resource: R & Any,
                    transition: com.bumptech.glide.request.transition.Transition<in R>?
                ) {
                    // Progress is reported as complete just before the resource is delivered, so
                    // listeners see 100 only on success.
                    requestLoadListener.onLoadProgress(true, 100)
                    requestLoadListener.onResourceReady(null, resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Glide's error drawable is dropped, and the failure carries only the source
                    // string in its message.
                    requestLoadListener.onLoadFailed(null, Exception("load failed: $sourceStr"))
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Clearing the target is reported to the listener as a cancellation, with the
                    // placeholder passed along.
                    requestLoadListener.onLoadCancel(null, placeholder)
                }
            })
    }

    @JvmOverloads
    fun loadAssert(
        path: String,
        target: ImageView,
        context: Context? = null,
        placeholderResId: Int? = null,

        width: Int? = null,
        height: Int? = null,
        requestListener: RequestListener<*>? = null,
        targetBlock: ((WCustomTarget) -> Unit)? = null
    ) {
        // The target's context takes precedence, and the path string goes to the loader unchanged.
        val ctx = target.context ?: context ?: return

        val customTarget = createTarget(target, width, height, requestListener, targetBlock)
        WImageLoader.loadImage(ctx, path, placeholderResId ?: -1, customTarget)
    }

    @JvmOverloads
    fun loadAssert(
        resId: Int,
        target: ImageView,
        context: Context? = null,
        placeholderResId: Int? = null,

        width: Int? = null,
        height: Int? = null,
        requestListener: RequestListener<*>? = null,
        targetBlock: ((WCustomTarget) -> Unit)? = null
    ) {
        // Same as the path overload but takes a resource id, with the placeholder defaulting to
        // -1.
        val ctx = target.context ?: context ?: return
        val customTarget = createTarget(target, width, height, requestListener, targetBlock)
        WImageLoader.loadImage(ctx, resId, placeholderResId ?: -1, customTarget)
    }

    fun download(
        context: Context,
        modelKey: IModelKey,
        onlyFromCache: Boolean
    ): File? {
        // A direct pass-through; the caller supplies the model key.
        return WImageLoader.download(context, modelKey, onlyFromCache)
    }

    @JvmOverloads
    fun download(
        context: Context,
        sourceStr: String,
        onlyFromCache: Boolean,
        sourceStr2ModelKey: SourceStr2ModelKey? = null
    ): File? {
        val s2k: SourceStr2ModelKey = sourceStr2ModelKey ?: SourceStr2ModelKey()

        //http 和 https 开头进行网络加载
        if (WpsUrlUtil.isHttpsUrl(sourceStr) || WUrlUtil.isHttpUrl(sourceStr)) {
            // Only https or http strings download from the URL directly; everything else goes
            // through toUrls below.
            return WImageLoader.download(context, sourceStr, onlyFromCache)
        }

        //以上都不是走将 sourceStr 理解为复合 URL  或单个key 的逻辑

        //复合 url 判断规则，url 数据集合为 0 或只有一张时 未单张 URL，大于 1 张时为复合 URL
        val urls = toUrls(sourceStr)
        // A string that is not a JSON array, or an empty array, is downloaded as a single store
        // key.
        if (urls.isNullOrEmpty()) {
            //如果转不成集合辅以单 key
            return WImageLoader.download(
                context,
                s2k.singleKey(sourceStr),
                onlyFromCache
            )
        }

        //集合为单个 url
        if (urls.size == 1) {
            // For a single entry, an http URL downloads as a string and anything else as a store
            // key.
            return if (WUrlUtil.isHttpUrl(urls.first())) {
                //如果是 http url
                WImageLoader.download(
                    context,
                    urls.first(),
                    onlyFromCache
                )
            } else {
                return WImageLoader.download(
                    context,
                    s2k.singleKey(urls.first()),
                    onlyFromCache
                )
            }
        }

        //大于 1 张时为复合 URL
        if (WUrlUtil.isHttpUrl(urls.first())) {
            // Several entries download as one merged model only when the first is an http URL.
            return WImageLoader.download(
                context,
                s2k.multiUrl(urls as List<String>),
                onlyFromCache
            )
        }

        // Reached only when there are several entries and the first is not an http URL.
        return null
    }


    /**
     * The view is used only for its context; its current image is not changed.
     */
    fun download(
        avatarSignature: String,
        userId: String,
        target: ImageView,
        onlyFromCache: Boolean

    ): File? {
        return WImageLoader.download(
            target.context,
            AvatarOriginModel(avatarSignature, userId),
            onlyFromCache
        )
    }

    /**
     * Delegates clearing the view's current request and image to WImageLoader, using the given
     * context.
     */
    fun clearView(context: Context, target: ImageView) {
        WImageLoader.clearView(context, target)
    }

    /**
     * 默认头像占位图
     * @param placeholderResId 占位图，不传默认使用 kim_ui_default_single_avatar
     */
    private fun loadDefault(ctx: Context, wCustomTarget: WCustomTarget, placeholderResId: Int? = null) {
        // Loads the caller's placeholder resource as the image itself, or the default single
        // avatar when none is given.
        WImageLoader.loadImage(
            ctx,
            placeholderResId ?: R.drawable.kim_ui_default_single_avatar,
            wCustomTarget
        )
    }

    /**
     * 创建目标
     * @param transformation 变换处理，默认使用[KImageLoader.roundCornerTransformation]
     */
    private fun createTarget(
        view: ImageView?,
        width: Int?,
        height: Int?,
        requestListener: RequestListener<*>?,
        targetBlock: ((WCustomTarget) -> Unit)?,
        transformation: Transformation = roundCornerTransformation
    ): WCustomTarget {
        // Resize applies only when both width and height are given; a null view is passed through
        // to WCustomTarget.
        val target = WCustomTarget(view)
            .also { viewTarget ->
                if (width != null && height != null) {
                    viewTarget.resize(width, height)
                }
            }
        // The transformation is always set here; the caller's targetBlock below is the only way to
        // change it afterwards.
        target.transform(transformation)

        if (requestListener != null) {
            target.listener(requestListener)
        }

        // targetBlock runs last, so it receives the target with size, transformation and listener
        // already applied.
        targetBlock?.invoke(target)
        return target
    }

    /**
     * 获取view绑定的Fragment
     * @param targetView 要获取Fragment的view
     * @return Fragment实例，可能null
     */
    private fun getFragment(targetView: View?): Fragment? {
        if (targetView == null) {
            return null
        }
        var fragment: Fragment? = null
        // Lookup is done only for attached views; a detached view yields null, and the
        // context-based load is used instead.
        if (targetView.isAttachedToWindow) {
            // A fragment without a context is discarded, which is the same condition the loadImage
            // helpers check before using a fragment.
            fragment = targetView.findFragment()?.takeIf { it.context != null }
        }
        return fragment
    }
}
