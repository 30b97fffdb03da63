package cn.norvavio.module;

import java.util.Map;

public interface ModuleController {

    ModuleRegistry getProjectConfig();


    void addObserver(ProjectObserver observer);

    /**
     * Empty marker interface that declares no members.
     */
    interface ControllerTag {}

    interface ControllerConfig {
        long getCoreChangeRequestDelayMills();

        Map<String, String> getFilterMap();

        Map<String, String> getCoreFilterMap();


    }

    /**
     * Also an empty marker; it is passed to applyState.
     */
    interface StateTag {}

    void removeObserver(ProjectObserver projectObserver);

    void destroy();

    void setEnabled(boolean enabled);

    void applyState(boolean enabled, int index, StateTag stateTag);

}
