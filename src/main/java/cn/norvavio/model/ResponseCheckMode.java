package cn.norvavio.model;

/**
 * Whether a request is signed for the response check (X-Resp-Check) and whether the response's
 * X-Checksum is verified.
 */
public enum ResponseCheckMode {
    none,
    requestOnly,
    twoWayCheck
}
