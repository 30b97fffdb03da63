/*
 * Gives the engine loader an extra debug view: a label with the document's name when debug logging
 * is on, otherwise null.
 */
package cn.norvavio.moffice.plugin.app;

import android.view.View;
import android.widget.TextView;

import cn.norvavio.moffice.open.sdk.AssemblyViewLoader;
import cn.norvavio.moffice.open.sdk.interf.IPreBuildJointDebugHandler;
import cn.norvavio.moffice.plugin.flavor.CustomAppConfig;

/**
 * With debug logging on, marks the engine view with the document it shows.
 */
public class WPSBuildJointDebugHandler implements IPreBuildJointDebugHandler {

    @Override
    public View getBuildJointDebugView(AssemblyViewLoader loader) {
        if (!CustomAppConfig.isDebugLogWork()) {
            return null;
        }
        TextView view = new TextView(loader.activity());
        // A missing document gives an empty label instead of failing on getName.
        view.setText(loader.document() == null ? "" : loader.document().getName());
        return view;
    }

    /**
     * Holds no state, so there is nothing to release.
     */
    @Override
    public void onDestroy() {
    }
}
