/*
 * Two shared helpers, each bound to a fixed storage namespace.
 */
package cn.norvavio.sdklib.basicability.storage

val kdDefaultLightStorageHelper = KDLightStorageHelper("KD_CACHE")

val kdTempPrepareData = KDLightStorageHelper("kd_temp_prepare_data")
