/*
 * Lists what an engine view offers its host WPSView: listeners and layout or theme settings, a
 * string business call, the activity's lifecycle and result callbacks, and back-press and key
 * hooks that return a boolean.
 */
package cn.norvavio.moffice.open.sdk.interf;

import android.content.Intent;
import android.view.KeyEvent;

import cn.norvavio.moffice.open.sdk.WPSView;
import cn.norvavio.moffice.open.sdk.interf.function.Consumer;

/**
 * What an engine view (from the plugin) offers its host WPSView.
 */
public interface IPluginProxy {

    void setDocumentCloseListener(Consumer<String> listener);

    void setViewStateListener(Consumer<WPSView.ViewState> listener);

    void setDocumentViewBottomMargin(int bottomMargin);

    void setShowOpenWpsDialogListener(OpenWpsDialogController controller);

    void setFuncThemePlugin(IFuncThemePlugin plugin);

    /**
     * The action and its string params go in, and the answer comes back through callback.onResult.
     */
    void call(String actionType, IFuncCallback callback, String... params);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart();

    void onResume();

    void onRestart();

    void onPause();

    void onStop();

    void onDestroy();

    boolean hookActivityBackPressed();

    boolean customDispatchKeyEvent(KeyEvent event);

    void safeExit();

    boolean isScrollDocStart();
}
