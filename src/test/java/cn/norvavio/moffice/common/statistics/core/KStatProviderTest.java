/*
 * Wires the statistics path together and checks what a host handler receives. Steps run in order:
 * register the provider under the agent's authority, run the application's onCreate and
 * initSdkInMainProcess, install a recording BaseStatProxyHandler, and store the session id. Only
 * then are events sent. The handler appends to two parallel lists, so the name at index i pairs
 * with the parameters at i.
 */
package cn.norvavio.moffice.common.statistics.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.norvavio.moffice.common.statistics.BaseStatProxyHandler;
import cn.norvavio.moffice.common.statistics.InitAppParams;
import cn.norvavio.moffice.common.statistics.KStatAgent;
import cn.norvavio.moffice.common.statistics.KStatAgentUtil;
import cn.norvavio.moffice.plugin.app.WPSLiteInstallApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Statistics of the open flow travel through KStatProvider to the host's stat handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KStatProviderTest {

    @Test
    public void openEventsReachTheHostsHandlerWithTheSession() {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is registered under the same authority the agent derives from the
        // application, so agent calls reach it.
        Robolectric.setupContentProvider(KStatProvider.class, KStatAgent.getAuthority(app));
        WPSLiteInstallApplication.getInstance().onCreate(app);
        KStatProvider.initSdkInMainProcess(app, InitAppParams.newBuilder().setChannel("test").build());
        final List<String> names = new ArrayList<>();
        final List<Map<String, String>> params = new ArrayList<>();
        KStatAgent.setStatProxy(new BaseStatProxyHandler() {
            // Records plain events under their own key.
            @Override
            public void event(String key, Map<String, String> p) {
                names.add(key);
                params.add(p);
            }

            // Records the open result under a fixed name so it can be told apart from plain
            // events.
            @Override
            public void openResult(HashMap<String, String> p) {
                names.add("openResult");
                params.add(p);
            }
        });
        // Set before the events so that the open-sdk event carries it as session_id.
        KStatAgentUtil.setSessionId("s-42");

        // The parameter map holds strings, so the cost 350 arrives as the text "350".
        KStatAgentUtil.eventOpenSdk("writer", "cn.example.caller", null, 350);
        // The exception arrives as its simple class name, a colon and its message.
        KStatAgentUtil.eventOpenResult("fail", "Writer", new IllegalStateException("no plugin"), 80);

        // Two callbacks: event for the first call and openResult for the second.
        assertEquals(2, names.size());
        assertEquals("wps_lite_open_sdk", names.get(0));
        assertEquals("writer", params.get(0).get("type"));
        assertEquals("350", params.get(0).get("cost"));
        assertEquals("s-42", params.get(0).get("session_id"));
        assertEquals("openResult", names.get(1));
        assertEquals("IllegalStateException: no plugin", params.get(1).get("error"));
    }
}
