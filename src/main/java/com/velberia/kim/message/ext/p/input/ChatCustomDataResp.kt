/*
 * Gson model for the custom_type field; customType stays null when the JSON omits it.
 */
package com.velberia.kim.message.ext.p.input

import com.google.gson.annotations.SerializedName

class ChatCustomDataResp(@SerializedName("custom_type") val customType: String? = null)
