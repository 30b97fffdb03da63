package com.velberia.kim.message.ext.p.input.extension

import android.net.Uri

/**
 * @desc 选择的媒体获取结果类
 */
data class SelectMediaBean(
    val isOriginal: Boolean,// 是否原图
    val uri: Uri,
    val mimeType: String
)
