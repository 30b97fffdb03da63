/*
 * Adds activity navigation to IBase, with optional finishing of the current activity.
 */
package com.norvavio.koa.common;

public interface IBaseActivity extends IBase {
    /**
     * activity跳转
     */
    void gotoActivity(Class<?> clazz);

    /**
     * 支持finish的activity跳转
     */
    void gotoActivity(Class<?> clazz, boolean finish);
}
