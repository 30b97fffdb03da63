package com.norvavio.koa.frames.types

/**
 * 窗口框架类型
 */
enum class ActivityFrameType {
    //多面板框架，支持主面板、子面板多个面板协作展示
    MULTI_FRAME,

    //单面板框架，只有一个面板展示，可以包含多个Fragment
    SINGLE_FRAME,

    //普通Activity标准容器
    NORMAL
}
