/*
 * Image-load callback: a failure carries no detail, and a success carries a Drawable.
 */
package com.velberia.kim.kit.contacts.service

import android.graphics.drawable.Drawable

interface RequestListener {

    fun onLoadFailed()

    fun onResourceReady(drawable: Drawable)
}
