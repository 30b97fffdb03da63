/*
 * Answers frame-layout questions for fragments and activities so callers need no casts of their
 * own. Fragment queries walk the parentFragment chain and look for an ISubFrame whose type is
 * CHAT. Context queries first require the context to implement both IActivityFrame and
 * FrameAbility. They then hand sub-frame lookups to the context itself or compare
 * IActivityFrame.frameType(). Every method answers false or null for a null argument. Context
 * methods needing both interfaces do the same when either is missing, except isNormalFrameType,
 * which treats an Activity lacking one as normal.
 */
package com.norvavio.koa.frames

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.koa.frames.abs.IActivityFrame
import com.norvavio.koa.frames.abs.ISubFrame
import com.norvavio.koa.frames.types.ActivityFrameType
import com.norvavio.koa.frames.types.SubFrameType
import com.norvavio.koa.multiscreen.frame.FrameAbility
import kotlin.jvm.JvmStatic

object MultiFrameHelper {

    @JvmStatic
    fun isParentSubChatFrame(fragment: Fragment?): Boolean {
        // Looks only at the immediate parent, so a chat sub-frame two levels up gives false here
        // but true in isOnSubChatFrame.
        if (fragment != null) {
            val parentFragment = fragment.parentFragment
            if (parentFragment is ISubFrame) {
                return (parentFragment as ISubFrame).subFrameType() == SubFrameType.CHAT
            }
        }
        return false
    }

    @JvmStatic
    fun isOnSubChatFrame(fragment: Fragment?): Boolean {
        var targetFragment = fragment
        // Starts with the fragment itself, so a fragment that is itself the chat ISubFrame counts;
        // the loop ends at a top-level fragment whose parentFragment is null.
        while (targetFragment != null) {
            if (targetFragment is ISubFrame && targetFragment.subFrameType() == SubFrameType.CHAT) {
                return true
            }
            targetFragment = targetFragment.parentFragment
        }
        return false
    }

    @JvmStatic
    fun hasSubChatFrame(context: Context?): Boolean {
        return hasSubFrame(context, SubFrameType.CHAT)
    }

    @JvmStatic
    fun hasAnySubFrame(context: Context?): Boolean {
        if (context !is IActivityFrame) return false
        if (context !is FrameAbility) return false
        return context.hasSubFrame()
    }

    @JvmStatic
    fun hasSubFrame(context: Context?, subFrameType: SubFrameType): Boolean {
        if (context !is IActivityFrame) return false
        if (context !is FrameAbility) return false
        return context.hasSubFrame(subFrameType)
    }

    @JvmStatic
    fun findSubFrame(
        context: Context?,
        subFrameType: SubFrameType
    ): ISubFrame? {
        if (context !is IActivityFrame) return null
        if (context !is FrameAbility) return null
        return context.getSubFrame(subFrameType)
    }

    @JvmStatic
    fun findSubFrameFragment(
        context: Context?,
        subFrameType: SubFrameType
    ): Fragment? {
        val subFrame = findSubFrame(context, subFrameType)
        // A sub-frame that is not a Fragment yields null, the same answer as no sub-frame at all.
        if (subFrame is Fragment) {
            return subFrame
        }
        return null
    }

    @JvmStatic
    fun findSubChatFrameFragment(context: Context?): Fragment? {
        return findSubFrameFragment(context, SubFrameType.CHAT)
    }

    @JvmStatic
    fun isSupportFrameAbility(context: Context?) : Boolean {
        if (context !is IActivityFrame) return false
        if (context !is FrameAbility) return false
        // True for MULTI_FRAME or SINGLE_FRAME, so an activity implementing both interfaces but
        // reporting NORMAL returns false.
        return (context as IActivityFrame).frameType() == ActivityFrameType.MULTI_FRAME
                || (context as IActivityFrame).frameType() == ActivityFrameType.SINGLE_FRAME
    }

    @JvmStatic
    fun isMultiFrameType(context: Context?) : Boolean {
        if (context !is IActivityFrame) return false
        if (context !is FrameAbility) return false
        return (context as IActivityFrame).frameType() == ActivityFrameType.MULTI_FRAME
    }

    @JvmStatic
    fun isSingleFrameType(context: Context?) : Boolean {
        if (context !is IActivityFrame) return false
        if (context !is FrameAbility) return false
        return (context as IActivityFrame).frameType() == ActivityFrameType.SINGLE_FRAME
    }

    @JvmStatic
    fun isNormalFrameType(context: Context?) : Boolean {
        // Non-activity contexts are never normal; an Activity implementing neither frame interface
        // is the plain case and returns true.
        if (context !is Activity) return false
        if (context !is FrameAbility) return true
        if (context !is IActivityFrame) return true
        return (context as IActivityFrame).frameType() == ActivityFrameType.NORMAL
    }

    @JvmStatic
    fun isSupportDialogAbility(context: Context?) : Boolean {
        return context is SupportDialogAbility
    }
}
