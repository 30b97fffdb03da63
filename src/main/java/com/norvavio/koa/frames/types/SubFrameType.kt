/*
 * Kinds of sub-frame; MultiFrameHelper's fragment-chain checks look only for CHAT.
 */
package com.norvavio.koa.frames.types

enum class SubFrameType {
    //子面板内容展示聊天内容
    CHAT
}
