/*
 * Takes navigation bar models sent through the JS SDK and either stores them as a per-file-type
 * template or applies them to the layout. Applying a model means: switch the style type LiveData,
 * then update the background, title opacity, shadow, left and right widgets and vertical offset.
 * It then merges the fields it touched into the model cached on the layout under VIEW_DATA.
 * userTemplate reads a stored template back, puts an image on its cooperation widget and replays
 * it through updateNavigation. Templates are read and written only for the otl, ppt and pdf file
 * kinds, keyed by file type and client type.
 */
package cn.norvavio.sdklib.navigationbar

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import cn.norvavio.sdklib.basicability.clientinfo.KDClient
import cn.norvavio.sdklib.basicability.storage.KDLightStorageClient
import cn.norvavio.sdklib.bridge.apidefault.navigationbar.JsSdkNavigationBarFunctionModel
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.utils.toPx
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/** 協同作業ウィジットのIDに含まれる識別子です。 */
private const val COOPERATION_IDENTIFIER = "cooperation"

/**
 * web ナビゲーションバー ヘルパ。
 */
class KDWebNavigationBarHelp(
    private val webNavigationBar: IKDNavigationLayout,
    private val navLayoutParamsCallBack: INavigationBarLayoutParamsCallBack? = null,
    private val customOnClick: IKDNavigationBarClick?,
    private val fileType: String? = null
) {

    /**
     * Holds the merged model that updateNavigation saves as its last step. It is null before any
     * model has been applied, or when the cache holds another type.
     */
    val viewData: JsSdkNavigationBarFunctionModel?
        get() = webNavigationBar.getCache(VIEW_DATA) as? JsSdkNavigationBarFunctionModel

    /**
     * The template check runs first, so a default-template model is never drawn. Reset and
     * template models return before the cache is written.
     */
    fun updateNavigation(model: JsSdkNavigationBarFunctionModel) {
        if (cacheTemplate(model)) {
            logD(TAG, "updateNavigation : model is user cache")
            return
        }
        if (model.isReset()) {
            logD(TAG, "updateNavigation : reset")
            webNavigationBar.getStyleTypeLivedata().value = KDNavigationBarStyleType.subpageNormal
            return
        }
        // The style type is set only when it changes, because every LiveData value assignment
        // notifies its observers again.
        if (model.isExtraSafeArea() == true) {
            if (webNavigationBar.getStyleTypeLivedata().value != KDNavigationBarStyleType.webAboveController) {
                logD(TAG, "updateNavigation : start webAboveController")
                webNavigationBar.getStyleTypeLivedata().value =
                    KDNavigationBarStyleType.webAboveController
            }
        } else if (webNavigationBar.getStyleTypeLivedata().value != KDNavigationBarStyleType.webLinearController) {
            logD(TAG, "updateNavigation : start webLinearController")
            webNavigationBar.getStyleTypeLivedata().value = KDNavigationBarStyleType.webLinearController
        }
        // Starts from the previously cached model so that fields missing from this model keep
        // their earlier values. When the cached style is null, the whole of model.style replaces
        // it.
        var cacheStyle = viewData ?: JsSdkNavigationBarFunctionModel()
        toBackgroundData(model.style)?.also { background ->
            webNavigationBar.updateCustomBackGroup(background)
            // toBackgroundData is non-null whenever model.style is, so background and border are
            // copied over even when both are null.
            cacheStyle = cacheStyle.copy(
                style = cacheStyle.style?.copy(background = model.style?.background, border = model.style?.border)
                    ?: model.style
            )
        }
        // タイトルを更新します
        model.style?.opacity?.also { opacity ->
            webNavigationBar.updateTitle(opacity)
            cacheStyle = cacheStyle.copy(style = cacheStyle.style?.copy(opacity = opacity) ?: model.style)
        }
        // シャドウを更新します
        val style = model.style?.shadow
        // The shadow is applied and cached on every call, so a model without a shadow sets an
        // all-null shadow and clears the cached one.
        webNavigationBar.setShadow(KDNavigationBarWidgetData.KDNavigationBarShadow(
            toColor(style?.color),
            style?.radius,
            style?.opacity,
            style?.offset?.x?.toFloat(),
            style?.offset?.y?.toFloat()
        ))
        cacheStyle = cacheStyle.copy(style = cacheStyle.style?.copy(shadow = style) ?: model.style)

        // ウィジットが左右の配置を更新します
        val newLeftWidgets = model.left?.map { toWidgetData(it) }
            ?.also { cacheStyle = cacheStyle.copy(left = model.left) }
            ?.filterNotNull()
            ?.map { KDNavigationBarWidgetDataFactory(it) } as? ArrayList<IKDNavigationBarWidgetFactory?>
        val newRightWidgets = model.right?.map { toWidgetData(it) }
            ?.also { cacheStyle = cacheStyle.copy(right = model.right) }
            ?.filterNotNull()
            ?.map { KDNavigationBarWidgetDataFactory(it) } as? ArrayList<IKDNavigationBarWidgetFactory?>
        // A side that is non-null but empty is still passed to its update when the other side has
        // widgets.
        if (!newLeftWidgets.isNullOrEmpty() || !newRightWidgets.isNullOrEmpty()) {
            navLayoutParamsCallBack?.onLayoutRefresh(newLeftWidgets, newRightWidgets)
            newLeftWidgets?.also { widgets -> webNavigationBar.updateLeftLayout(widgets) }
            newRightWidgets?.also { widgets -> webNavigationBar.updateRightLayout(widgets) }
        }

        // ナビゲーションバーの位置を更新します
        if (model.style?.translateY != null) {
            cacheStyle = cacheStyle.copy(
                style = cacheStyle.style?.copy(translateY = model.style?.translateY)
                    ?: model.style
            )
            // Clamps the target to the range [-layoutHeight, 0]. With a layout height of 120px, a
            // dest of -300px gives a fact of -120, and any positive dest gives 0.
            val src = webNavigationBar.getCurrentY()
            val dest = model.style?.translateY!!.toPx().toFloat()
            var fact = if (dest < 0F) {
                max(dest, -webNavigationBar.getLayoutHeight().toFloat())
            } else {
                min(dest, 0F)
            }
            // For example, with src -120 and fact 0 the offset is 120, and the animation below
            // moves the bar from -120 to 0.
            val offset = abs(fact - src)
            if (model.style?.animated == true) {
                // Runs for 300 ms, with process going from 0 to 1 and scaling the offset on each
                // frame.
                ValueAnimator.ofFloat(0F, 1F).apply {
                    duration = 300
                    addUpdateListener {
                        val process = (it.animatedValue as? Float) ?: return@addUpdateListener
                        // The position of fact relative to src picks the direction of travel, and
                        // every frame is clamped to the same [-layoutHeight, 0] range as fact.
                        webNavigationBar.setTranslationY(if (fact <= src) {
                            max(src - offset * process, -webNavigationBar.getLayoutHeight().toFloat())
                        } else {
                            min(src + offset * process, 0F)
                        })
                    }
                    start()
                }
            } else {
                // Without animation, the bar jumps straight to the clamped position.
                webNavigationBar.setTranslationY(fact)
            }
        }

        // Writing the cache last means the merged copy reflects every section handled above.
        webNavigationBar.putCache(cacheStyle, VIEW_DATA)
    }

    // ウィジットモデルを変換します
    private fun toWidgetData(it: JsSdkNavigationBarFunctionModel.Widget?) = it?.run {
        KDNavigationBarWidgetData(
            action = id ?: "",
            onClickListener = View.OnClickListener {
                customOnClick?.onClick(this)
            },
            type = if (image.isNullOrEmpty()) KDNavigationBarWidgetData.WidgetType.text else KDNavigationBarWidgetData.WidgetType.image,
            wight = width?.toFloat() ?: 0f,
            height = height?.toFloat() ?: 0f,
            content = if (image.isNullOrEmpty()) text ?: "" else image ?: "",
            alpha = opacity,
            offsetX = offsetX?.toFloat() ?: 0f,
            indexZ = zIndex,
            radius = radius,
            padding = padding,
            backGroupData = KDNavigationBarWidgetData.BackGroupData(
                background = background?.map { toColor(it) ?: 0 },
                strokeWidth = border?.width,
                strokeColor = toColor(border?.color),
                radius = radius,
            ),
            fontSize = fontSize,
            fontColor = toColor(fontColor),
        )
    }

    // スタイルモデルからバックグラウンドウィジットモデルを変換します
    private fun toBackgroundData(style: JsSdkNavigationBarFunctionModel.Style?) = style?.run {
        // Unlike the widget background, this carries no radius.
        KDNavigationBarWidgetData.BackGroupData(
            background = style.background?.map { toColor(it) ?: 0 },
            strokeWidth = style.border?.width,
            strokeColor = toColor(style.border?.color)
        )
    }

    /**
     * Returns null for a null string or for one that Color.parseColor rejects. For example,
     * "#FF0000" yields opaque red.
     */
    private fun toColor(color: String?): Int? {
        color ?: return null
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            null
        }
    }

    /** キャッシュしたテンプレートの協同作業ウィジットに画像を設定してナビゲーションバーを更新します。*/
    fun userTemplate(img: String): Boolean {
        // 対応のファイル形式のみ

        if (fileType?.let { KDFile.kindBuildByOfficeType(it) }.supportNavigation()) {
            // The key has the form "<fileType>-<clientType>-kd_navigation_bar_template", the same
            // one cacheTemplate writes.
            val value = KDLightStorageClient.getCacheValue(
                key = fileType + "-" + KDClient.getInstance().getClientType() + "-" + TEMPLATE_KEY
            )

            // Returns false when no template is stored or the stored JSON does not parse.
            if (!value.isNullOrEmpty()) {
                // キャッシュしたテンプレートを読み取ります
                val src = KDGsonUtils.fromJson(value, JsSdkNavigationBarFunctionModel::class.java)
                    ?: return false
                // 協同作業ウィジットの画像を変更します。
                src.right?.firstOrNull {
                    it.id?.contains(COOPERATION_IDENTIFIER) == true
                }?.also {
                    it.image = img
                }
                src.left?.firstOrNull {
                    it.id?.contains(COOPERATION_IDENTIFIER) == true
                }?.also {
                    it.image = img
                }
                // The stored template has isDefaultTemplate set to false, so cacheTemplate lets it
                // through and it is applied.
                updateNavigation(src)
                return true
            }
        }
        return false
    }

    /**
     * Returns true for every default-template model, even when the file type is unsupported and
     * nothing gets stored, and updateNavigation then skips drawing it.
     */
    private fun cacheTemplate(model: JsSdkNavigationBarFunctionModel): Boolean {
        if (model.isDefaultTemplate != true) {
            return false
        }

        // 対応のファイル形式のみテンプレートを保存します

        if (fileType?.let { KDFile.kindBuildByOfficeType(it) }.supportNavigation()) {
            // Keeps only the last cooperation widget on the right, with its text cleared and its
            // image left empty for userTemplate to fill. For example, [A, coop1, B, coop2] becomes
            // [coop2', A, B].
            var cooperation =
                model.right?.lastOrNull { item ->
                    item.id?.contains(COOPERATION_IDENTIFIER) == true
                }?.let {
                    it.copy(text = null, image = "")
                }
            val newRightWidget = ArrayList(model.right?.filter {
                !(it.id?.contains(COOPERATION_IDENTIFIER) == true)
            }.orEmpty())
            if (cooperation != null) {
                newRightWidget.add(0, cooperation)
            }
            // Clearing the flag stops the replayed template from being captured again as a
            // template.
            val newModel = model.copy(right = newRightWidget, isDefaultTemplate = false)

            // 構成をキャッシュします
            KDLightStorageClient.putCacheValue(
                key = fileType + "-" + KDClient.getInstance().getClientType() + "-" + TEMPLATE_KEY,
                value = KDGsonUtils.toJson(newModel)
            )
        }
        return true
    }

    /**
     * A null kind, from a null or unmapped file type, counts as unsupported.
     */
    private fun KDFile.Kind?.supportNavigation() = this == KDFile.Kind.otl || this == KDFile.Kind.ppt
    || this == KDFile.Kind.pdf

    private companion object {
        private const val TAG = "KDWebNavigationBarHelp"

        /** テンプレートのキャッシュキーです。*/
        private const val TEMPLATE_KEY = "kd_navigation_bar_template"

        /** 表示中の構成のキャッシュキーです。 */
        private const val VIEW_DATA = "view_data"
    }
}
