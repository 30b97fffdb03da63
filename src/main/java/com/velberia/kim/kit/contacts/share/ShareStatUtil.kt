/*
 * Reports chat share and forward analytics events through StatManager, each call building a small
 * string attribute map and sending it under one event name. Failure reporting depends on the
 * shared mutable forwardMode, which callers set before calling traceForwardFail so the failure is
 * routed to the matching event and attribute key. When the network is unavailable, the passed
 * failure code is replaced by FAILURE_NET before routing. The two annotation classes mark which
 * constants lint accepts for the failure parameters and the mode field.
 */
package com.velberia.kim.kit.contacts.share

import androidx.annotation.IntDef
import androidx.annotation.StringDef
import androidx.collection.ArrayMap
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WNetworkUtil

object ShareStatUtil {

    private const val EVENT_CHAT_MSG_EXSHARE = "chat_msg_exshare"
    private const val ATTR_NAME_REFERENCE = "reference"
    private const val ATTR_VALUE_REFERENCE_YES = "1"
    private const val ATTR_VALUE_REFERENCE_NO = "0"
    private const val EVENT_CHAT_MSG_FORWARD = "chat_msg_forward"
    private const val ATTR_NAME_CHATNUM = "chatnum"
    private const val ATTR_NAME_FORWARD_RESULT = "forward_result"
    private const val ATTR_NAME_REFERENCE_RESULT = "reference_result"
    const val ATTR_VALUE_FORWARD_RESULT_SUCCESS = "success"
    const val ATTR_VALUE_FORWARD_RESULT_NON = "non"
    const val ATTR_VALUE_FORWARD_RESULT_FALSE = "false"
    const val ATTR_VALUE_REFERENCE_RESULT_NON = "non"
    const val ATTR_VALUE_REFERENCE_RESULT_SUCCESS = "success"
    const val ATTR_VALUE_REFERENCE_RESULT_FALSE = "false"
    const val ATTR_VALUE_REFERENCE_RESULT_WITHOUT_REFERENCE = "without_reference"

    const val FAILURE_SERVER = "1"
    const val FAILURE_NET = "2"
    const val FAILURE_UNSUPPORTED = "3"
    // 聊天盒子消息右键转发
    private const val EVENT_CHAT_MSGBOX_MSGLIST_LONGPRESS = "chat_msgbox_msglist_longpress"
    // 聊天盒子消息点击checkbox
    private const val EVENT_CHAT_MSGBOX_MSGLIST_CLICK_CHECKBOX = "chat_msgbox_msglist_click_checkbox"
    private const val ATTR_FORWARDFAIL = "forwardfail"
    private const val ATTR_FORWARDMERGEFAIL = "forwardmergefail"
    private const val ATTR_FORWARDONEBYONE = "forwardonebyone"
    const val FORWARD_MODE_SINGLE = 1
    const val FORWARD_MODE_MERGE_COMBINE = 2
    const val FORWARD_MODE_MERGE_ONE_BY_ONE = 3

    /**
     * Process-wide state shared by every caller; nothing here resets it after a failure is traced,
     * so the last mode set stays in effect for later calls.
     */
    @JvmStatic
    @ForwardMode
    var forwardMode: Int = FORWARD_MODE_SINGLE

    @JvmStatic
    fun traceForwardFail(@Failure failure: String) {
        // Shadowed as a var so a lost network can override the caller's code, e.g. FAILURE_SERVER
        // becomes FAILURE_NET when offline.
        var failure = failure
        if (!WNetworkUtil.isNetworkAvailable()) {
            failure = FAILURE_NET
        }
        // A mode outside the three constants matches no branch and sends no event.
        when (forwardMode) {
            FORWARD_MODE_SINGLE -> {
                // Single mode ignores the passed failure and derives its own code from network
                // state alone.
                traceLongPressForwardFail()
            }

            FORWARD_MODE_MERGE_COMBINE -> {
                traceClickForwardMergeFail(failure)
            }

            FORWARD_MODE_MERGE_ONE_BY_ONE -> {
                traceClickForwardOneByOneFail(failure)
            }
        }
    }

    @JvmStatic
    private fun traceLongPressForwardFail() {
        val attrs: MutableMap<String, String> = ArrayMap(1)
        // Only server or network is ever recorded here, so FAILURE_UNSUPPORTED cannot reach this
        // event.
        attrs[ATTR_FORWARDFAIL] = if (WNetworkUtil.isNetworkAvailable()) FAILURE_SERVER else FAILURE_NET
        StatManager.instance().event(EVENT_CHAT_MSGBOX_MSGLIST_LONGPRESS, attrs)
    }

    @JvmStatic
    private fun traceClickForwardMergeFail(@Failure failure: String) {
        // Merge-combine and one-by-one failures share the checkbox event and are told apart only
        // by the attribute key.
        val attrs: MutableMap<String, String> = ArrayMap(1)
        attrs[ATTR_FORWARDMERGEFAIL] = failure
        StatManager.instance().event(EVENT_CHAT_MSGBOX_MSGLIST_CLICK_CHECKBOX, attrs)
    }

    @JvmStatic
    private fun traceClickForwardOneByOneFail(@Failure failure: String) {
        val attrs: MutableMap<String, String> = ArrayMap(1)
        attrs[ATTR_FORWARDONEBYONE] = failure
        StatManager.instance().event(EVENT_CHAT_MSGBOX_MSGLIST_CLICK_CHECKBOX, attrs)
    }

    @JvmStatic
    fun traceShareFromOutSide(isWithLeaveMsg: Boolean) {
        val attrMap: MutableMap<String, String> = ArrayMap(1)
        // A leave-message share is recorded as reference "1", otherwise "0".
        attrMap[ATTR_NAME_REFERENCE] = if (isWithLeaveMsg) ATTR_VALUE_REFERENCE_YES else ATTR_VALUE_REFERENCE_NO
        StatManager.instance().event(EVENT_CHAT_MSG_EXSHARE, attrMap)
    }

    @JvmStatic
    fun traceForwardAndLeaveResult(chatNum: Int, forwardResult: String?, referenceResult: String?) {
        // The capacity of 1 is only a starting size; the map grows to hold up to three entries.
        val attrMap: MutableMap<String, String> = ArrayMap(1)
        attrMap[ATTR_NAME_CHATNUM] = chatNum.toString()
        // Null results are left out rather than sent empty, e.g. chatNum 3 with forwardResult
        // "success" and a null referenceResult sends chatnum "3" and forward_result "success"
        // only.
        if (forwardResult != null) {
            attrMap[ATTR_NAME_FORWARD_RESULT] = forwardResult
        }
        if (referenceResult != null) {
            attrMap[ATTR_NAME_REFERENCE_RESULT] = referenceResult
        }
        StatManager.instance().event(EVENT_CHAT_MSG_FORWARD, attrMap)
    }

    @StringDef(FAILURE_SERVER, FAILURE_NET, FAILURE_UNSUPPORTED)
    @Retention(
        AnnotationRetention.RUNTIME
    )
    annotation class Failure

    @IntDef(FORWARD_MODE_SINGLE, FORWARD_MODE_MERGE_COMBINE, FORWARD_MODE_MERGE_ONE_BY_ONE)
    @Retention(
        AnnotationRetention.RUNTIME
    )
    annotation class ForwardMode
}
