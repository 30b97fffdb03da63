/*
 * Common mutable fields that each media send-parameter subclass fills through this constructor.
 */
package com.velberia.kim.message.ext.p.input.send.transform.params

abstract class KSendMediaParams(
    var name: String,
    var filePath: String,
    var contentType: String,
    var size: Long,
)
