/*
 * Log tag strings for prefetch, multi-service and storage-space paths.
 */
package cn.norvavio.sdklib.constant

const val KDPrefetchTag = "KD_Prefetch"
const val KDMultiServiceTag = "kd_multi_service"
const val KDStorageSpaceTag = "kd_storage_space"
