package cn.norvavio.presenter;

import android.app.Activity;

/**
 * A flavour's own step before a document opens; it runs defaultRunnable to go on.
 */
public interface PresenterHandler {

    void handle(Runnable defaultRunnable, Activity activity);
}
