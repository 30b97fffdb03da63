/*
 * Turns a content Uri into send parameters, or null when it cannot be sent.
 */
package com.velberia.kim.message.ext.p.input.send.transform

import android.net.Uri
import com.velberia.kim.message.ext.p.input.send.transform.params.KSendMediaParams

interface ISendMediaTransformer {

    fun transform(uri: Uri, useOrigin: Boolean): KSendMediaParams?
}
