package cn.norvavio.moffice.common.statistics.core;

import android.content.Context;
import android.os.Bundle;

import cn.norvavio.moffice.common.statistics.KStatAgent;
import cn.norvavio.moffice.common.statistics.KStatEvent;

/**
 * The provider's side of the acceptance-test hooks: events go to the debug log and, when the
 * acceptance test is on, to com.norvavio.stat.debug.AcceptanceTesting's broadcast.
 */
final class AcceptanceTesting {

    private AcceptanceTesting() {
        throw new RuntimeException("cannot invoke");
    }

    static void sendToDataStatisticsTool(Context context, String name, Bundle params) {
        KStatAgent.debugLog("data statistics: " + name + " " + params);
    }

    static void throwWokInDebug(Context context, KStatEvent event) {
        com.norvavio.stat.debug.AcceptanceTesting.throwWokInDebug(context, event.getName(), event.getParams());
    }
}
