/*
 * Value holder for a gradient whose coordinates and stops are all kept as strings.
 */
package cn.edu.elvevel.taskcenter.bean

/**
 * SVG 线性渐变及其色标。
 */
data class SvgLinearGradient(
    val id: String,
    val x1: String,
    val y1: String,
    val x2: String,
    val y2: String,
    val stops: List<SvgStop>
) {
    data class SvgStop(val stop_color: String, val offset: String)
}
