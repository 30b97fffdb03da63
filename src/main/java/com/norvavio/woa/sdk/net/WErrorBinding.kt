/*
 * Runtime annotation binding a function to a WErrorMapper class.
 */
package com.norvavio.woa.sdk.net

import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class WErrorBinding(val mapper: KClass<out WErrorMapper>)
