package com.norvavio.koa

/**
 * <p>Fragment基础的事件监听。</p>
 */
interface OnBasicActionListener {
    /**
     * 事件调用（已成功执行）
     *
     * @param action 对应的事件
     */
    fun onActionStart(@FragmentAction action: String)

    /**
     * 事件调用（已执行完毕）
     *
     * @param action 对应的事件
     */
    fun onActionEnd(@FragmentAction action: String)
}
