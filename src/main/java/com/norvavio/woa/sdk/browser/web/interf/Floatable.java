/*
 * Declares one check that implementers answer with whether they are currently floating.
 */
package com.norvavio.woa.sdk.browser.web.interf;

/**
 * <p>
 * 是否是悬浮窗口的类
 */
public interface Floatable {
    boolean isFloating();
}
