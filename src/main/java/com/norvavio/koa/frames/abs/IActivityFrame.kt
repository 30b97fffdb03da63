/*
 * Contract for an activity that reports its frame type and exposes sub-frames by SubFrameType to
 * MultiFrameHelper's queries.
 */
package com.norvavio.koa.frames.abs

import com.norvavio.koa.frames.types.ActivityFrameType
import com.norvavio.koa.frames.types.SubFrameType

interface IActivityFrame {

    fun frameType() : ActivityFrameType

    fun hasSubFrame(subFrameType: SubFrameType) : Boolean

    fun getSubFrame(subFrameType: SubFrameType) : ISubFrame?

    fun hasSubFrame() : Boolean
}
