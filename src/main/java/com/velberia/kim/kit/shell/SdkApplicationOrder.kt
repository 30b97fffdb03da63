/*
 * Holds two caller-supplied lambdas, one for a head list and one for a tail list of
 * KIMSdkApplication classes. They are only stored when set and are run on each getHead or getTail
 * call, so each call builds a fresh list.
 */
package com.velberia.kim.kit.shell

import com.norvavio.woa.lib.meatframe.KIMSdkApplication

/**
 * application初始化的队列头和队列尾
 */
class SdkApplicationOrder {
    /**
     * Calling head again replaces the stored lambda, so only the last one counts.
     */
    private var headBlock: (() -> List<Class<out KIMSdkApplication>>)? = null

    fun head(head: () -> List<Class<out KIMSdkApplication>>) {
        headBlock = head
    }

    private var tailBlock: (() -> List<Class<out KIMSdkApplication>>)? = null

    fun tail(tail: () -> List<Class<out KIMSdkApplication>>) {
        tailBlock = tail
    }

    /**
     * Returns an empty list when head was never called.
     */
    fun getHead(): List<Class<out KIMSdkApplication>> {
        mutableListOf<Class<out KIMSdkApplication>>().let { result ->
            headBlock?.invoke()?.forEach {
                // Null entries, which a Java-built list can hold, are dropped, so the result can
                // be shorter than the lambda's list.
                if (it != null) {
                    result.add(it)
                }
            }
            return result
        }
    }

    fun getTail(): List<Class<out KIMSdkApplication>> {
        mutableListOf<Class<out KIMSdkApplication>>().let { result ->
            tailBlock?.invoke()?.forEach {
                if (it != null) {
                    result.add(it)
                }
            }
            return result
        }
    }
}
