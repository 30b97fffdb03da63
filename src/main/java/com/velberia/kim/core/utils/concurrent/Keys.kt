package com.velberia.kim.core.utils.concurrent

/**
 * Marks a string that names a serial executor (one queue per name).
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class Keys
