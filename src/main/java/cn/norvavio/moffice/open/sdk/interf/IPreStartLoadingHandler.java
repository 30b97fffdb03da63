package cn.norvavio.moffice.open.sdk.interf;

import android.view.View;

import cn.norvavio.moffice.open.sdk.AssemblyViewLoader;

/**
 * Gives the view shown while the engine loads.
 */
public interface IPreStartLoadingHandler {

    View getLoadingView(AssemblyViewLoader loader);

    void onDestroy();
}
