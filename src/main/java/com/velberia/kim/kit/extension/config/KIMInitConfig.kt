package com.velberia.kim.kit.extension.config

import com.norvavio.woa.lib.meatframe.KIMFunConfig

/**
 * 初始化配置
 *
 */
class KIMInitConfig : KIMFunConfig() {

    /**
     * 子容器集合
     */
    var options: MutableList<KIMFunConfig> = mutableListOf()

    /**
     * APP名称
     */
    var appDisplayName: String? = null

    /**
     * 是否忽略Https，默认false，存在证书问题的应用可以配置，方便测试业务，release包禁止使用
     */
    var allowUnsafeHttps = false


    /**
     * 是否是 V7 kim
     */
    var isV7 = false

    /**
     * 入口地址url
     */
    var entryJsonUrl: String = ""

    /**
     * sso登录二级origin
     */
    var subOrigins: Array<String>? = null

}
