/*
 * Holds the string constants used for browser analytics: attribute keys attached to an event, the
 * values reported for the entry source, and the event names logged when the app menu and the
 * app-about dialog are shown or one of their items is clicked. Going by the existing notes, each
 * event carries the app id and app name attributes. The constants have no behaviour, so renaming a
 * string changes what is reported and no code path.
 */
package com.norvavio.woa.sdk.browser.stat;

/**
 * Description: 埋点常量
 *
 */

public class BrowserStatConst {
    /**
     * 统计对象id
     */
    public static final String ATTR_APP_ID = "appid";
    /**
     * 统计对象名称
     */
    public static final String ATTR_APP_NAME = "appname";
    /**
     * 来源
     */
    public static final String ATTR_FROM = "from";
    /**
     * Attribute key for a state value; unlike the source key, no matching value constants are
     * defined in this class, so callers supply the value themselves.
     */
    public static final String ATTR_STATE = "state";
    /**
     * Attribute key for a position value; as with the state key, its values are chosen by the
     * caller and are not listed here.
     */
    public static final String ATTR_POSITION = "position";

    /**
     * 入口-应用菜单
     */
    public static final String VALUE_FROM_APPMENU = "appmenu";
    /**
     * 入口-会话转发菜单
     */
    public static final String VALUE_FROM_CHAT = "robotchatmenu";

    /**
     * 应用菜单弹窗展示次数
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPMENU_SHOW = "appmenu_show";
    /**
     * 应用菜单-关于应用点击次数
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPMENU_ABOUT_CLICK = "appmenu_click_about";
    /**
     * 应用菜单-重启应用点击次数
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPMENU_RESTART_CLICK = "appmenu_click_restart";
    /**
     * 应用菜单-浏览器打开次数
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPMENU_BROWSER_CLICK = "appmenu_click_browser";
    /**
     * 应用菜单-刷新页面次数
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPMENU_REFRESH_CLICK = "appmenu_click_refresh";
    /**
     * 应用菜单-机器人弹窗点击次数
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPMENU_ROBOT_CLICK = "appmenu_click_robot";
    /**
     * 应用菜单-窗口列表点击次数
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPMENU_WINDOW_CLICK = "appmenu_click_window";
    /**
     * 应用菜单-文件点击次数
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPMENU_FILE_CLICK = "appmenu_click_file";
    /**
     * 应用详情弹窗展示次数
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPABOUT_SHOW = "appabout_show";
    /**
     * 应用详情弹窗-置顶点击
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPABOUT_TOP_CLICK = "appabout_click_top";
    /**
     * 应用详情弹窗-是否免打扰点击
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPABOUT_NODISTURB_CLICK = "appabout_click_nodisturb";
    /**
     * 应用详情弹窗-添加至消息助手点击
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPABOUT_ADD_MSG_ASSISTANT_CLICK = "appabout_click_conceal";
    /**
     * 应用详情弹窗-查看下载文件点击
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPABOUT_DOWNLOAD_CLICK = "appabout_click_localfolder";
    /**
     * 应用详情弹窗-机器人推送配置点击
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPABOUT_ROBOT_PUSH_CLICK = "appabout_click_robotpush";
    /**
     * 应用详情弹窗-应用设置点击
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPABOUT_SETUP_CLICK = "appabout_click_setup";
    /**
     * 应用详情弹窗-创作者点击
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPABOUT_CREATOR_CLICK = "appabout_click_creator";
    /**
     * 应用详情弹窗-打开应用点击
     * 属性：应用id,应用名称
     */
    public static final String EVENT_NAME_APPABOUT_OPENAPP_CLICK = "appabout_click_openapp";
}
