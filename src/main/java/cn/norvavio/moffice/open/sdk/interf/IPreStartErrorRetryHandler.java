package cn.norvavio.moffice.open.sdk.interf;

import android.view.View;

import cn.norvavio.moffice.open.sdk.AssemblyViewLoader;

/**
 * Gives the view shown when the engine could not be loaded, which offers a retry.
 */
public interface IPreStartErrorRetryHandler {

    View getRetryView(AssemblyViewLoader loader, Throwable error);

    void onDestroy();
}
