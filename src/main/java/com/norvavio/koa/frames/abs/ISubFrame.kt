/*
 * Marks a frame that reports which SubFrameType it shows.
 */
package com.norvavio.koa.frames.abs

import com.norvavio.koa.frames.types.SubFrameType

interface ISubFrame {

    fun subFrameType() : SubFrameType
}
