/*
 * Implements IStatisticsMaster by passing each event's name or params to the BaseStatProxyHandler
 * that KStatAgent holds at the moment of the call, so a handler set later takes effect for later
 * events. init and updateAccountId only keep their values, which customizeAppActive writes to the
 * debug log.
 */
package cn.norvavio.moffice.common.statistics.core;

import android.app.Application;

import cn.norvavio.moffice.common.statistics.BaseStatProxyHandler;
import cn.norvavio.moffice.common.statistics.InitAppParams;
import cn.norvavio.moffice.common.statistics.KStatAgent;
import cn.norvavio.moffice.common.statistics.KStatEvent;

import java.util.HashMap;

/**
 * Delivers the statistics to the handler the host set on KStatAgent; without one they are only
 * logged. No analytics service is connected.
 */
public class KingsoftDWStatMaster implements IStatisticsMaster {
    private InitAppParams params;
    private String accountId;

    private BaseStatProxyHandler handler() {
        // With none set, a fresh default BaseStatProxyHandler is built for this one call.
        BaseStatProxyHandler handler = KStatAgent.getStatProxy();
        return handler != null ? handler : new BaseStatProxyHandler();
    }

    @Override
    public void init(Application app, InitAppParams params) {
        this.params = params;
        KStatAgent.debugLog("stat master init: " + params);
    }

    @Override
    public void eventOnResume(KStatEvent event) {
        // Only the params go on and the event name is dropped, as also in pause, openResult, exit
        // and runtime exception.
        handler().resume(event.getParams());
    }

    @Override
    public void eventOnPause(KStatEvent event) {
        handler().pause(event.getParams());
    }

    @Override
    public void eventOpenResult(KStatEvent event) {
        handler().openResult(event.getParams());
    }

    @Override
    public void eventNormal(KStatEvent event) {
        handler().event(event.getName(), event.getParams());
    }

    @Override
    public void eventNormalSimple(String name) {
        // Passes an empty map rather than null, since a name-only event has no params.
        handler().event(name, new HashMap<String, String>());
    }

    @Override
    public void updateAccountId(String accountId) {
        // Read only by customizeAppActive; no event is stamped with it.
        this.accountId = accountId;
    }

    @Override
    public void eventAppExit(KStatEvent event) {
        handler().exit(event.getParams());
    }

    @Override
    public void eventRuntimeException(KStatEvent event) {
        handler().runTimeException(event.getParams());
    }

    @Override
    public void customizeAppActive() {
        KStatAgent.debugLog("app active, account: " + accountId + ", " + params);
    }
}
