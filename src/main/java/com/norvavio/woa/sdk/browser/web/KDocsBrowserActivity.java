/*
 * Closes the document browser in one of two ways. When it is the task root, its page has loaded
 * and caching is allowed, it moves the whole task to the background. It then runs a script that
 * looks for audio or video elements and finishes the activity only if one is found. Otherwise the
 * activity stays alive in the background task.
 */
package com.norvavio.woa.sdk.browser.web;

import android.webkit.ValueCallback;

import com.norvavio.woa.sdk.browser.BlockCacheUtil;
import com.norvavio.woa.sdk.browser.WBrowser;
import com.norvavio.woa.sdk.browser.floating.anim.AnimManager;
import com.norvavio.woa.sdk.browser.task.TaskInfo;
import com.norvavio.woa.sdk.browser.ui.browser.KimBrowserActivity;
import com.norvavio.woa.sdk.browser.web.browser.JavaScriptCmd;

/**
 * 文档浏览器Activity
 *
 */
public class KDocsBrowserActivity extends KimBrowserActivity {


    @Override
    public TaskInfo getTaskInfo() {
        TaskInfo taskInfo = super.getTaskInfo();
        taskInfo.type = 1;
        return taskInfo;
    }

    @Override
    public void onClose() {
        if (AnimManager.isAniming()) {//动画过程中不可以关闭
            return;
        }
        if (isTaskRoot() && mBrowserFragment.isLoaded() && isCacheDocs()) {//是独立activity，并且页面加载完，可以缓存
            //退到后台，检查有没有视频音频
            moveTaskToBack(true);
            hasMedia(s -> {
                // evaluateJavascript hands back the JSON form of the script result, so
                // parseBoolean sees "true" or "false"; any other text counts as false.
                boolean hasMedia = Boolean.parseBoolean(s);
                if (hasMedia) { //只有有视频或音频时才去销毁文档任务
                    finish();
                }
            });

        } else {
            finish();
        }
    }

    protected boolean isCacheDocs() {
        return WBrowser.docsCallback.supportCache() && !isBlockList();
    }

    /**
     * 是否在不缓存的名单中
     * return true 不缓存 false 可以缓存
     */
    protected boolean isBlockList() {
        return BlockCacheUtil.isBlockUrl(mBrowserFragment.getLaunchUrl());
    }

    private void hasMedia(ValueCallback<String> resultCallback) {
        mBrowserFragment.getWebView().evaluateJavascript(JavaScriptCmd.hasMedia(), resultCallback);
    }
}
