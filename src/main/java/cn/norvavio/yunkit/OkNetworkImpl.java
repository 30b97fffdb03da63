/*
 * Adds nothing to DefaultNetWork and inherits its OkHttp handling and empty builder hook
 * unchanged.
 */
package cn.norvavio.yunkit;

class OkNetworkImpl extends DefaultNetWork {
}
