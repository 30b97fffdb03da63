package cn.norvavio.moffice.open.sdk.interf;

import android.view.View;

import cn.norvavio.moffice.open.sdk.AssemblyViewLoader;

/**
 * Gives a debug view laid over the engine view, or null for none.
 */
public interface IPreBuildJointDebugHandler {

    View getBuildJointDebugView(AssemblyViewLoader loader);

    void onDestroy();
}
