/*
 * Value holder for a list of paths; fill is required, while stroke, stroke width and fill rule may
 * be null.
 */
package cn.edu.elvevel.taskcenter.bean

/**
 * SVG 图标的一组路径。
 */
data class SvgG(val paths: List<SvgPath>) {
    data class SvgPath(
        val d: String,
        val stroke: String?,
        val stroke_width: String?,
        val fill: String,
        val fill_rule: String?
    )
}
