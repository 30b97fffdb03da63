/*
 * Lets a listener receive page events posted on one named channel.
 */
package cn.norvavio.sdklib.bridge.publicpage

import org.json.JSONObject

interface IKDJsEventPost {
    /**
     * event 通道
     * */
    val eventKey: String

    fun onPostEvent(event: JSONObject?)
}
