/*
 * Lazily takes the message-list page config from KIM.kFun.configMaps after calling
 * KIM.getService(). If absent, it reflectively creates a non-abstract class; a null result throws.
 */
package com.velberia.kim.kit.ui.message.list

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList

internal val kMessageListViewUiConfig: KIMCfgPageMessageList by lazy(mode = LazyThreadSafetyMode.NONE) {
    KIM.getService()
    (KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        ?: if (!KIMCfgPageMessageList::class.isAbstract) KIMCfgPageMessageList::class.java.newInstance() else null)!!
}
