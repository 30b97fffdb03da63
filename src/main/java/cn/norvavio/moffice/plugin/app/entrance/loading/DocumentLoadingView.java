package cn.norvavio.moffice.plugin.app.entrance.loading;

/**
 * Shown while a streamed document is being copied before it opens.
 */
public interface DocumentLoadingView {

    void onLoadingStarted();

    void onLoadingFinished(boolean success);
}
