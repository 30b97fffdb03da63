package com.norvavio.koa.multiscreen.common

import java.io.Serializable

/**
 * 页面之间传递的消息，经 Bundle 以 Serializable 传递
 */
abstract class TransferMessage : Serializable
