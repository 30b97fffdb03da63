package com.norvavio.koa.multiscreen.frame

/**
 * 标明空状态占位页面，栈控制器据此记录并在有页面时隐藏它
 */
interface EmptyFragmentProtocol
