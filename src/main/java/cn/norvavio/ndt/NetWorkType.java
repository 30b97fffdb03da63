package cn.norvavio.ndt;

/**
 * On which networks a transfer may be retried.
 */
public enum NetWorkType {
    ALL,
    WIFI_ONLY
}
