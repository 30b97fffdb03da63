package com.velberia.kim.kit.notification.innerapp.delegates

/**
 * An object that can be swapped into a host activity and later swapped back out.
 */
interface FrameAttachable {

    /**
     * detach from the host activity
     */
    fun detach()


    /**
     * attach to the host activity
     */
    fun attach()

}
