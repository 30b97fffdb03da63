/*
 * Names the kinds of prefetch operations as enum constants.
 */
package cn.norvavio.sdklib.compose.prefetchconfig

enum class KDPrefetchOptType {
    ssr, ssrOnlyNet, env, officeConfig, preoeneJson, preopenBinary, refreshSsr
}
