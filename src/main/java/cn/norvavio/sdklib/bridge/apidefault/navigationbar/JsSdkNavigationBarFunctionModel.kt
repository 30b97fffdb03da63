/*
 * Holds the navigation bar settings sent as JSON through the JavaScript bridge, with each field
 * mapped to its key by Gson's SerializedName. The root model has an optional style, left and right
 * widget lists, and a template flag. Nested types describe borders, shadows, offsets and safe-area
 * insets. All fields are nullable so that a missing key can stay null.
 */
package cn.norvavio.sdklib.bridge.apidefault.navigationbar

import com.google.gson.annotations.SerializedName

data class JsSdkNavigationBarFunctionModel(
    @SerializedName("style") val style: Style? = null,
    @SerializedName("left") val left: ArrayList<Widget>? = null,
    @SerializedName("right") val right: ArrayList<Widget>? = null,
    @SerializedName("isDefaultTemplate") val isDefaultTemplate: Boolean? = null
) {

    /**
     * safeAreaInsets is the only Style field with a non-null default, so a Style built without it
     * gets a top inset of 48.
     */
    data class Style(
        @SerializedName("background") val background: ArrayList<String>? = null,
        @SerializedName("opacity") val opacity: Float? = null,
        @SerializedName("animated") val animated: Boolean? = null,
        @SerializedName("translateY") val translateY: Float? = null,
        @SerializedName("border") val border: Border? = null,
        @SerializedName("shadow") val shadow: Shadow? = null,
        @SerializedName("extendSafeArea") val extendSafeArea: Boolean? = null,
        @SerializedName("safeAreaInsets") val safeAreaInsets: SafeAreaInsets? = SafeAreaInsets(48),
    )

    data class Border(
        @SerializedName("edge") val edge: String? = null,
        @SerializedName("color") val color: String? = null,
        @SerializedName("width") val width: Float? = null
    )

    data class Shadow(
        @SerializedName("color") val color: String? = null,
        @SerializedName("radius") val radius: Int? = null,
        @SerializedName("offset") val offset: Offset? = null,
        @SerializedName("opacity") val opacity: Float? = null,
    )

    data class Offset(
        @SerializedName("x") val x: Int? = null, @SerializedName("y") val y: Int? = null
    )

    /**
     * top defaults to 48, the same value as the Style default, so SafeAreaInsets() equals
     * SafeAreaInsets(48).
     */
    data class SafeAreaInsets(
        @SerializedName("top") val top: Int? = 48,
    )

    /**
     * image is the only var in the model, so it can be reassigned after parsing.
     */
    data class Widget(
        @SerializedName("id") val id: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("width") val width: Float? = null,
        @SerializedName("height") val height: Float? = null,
        @SerializedName("fontSize") val fontSize: Float? = null,
        @SerializedName("fontColor") val fontColor: String? = null,
        @SerializedName("image") var image: String? = null,
        @SerializedName("background") val background: ArrayList<String>? = null,
        @SerializedName("opacity") val opacity: Float? = null,
        @SerializedName("offsetX") val offsetX: Float? = null,
        @SerializedName("radius") val radius: Float? = null,
        @SerializedName("padding") val padding: Float? = null,
        @SerializedName("zIndex") val zIndex: Float? = null,
        @SerializedName("border") val border: Border? = null
    )

    /**
     * Returns null rather than false when style or its extendSafeArea flag is absent.
     */
    fun isExtraSafeArea(): Boolean? = style?.extendSafeArea

    fun isReset(): Boolean {
        // isDefaultTemplate is not checked, so a payload that carries only that flag still counts
        // as a reset.
        return style == null && left == null && right == null
    }

}
