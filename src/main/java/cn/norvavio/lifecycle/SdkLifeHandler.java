/*
 * Each view state is logged and saved against the file path with the milliseconds since this
 * handler was created; closing the document clears that saved state. The open result goes to
 * statistics as success or fail, with its cost. The resume, pause, window and focus hooks do
 * nothing.
 */
package cn.norvavio.lifecycle;

import android.app.Activity;

import cn.norvavio.moffice.common.statistics.KStatAgentUtil;
import cn.norvavio.moffice.open.sdk.Assembly;
import cn.norvavio.moffice.open.sdk.WPSView;
import cn.norvavio.moffice.open.sdk.interf.ILifeHookHandler;
import cn.norvavio.moffice.util.CommonLogger;

/**
 * Follows one engine view for the launcher: keeps its last state per document (so an exit in the
 * middle of loading can be reported later) and reports the open result.
 */
public class SdkLifeHandler implements ILifeHookHandler {
    private final Activity activity;
    private final String filePath;
    private final String activityName;
    private final Assembly assembly;
    private final String sessionId;
    /**
     * Creation time; the elapsed time in every saved state counts from here.
     */
    private final long start = System.currentTimeMillis();

    public SdkLifeHandler(Activity activity, String filePath, String activityName, Assembly assembly, String sessionId) {
        this.activity = activity;
        this.filePath = filePath;
        this.activityName = activityName;
        this.assembly = assembly;
        this.sessionId = sessionId;
    }

    @Override
    public void onViewState(WPSView.ViewState state) {
        CommonLogger.i("SdkLifeHandler", activityName + " " + sessionId + " " + state);
        WPSView.ViewState.saveViewState(activity, filePath, state, System.currentTimeMillis() - start);
    }

    @Override
    public void onOpenResult(Assembly assembly, Throwable error, long cost) {
        // Reports the assembly passed in, not the field; String.valueOf turns a null one into
        // "null".
        KStatAgentUtil.eventOpenResult(error == null ? "success" : "fail", String.valueOf(assembly), error, cost);
    }

    @Override
    public void onDocumentClosed() {
        WPSView.ViewState.clearViewState(activity, filePath);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
