package cn.norvavio.moffice.open.sdk.interf;

import cn.norvavio.moffice.open.sdk.Assembly;
import cn.norvavio.moffice.open.sdk.WPSView;

/**
 * Follows an engine view through loading and the activity's life.
 */
public interface ILifeHookHandler {

    void onViewState(WPSView.ViewState state);

    void onOpenResult(Assembly assembly, Throwable error, long cost);

    void onDocumentClosed();

    void onResume();

    void onPause();

    void onAttachedToWindow();

    void onWindowFocusChanged(boolean hasFocus);
}
