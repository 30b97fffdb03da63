/*
 * String identifiers for the web app menu entries, one each for refresh, share, floating window,
 * restart, download and robot, each value being the capitalized word itself.
 */
package com.velberia.kim.sdk.webapp.constant;

public class WebAppMenuId {
    /**
     * 刷新菜单id
     */
    public static final String REFRESH = "Refresh";

    /**
     * 分享菜单id
     */
    public static final String SHARE = "Share";

    /**
     * 浮窗菜单id
     */
    public static final String FLOATING = "Floating";

    /**
     * 重启菜单id
     */
    public static final String RESTART = "Restart";

    /**
     * 下载菜单id
     */
    public static final String DOWNLOAD = "Download";

    /**
     * 机器人菜单id
     */
    public static final String ROBOT = "Robot";
}
