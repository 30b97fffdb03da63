/*
 * Sets out what a module controller offers. Callers can read its ModuleRegistry, request updates
 * with an optional callback, add and remove ProjectObservers, and destroy it. ProjectBuilder
 * configures and creates a controller, and RequestCallback reports the outcome of an update.
 */
package cn.norvavio.module;

import cn.norvavio.prefs.PrefsFactory;

import java.util.Map;

public interface ModuleController {

    ModuleRegistry getProjectConfig();

    void requestUpdate(boolean force);

    void requestUpdate(boolean force, int serverVersion, RequestCallback callback);

    /**
     * Result of requestUpdate: onFail carries the error code and message.
     */
    interface RequestCallback {
        void onSuccess();

        void onFail(int errorCode, String errorMsg);
    }

    /**
     * Sets a controller up; build initializes and returns it.
     */
    interface ProjectBuilder {
        ProjectBuilder setStatEnabled(boolean enable);

        ProjectBuilder setRequestInterval(long interval);

        ProjectBuilder setPrefsProvider(PrefsFactory provider);

        ProjectBuilder setFilterProvider(Cipher provider);

        ProjectBuilder setErrorCallback(ControllerConfig errorCallback);

        ProjectBuilder setUrl(String url);

        ModuleController build();
    }


    void addObserver(ProjectObserver observer);

    /**
     * ControllerTag has no members, so it only marks a type.
     */
    interface ControllerTag {}

    interface ControllerConfig {
        long getCoreChangeRequestDelayMills();

        Map<String, String> getFilterMap();

        Map<String, String> getCoreFilterMap();


    }

    /**
     * StateTag, like ControllerTag, declares no methods.
     */
    interface StateTag {}

    void removeObserver(ProjectObserver projectObserver);

    void destroy();

    /**
     * Both default methods do nothing, so implementers need to override them only if they use
     * these calls.
     */
    default void setEnabled(boolean enabled) {
    }

    default void applyState(boolean enabled, int index, StateTag stateTag) {
    }

}
