/*
 * Holds the one shared KDAnalyticsCollector that KDFacade adds listeners to and sends events
 * through.
 */
@file:JvmName("KDAnalyticsCollectorKt")

package cn.norvavio.sdklib.analytics

val analyticsCollector = KDAnalyticsCollector()
