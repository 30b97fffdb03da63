/*
 * Holds the feature switches of the docs module as read-only constructor values, with @JvmField
 * exposing each one to Java as a plain field with no getter.
 */
package com.velberia.kim.api.docs.config

import com.norvavio.woa.lib.meatframe.KIMFunConfig

/**
 * The class is abstract, so a concrete subclass picks the values. Any argument left out keeps its
 * default, which leaves online preview as the only switch on by default, with docIndex at 1.
 */
abstract class KIMDocsFunConfig(
    /**
     * 是否开启悬浮窗
     */
    @JvmField val enableFloatRect: Boolean = false,
    /**
     * 是否支持离线缓存
     */
    @JvmField val supportCache: Boolean = false,
    /**
     * 是否支持在线预览
     */
    @JvmField val supportOnlinePreview: Boolean = true,
    /**
     * 是否打开裂变笔记
     */
    @JvmField val noteEnable: Boolean = false,
    /**
     * 消息收藏到笔记
     */
    @JvmField val messageToNoteEnable: Boolean = false,
    /**
     * 新建文档首页sid索引
     */
    @JvmField val docIndex: Int = 1,
    /**
     * 手机端/平板端是否开启原生编辑,默认不开启
     */
    @JvmField val enableDocNative: Boolean = false,
    /**
     * 是否禁用 office 打开
     */
    @JvmField val disableOffice: Boolean = false,
    /**
     * 是否禁用新建文档
     */
    @JvmField val newDisableDocument: Boolean = false
) : KIMFunConfig()
