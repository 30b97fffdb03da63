package com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf;

/**
 * 支持多标签页的浏览器容器
 */
public interface MultiTabAble {
    /**
     * @return 是否已打开
     */
    boolean openTab(String url);

    /**
     * @return 是否已关闭
     */
    boolean closeTab();

    /**
     * @return 当前打开的页签数
     */
    int getTabSize();
}
