/*
 * Gson-serialized message payload with a numeric "type" and an arbitrary "content" object.
 */
package com.velberia.kim.sdk.docs.recognize

import com.google.gson.annotations.SerializedName

class SendCardModel(@SerializedName("type") var msgType: Int = 0, @SerializedName("content") val content: Any)
