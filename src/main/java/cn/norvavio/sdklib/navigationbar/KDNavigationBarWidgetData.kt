/*
 * Describes one navigation-bar widget as plain data: its kind (image or text), size, content,
 * click listener and optional styling, plus nested background and shadow descriptions. In the data
 * factory, a null style field leaves the view's existing setting untouched.
 */
package cn.norvavio.sdklib.navigationbar

import android.view.View

data class KDNavigationBarWidgetData(
    val action: String = "",
    val onClickListener: View.OnClickListener? = null,
    val type: WidgetType,
    val wight: Float,
    val height: Float,
    val content: String,
    val backGroupData: BackGroupData? = null,//背景
    val alpha: Float? = null,//透明度
    val offsetX: Float = 0f,
    val indexZ: Float? = null,
    val radius: Float? = null,//图片圆角大小
    val padding: Float? = null,//图片or文字内边距
    val fontSize: Float? = null,//文字字体大小
    val fontColor: Int? = null//文字字体颜色
) {

    data class BackGroupData(
        val background: List<Int>? = null,//背景色
        val strokeWidth: Float? = null,//描边宽度
        val strokeColor: Int? = null,//描边颜色
        val radius: Float? = null,//圆角大小
    )

    data class KDNavigationBarShadow(
        /**
         * 颜色
         */
        val color: Int? = null,

        /**
         * 圆角
         */
        val radius: Int? = null,

        /**
         * 透明度
         */
        val opacity: Float? = null,
        /**
         * left/right偏移量
         */
        val offsetX: Float? = null,
        /**
         * top/bottom偏移量
         */
        val offsetY: Float? = null
    )

    enum class WidgetType {
        image,
        text
    }
}
