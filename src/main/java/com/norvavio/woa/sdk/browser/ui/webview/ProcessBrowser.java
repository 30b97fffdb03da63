/*
 * Browser builder that adds task options to the intent the base class creates. Loading title and
 * icon go into a lazily created TaskParams. Single-task mode, an explicit or generated task id,
 * fuzzy URL matching and exclusion from recents are kept in fields. Every setter returns getThis
 * for chaining, and create applies the stored options, so they must be set before create runs.
 */
package com.norvavio.woa.sdk.browser.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.norvavio.woa.lib.utils.WMD5Util;
import com.norvavio.woa.sdk.browser.ui.webview.param.TaskParams;
import com.norvavio.woa.sdk.browser.web.browser.Browser;

public abstract class ProcessBrowser<T extends ProcessBrowser> extends
        Browser<T> {
    /**
     * Stays null until a loading setter calls processParam; while null, create puts no task
     * parameters into the intent.
     */
    protected TaskParams mTaskParams;
    private boolean mSingleTask;
    // 设置Task的id
    private String mTaskId;
    // 设置这次打开的Activity是否在多任务列表中显示
    private boolean mExcludeFromRecents;
    // 根据Uri的scheme、authority和path去确定打开的任务，默认值：false，走全匹配任务
    private boolean mUseFuzzyMatch = false;

    protected ProcessBrowser(Context context) {
        super(context);
    }

    public T setLoadingTitle(String title) {
        processParam().setLoadingTitle(title);
        return getThis();
    }

    /**
     * 配置目标Activity，在加载过程中显示的Title
     */
    public T setLoadingTitle(@StringRes int textResId) {
        processParam().setLoadingTitle(textResId);
        return getThis();
    }

    public T setLoadingIcon(String iconUrl) {
        processParam().setLoadingIcon(iconUrl);
        return getThis();
    }

    /**
     * 配置目标Activity，在加载过程中显示的Icon
     */
    public T setLoadingIcon(@DrawableRes int iconResId) {
        processParam().setLoadingIcon(iconResId);
        return getThis();
    }

    /**
     * 以单独的任务打开，未设置任务id时根据url生成
     */
    public T singleTaskStack() {
        mSingleTask = true;
        return getThis();
    }

    /**
     * 是否使用模糊匹配:
     *
     * @param useFuzzyMatch true表示只用url的scheme、authority和path生成任务id，忽略queryString
     */
    public T useFuzzyMatch(boolean useFuzzyMatch) {
        mUseFuzzyMatch = useFuzzyMatch;
        return getThis();
    }

    /**
     * 设置Task的id, 优先于根据url生成的id
     */
    public T setTaskId(String taskId) {
        this.mTaskId = taskId;
        return getThis();
    }

    /**
     * 不在多任务列表中显示
     */
    public T excludeFromRecents() {
        mExcludeFromRecents = true;
        return getThis();
    }

    protected TaskParams processParam() {
        if (mTaskParams == null) {
            mTaskParams = new TaskParams();
        }
        return mTaskParams;
    }

    @Override
    protected Intent create(String url) {
        Intent intent = super.create(url);
        if (intent == null) {
            return null;
        }
        if (mSingleTask) {
            // setFlags replaces any flags the base intent already had with
            // FLAG_ACTIVITY_NEW_DOCUMENT alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // An explicit task id is used as is. Otherwise one is derived from the URL and stored
            // in mTaskId, so a later create on the same builder reuses it even for a different
            // URL.
            if (TextUtils.isEmpty(mTaskId)) {
                if (mUseFuzzyMatch) {
                    Uri uri = Uri.parse(url);
                    url = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
                }
                mTaskId = WMD5Util.encodeLen16(url);
            }
            // The document data carries the task id, so intents with different ids open as
            // separate document tasks.
            setTaskData(intent);
        }
        if (mExcludeFromRecents) {
            // Added with addFlags, so it combines with NEW_DOCUMENT instead of replacing it.
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        if (mTaskParams != null) {
            TaskParams.put(intent, mTaskParams);
        }
        return intent;
    }

    protected abstract String path();

    private void setTaskData(Intent intent) {
        Uri.Builder builder = new Uri.Builder();
        // Produces a URI with scheme woa, the subclass path, and the task id as the taskId query
        // parameter.
        Uri uri = builder.scheme("woa").path(path()).appendQueryParameter("taskId", mTaskId).build();
        intent.setData(uri);
    }

}
