/*
 * Holds one selectable emotion: its text key, an optional built-in drawable resource, an optional
 * custom image key and a type code.
 */
package com.velberia.kim.kit.extension.msg.emoji

import androidx.annotation.DrawableRes

class Emotion(
    @JvmField var text: String,  //存放表情文本，为key
    @JvmField @DrawableRes var drawableRes: Int?,  //标准库表情对应的资源 id
    var imageKey: String?,  //自定义表情key
    var type: Int
)
