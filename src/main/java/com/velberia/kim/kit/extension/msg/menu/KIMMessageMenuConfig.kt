/*
 * Global mutable default for the recall window, one day in milliseconds, used by canRecall when no
 * cached setting overrides it.
 */
package com.velberia.kim.kit.extension.msg.menu

import java.util.concurrent.TimeUnit

object KIMMessageMenuConfig {

    //消息存在时间（ms），默认1天，越过这个界限，不再赋能撤回入口
    var RECALL_LIMIT_TIME = TimeUnit.DAYS.toMillis(1)

}
