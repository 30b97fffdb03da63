package com.norvavio.statbridge

/**
 * 埋点的一个来源标记：key 为属性名，value 为属性值
 */
class TrackTag(val key: String, val value: String)
