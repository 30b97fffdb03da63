/*
 * Android view helpers: dp-to-pixel conversion, a shared coroutine scope on the main dispatcher,
 * and JavaScript calls into a WebView with a Gson-serialized argument. They also build
 * rounded-rectangle GradientDrawables and apply system bar insets as padding. createShapeBg maps
 * navigation bar data onto createShapeRoundBg, which accepts a solid or gradient fill, and
 * setShapeRoundBg assigns the solid-only drawable from getShapeRoundBg.
 */
package cn.norvavio.sdklib.utils

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cn.norvavio.sdklib.commonutils.util.KDConvertUtils
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.navigationbar.KDNavigationBarWidgetData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

val kdAppScope: CoroutineScope = MainScope()

fun Float.toPx(): Int {
    return KDConvertUtils.dp2px(this)
}

val Float.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

/**
 * The result is truncated, not rounded. At density 1.5, 3.dp is 4.5 and becomes 4.
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * 调用 WebView 的 JavaScript 方法
 */
fun WebView.evaluateJs(jsName: String, json: Any) {
    // The argument is serialized and the call logged before the name is checked.
    val wrappedJson = KDGsonUtils.toJson(json)
    logD("WebView", "evaluateJs : jsName = $jsName")
    // Only a dotted identifier path such as app.onResult is allowed. Anything else, for example a
    // name containing parentheses or a semicolon, returns silently without running script.
    if (!jsName.matches(Regex("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$"))) return
    val javascript = "$jsName($wrappedJson)"
    // The callback is empty, so the script's return value is discarded.
    evaluateJavascript(javascript) { }
}

fun WebView.evaluateJs(js: String) {
    evaluateJavascript(js) { }
}

/**
 * A single background color becomes a solid fill, and exactly two become a gradient. Any other
 * count, including null or three colors, sets no fill. Stroke width and radius are converted from
 * dp, and missing values fall back to 0.
 */
fun KDNavigationBarWidgetData.BackGroupData.createShapeBg(): GradientDrawable {
    val solidColor = if (background?.size == 1) {
        background[0]
    } else {
        null
    }

    val gradientColors = if (background?.size == 2) {
        background.toIntArray()
    } else {
        null
    }

    return createShapeRoundBg(
        strokeWidth = strokeWidth?.toPx() ?: 0,
        strokeColor = strokeColor ?: 0,
        radius = radius?.toPx()?.toFloat() ?: 0f,
        backgroundColor = solidColor,
        backgroundColors = gradientColors
    )
}

fun createShapeRoundBg(
    @Px strokeWidth: Int = 0,
    @ColorInt strokeColor: Int = 0,
    @Px radius: Float = 0f,
    @Px radii: FloatArray? = null,
    @ColorInt backgroundColor: Int? = null,
    backgroundColors: IntArray? = null
): GradientDrawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadii = radii
        // setting cornerRadius replaces any per-corner radii assigned just above, so radii take
        // effect only when radius is 0 or less.
        if (radius > 0) {
            cornerRadius = radius
        }
        if (backgroundColor != null) {
            setColor(backgroundColor)
        }
        // When both are given, the gradient colors are applied last and replace the solid color.
        if (backgroundColors != null) {
            colors = backgroundColors
        }
        setStroke(strokeWidth, strokeColor)
    }
}

/**
 * 把里面的逻辑放到 tryCatch 一起执行
 */
suspend fun safeAction(action: suspend () -> Unit) {
    try {
        action()
    } catch (e: Exception) {
        KDDebugLog.d(e)
    }
}

fun View.setSystemBarPadding(userTop: Boolean = false, userBottom: Boolean = false) {
    // When userTop or userBottom is true, that side's padding is set to 0 instead of the system
    // bar inset. Left and right padding are kept.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        val topPadding = if (userTop) 0 else statusBarInsets.top
        val bottomPadding = if (userBottom) 0 else statusBarInsets.bottom

        view.setPadding(view.paddingLeft, topPadding, view.paddingRight, bottomPadding)
        // Returning CONSUMED stops the insets from being dispatched further to child views.
        WindowInsetsCompat.CONSUMED
    }
}

fun View.setShapeRoundBg(
    @Px strokeWidth: Int = 0,
    @ColorInt strokeColor: Int = 0,
    @Px radius: Float = 0f,
    @Px radii: FloatArray? = null,
    @ColorInt backgroundColor: Int
) {
    background = getShapeRoundBg(strokeWidth, strokeColor, radius, radii, backgroundColor)
}

/**
 * This works like createShapeRoundBg but always sets a solid color and offers no gradient.
 */
fun getShapeRoundBg(
    @Px strokeWidth: Int = 0,
    @ColorInt strokeColor: Int = 0,
    @Px radius: Float = 0f,
    @Px radii: FloatArray? = null,
    @ColorInt backgroundColor: Int
): Drawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadii = radii

        if (radius > 0) {
            cornerRadius = radius
        }
        setColor(backgroundColor)
        setStroke(strokeWidth, strokeColor)
    }
}
