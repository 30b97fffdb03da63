package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges;

/**
 * 可自检的调用参数
 */
public interface Checkable {
    /**
     * @return 错误说明，参数正确时返回 null 或空串
     */
    String checkParams();
}
