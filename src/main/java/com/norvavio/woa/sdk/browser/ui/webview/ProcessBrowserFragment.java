/*
 * Reads TaskParams from the host activity's intent extras in onCreate and uses it twice. First it
 * sets the activity's recent-tasks entry to the given title and an icon that is loaded
 * asynchronously, resized and rounded. Then, once the view exists, it overlays a loading layout
 * that shows the same icon and title. When the page finishes, the animation view is told to
 * finish, and its animation listener then hides the loading layer. Both steps are skipped when the
 * params carry neither an icon nor a title.
 */
package com.norvavio.woa.sdk.browser.ui.webview;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.WBrowser;
import com.norvavio.woa.sdk.browser.docs.AbsKdocsAbilityFragment;
import com.norvavio.woa.sdk.browser.ui.webview.param.TaskParams;
import com.norvavio.woa.sdk.browser.widget.loading.FloatAnimLoadingView;
import com.norvavio.woa.sdk.imagecore.WCustomTarget;
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback;
import com.norvavio.woa.sdk.imagecore.WImageLoader;
import com.norvavio.woa.sdk.imagecore.transform.RoundedCorners;

/**
 * 带加载动画和任务栏描述的浏览器页面——Fragment
 */
public abstract class ProcessBrowserFragment extends AbsKdocsAbilityFragment {

    /**
     * Holds the same string as the key that TaskParams.put and TaskParams.get use internally.
     */
    public static final String KEY_PROCESS_PARAM = "TaskParams";

    //加载动画View
    private FloatAnimLoadingView mFloatAnimLoadingView;
    //加载中的loadingLayer
    private View mLoadingLayer;
    /**
     * Assigned in onCreate, before any view exists. It is still null-checked because the bundle
     * can hold a null value under the key.
     */
    protected TaskParams mTaskParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come first, because initTaskDescription and the later initLoadingView both
        // read mTaskParams.
        initData();
        initTaskDescription();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLoadingView();
    }

    private void initData() {
        // Params come from the activity's intent, not the fragment arguments. requireActivity is
        // safe here because onCreate runs while the fragment is attached.
        mTaskParams = TaskParams.get(requireActivity().getIntent().getExtras());
    }

    private void initTaskDescription() {
        if (mTaskParams == null || !mTaskParams.hasDescription()) {
            return;
        }
        String title = null;
        // A string title is used as is, and a resource title is resolved with getString.
        // RES_TYPE_NULL leaves the title null, so only the icon is applied.
        switch (mTaskParams.getLoadingTitleResType()) {
            case TaskParams.RES_TYPE_STRING:
                title = mTaskParams.getLoadingTitle();
                break;
            case TaskParams.RES_TYPE_RESOURCE:
                title = getString(mTaskParams.getLoadingTitleResId());
                break;
            default:
                break;
        }
        // The icon is scaled to a size-by-size square, and its corners are rounded with this
        // radius in pixels.
        int radius = getResources().getDimensionPixelOffset(R.dimen.task_info_icon_radius);
        int size = getResources().getDimensionPixelOffset(R.dimen.task_info_icon_size);
        // Final copy so the anonymous image callback can capture the resolved title.
        final String appName = title;
        WCustomTarget wCustomTarget = new WCustomTarget().asBitmap().resize(size, size)
                .transform(new RoundedCorners(radius)).listener(
                        new WImageLoadCallback<Bitmap>() {
                            @Override
                            public void onLoadFailed(View view, Exception exception) {

                            }

                            @Override
                            public void onResourceReady(View view, Bitmap resource) {
                                // The image arrives asynchronously and the fragment may have been
                                // detached by then, in which case requireActivity would throw.
                                if (isAdded()) {
                                    ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(
                                            appName, resource, 0);
                                    requireActivity().setTaskDescription(td);
                                }
                            }
                        });
        // When no icon was given (only a title), the default branch falls back to the launcher
        // icon supplied by WBrowser.operationCallback.
        switch (mTaskParams.getLoadingIconResType()) {
            case TaskParams.RES_TYPE_STRING:
                WImageLoader.loadImage(requireActivity(), mTaskParams.getLoadingIcon(), wCustomTarget);
                break;
            case TaskParams.RES_TYPE_RESOURCE:
                WImageLoader.loadImage(requireActivity(), mTaskParams.getLoadingIconResId(), wCustomTarget);
                break;
            default:
                WImageLoader
                        .loadImage(requireActivity(), WBrowser.operationCallback.getLauncherIconResId(),
                                wCustomTarget);
                break;
        }
    }

    /**
     * Needs the inherited mIsShowLoadingAnim flag set, and params that carry an icon or a title.
     * Otherwise no overlay is inflated and mFloatAnimLoadingView stays null.
     */
    private void initLoadingView() {
        if (mTaskParams == null) {
            return;
        }
        if (!mIsShowLoadingAnim) {
            return;
        }
        if (!mTaskParams.hasDescription()) {
            return;
        }
        // With attachToRoot true, inflate returns the fragment's root view rather than the new
        // layout, so the findViewById calls below search the whole fragment view. getView must be
        // a ViewGroup.
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.kim_ui_browser_loading, (ViewGroup) getView(), true);
        mFloatAnimLoadingView = rootView.findViewById(R.id.anim_view);
        mLoadingLayer = rootView.findViewById(R.id.loading_layer);

        switch (mTaskParams.getLoadingIconResType()) {
            case TaskParams.RES_TYPE_STRING:
                mFloatAnimLoadingView.setIconUrl(mTaskParams.getLoadingIcon());
                break;
            case TaskParams.RES_TYPE_RESOURCE:
                mFloatAnimLoadingView.setIcon(mTaskParams.getLoadingIconResId());
                break;
            default:
                break;
        }
        switch (mTaskParams.getLoadingTitleResType()) {
            case TaskParams.RES_TYPE_STRING:
                mFloatAnimLoadingView.setContent(mTaskParams.getLoadingTitle());
                break;
            case TaskParams.RES_TYPE_RESOURCE:
                mFloatAnimLoadingView.setContent(mTaskParams.getLoadingTitleResId());
                break;
            default:
                break;
        }
        // The loading layer is removed only when the animation reports completion, not directly
        // when the page finishes.
        mFloatAnimLoadingView.setOnAnimListener(
                () -> mLoadingLayer.setVisibility(View.GONE));

    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        // Null when any early return in initLoadingView skipped the overlay.
        if (mFloatAnimLoadingView != null) {
            mFloatAnimLoadingView.finish();
        }
    }
}
