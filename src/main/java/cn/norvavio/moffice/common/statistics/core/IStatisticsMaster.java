/*
 * Declares the receiving end of statistics: init with the application and its parameters, one
 * method per kind of event taking a KStatEvent, a name-only event, account id updates and an
 * app-active notice.
 */
package cn.norvavio.moffice.common.statistics.core;

import android.app.Application;

import cn.norvavio.moffice.common.statistics.InitAppParams;
import cn.norvavio.moffice.common.statistics.KStatEvent;

/**
 * Where KStatProvider delivers the statistics it receives.
 */
public interface IStatisticsMaster {

    void init(Application app, InitAppParams params);

    void eventOnResume(KStatEvent event);

    void eventOnPause(KStatEvent event);

    void eventOpenResult(KStatEvent event);

    void eventNormal(KStatEvent event);

    void eventNormalSimple(String name);

    void updateAccountId(String accountId);

    void eventAppExit(KStatEvent event);

    void eventRuntimeException(KStatEvent event);

    void customizeAppActive();
}
