/*
 * Builds JavaScript snippets for WebView.evaluateJavascript. Each one is an immediately invoked
 * function. hasMedia and the close and back checks return a value to the callback, while
 * getShareMessageContent reports through ksoxz_share_callback.invoke instead.
 */
package com.norvavio.woa.sdk.browser.web.browser;

/**
 * 注入到web页面的js命令
 *
 */

public class JavaScriptCmd {

    private static final String EVENT_FROM_NAV_BACK = "navBackBtn";
    private static final String EVENT_FROM_OTHER = "other";

    /**
     * 页面是否拦截关闭事件
     */
    public static final String shouldCloseCmd(boolean isNavBack) {
        // Page code receives interactionFrom 'navBackBtn' when isNavBack is true and 'other'
        // otherwise.
        String interactionFrom = isNavBack ? EVENT_FROM_NAV_BACK : EVENT_FROM_OTHER;
        // Uses shouldWebClose(params) if the page defines it; otherwise the result of onWebClose
        // is inverted. A page with neither function returns true.
        return "(function () {" +
                "if (typeof shouldWebClose == 'function') {" +
                "var params = {'interactionFrom':'" + interactionFrom + "'};\n" + "return shouldWebClose(params)" +
                "} else {" +
                "if (typeof onWebClose == 'function') { return !onWebClose() } " +
                "else { return true } \n}})()";
    }

    /**
     * 页面是否拦截返回事件
     */
    public static final String shouldBackCmd(boolean isNavBack) {
        String interactionFrom = isNavBack ? EVENT_FROM_NAV_BACK : EVENT_FROM_OTHER;
        return "(function () {" +
                "if (typeof shouldWebBack == 'function') {" +
                "var params = {'interactionFrom':'" + interactionFrom + "'};\n" + "return shouldWebBack(params)" +
                "} else {" +
                "if (typeof onWebBack == 'function') { return !onWebBack() } " +
                "else { return true } \n}})()";
    }

    /**
     * 获取h5定义的分享内容
     */
    public static final String getShareMessageContent() {
        // Waits for the promise returned by onShareMessage and passes on its JSON text, or null if
        // the page lacks the handler.
        return "(function () {\n" +
                "\tif (typeof ksoxz_page == 'object' && typeof ksoxz_page.onShareMessage == 'function') {\n" +
                "\t\tksoxz_page.onShareMessage(null).then((msg) => {\n" +
                "\t\t\tksoxz_share_callback.invoke(JSON.stringify(msg))\n" +
                "\t\t});\n" +
                "\t} else {\n" +
                "\t\tksoxz_share_callback.invoke(null)\n" +
                "\t}\n" +
                "})()";
    }

    public static final String hasMedia() {
        // Returns true if any audio or video element exists; KDocsBrowserActivity parses the
        // result.
        return "(function () {" +
                "var audios = document.getElementsByTagName('audio');" +
                "if (audios.length > 0) { return true;} " +
                "else { var videos = document.getElementsByTagName('video');" +
                "if (videos.length > 0) {return true;} else {return false;}}})()";
    }
}
