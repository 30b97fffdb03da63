/*
 * Runtime class annotation naming a web service and picking its WWebServiceConfig subclass.
 */
package com.norvavio.woa.sdk.net

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class WWebService(
    val config: KClass<out WWebServiceConfig> = WWebServiceConfig::class,
    val name: String,
)
