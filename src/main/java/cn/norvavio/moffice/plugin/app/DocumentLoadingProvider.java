/*
 * One shared provider builds a loading view for each activity. The view adds a centered
 * ProgressBar over the activity's content when loading starts and removes it when loading
 * finishes, whatever the outcome.
 */
package cn.norvavio.moffice.plugin.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.norvavio.moffice.plugin.app.entrance.loading.DocumentLoadingView;

/**
 * Makes the loading view an entrance activity shows while it copies a streamed document: a
 * spinner in the middle of the screen.
 */
public final class DocumentLoadingProvider {
    private static final DocumentLoadingProvider INSTANCE = new DocumentLoadingProvider();

    private DocumentLoadingProvider() {
    }

    public static DocumentLoadingProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Always true, so callers may always go on to createView.
     */
    public static boolean isLoadingViewSupported() {
        return true;
    }

    public DocumentLoadingView createView(final Activity activity) {
        // One spinner per created view, made up front so that start and finish act on the same
        // instance.
        final ProgressBar progress = new ProgressBar(activity);
        return new DocumentLoadingView() {
            @Override
            public void onLoadingStarted() {
                // Keeps a repeated onLoadingStarted from adding the spinner a second time; adding
                // a view that already has a parent throws.
                if (progress.getParent() == null) {
                    activity.addContentView(progress, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
            }

            @Override
            public void onLoadingFinished(boolean success) {
                // The success flag is ignored. The spinner is removed only while it is still
                // attached, so a finish without a start does nothing.
                if (progress.getParent() instanceof ViewGroup) {
                    ((ViewGroup) progress.getParent()).removeView(progress);
                }
            }
        };
    }
}
