/*
 * Deprecated registry holding at most one page per runtime class name. Events are delivered
 * synchronously on the caller's thread, and the page's Boolean result is passed back.
 */
package com.velberia.kim.kit.talk

@Deprecated(
    "该类已过时，建议使用 KIMTalkManager 相关api完成页面注册，发送消息事件",
    replaceWith = ReplaceWith("KIMTalkManager", "com.velberia.kim.kit.talk.KIMTalkManager")
)
object KIMTalkHelper {

    private val sPages: MutableMap<String, KIMPage> = mutableMapOf()

    @Deprecated(
        "该方法已过时",
        ReplaceWith("KIMTalkManager.registerReceiver(receiver)", "com.velberia.kim.kit.talk.KIMTalkManager")
    )

    fun registerPage(page: KIMPage) {
        // Registering a second instance of the same class replaces the first.
        sPages[page.javaClass.name] = page
    }

    @Deprecated(
        "该方法已过时",
        ReplaceWith("KIMTalkManager.unRegisterReceiver(receiver)", "com.velberia.kim.kit.talk.KIMTalkManager")
    )
    fun unRegisterPage(page: KIMPage) {
        // Removes by class name, so it drops whichever instance is registered, even if it is not
        // this one.
        sPages.remove(page.javaClass.name)
    }

    @Deprecated(
        "该方法已过时",
        ReplaceWith("KIMTalkManager.sendEvent2TopReceiver(receiver, event)", "com.velberia.kim.kit.talk.KIMTalkManager")
    )
    fun sendEvent2Page(page: Class<out KIMPage>, event: KIMEvent):Boolean {
        return sPages[page.name]?.onMsgEvent(event) ?: false
    }

    @Deprecated(
        "该方法已过时， KIMTalkManager 不提供该方法",
    )
    fun sendEvent2AllPage(event: KIMEvent) {
        // Iterates a copy of the values, so a page may register or unregister during dispatch.
        sPages.values.toList().forEach {
            it.onMsgEvent(event)
        }
    }

}
