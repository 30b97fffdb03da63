/*
 * Holds one ModuleController per project id for the process. getProjectBuilder creates a
 * CombConfigManager, registers it under the id even before it is built, and fills the builder with
 * the stored context, that single id and the shared DataChangeBroadcast. Because those values are
 * copied when the builder is created, init should run first. Change broadcasts are routed back to
 * the registered manager's onProjectUpdate, and unknown ids get DEFAULT_MANAGER, which only logs.
 */
package cn.norvavio.comb;

import android.content.Context;

import cn.norvavio.comb.broadcast.DataChangeBroadcast;
import cn.norvavio.comb.setting.CombConfig;
import cn.norvavio.module.ModuleController;
import cn.norvavio.module.ModuleRegistry;
import cn.norvavio.module.ProjectObserver;
import cn.norvavio.update.DataChangeListener;
import cn.norvavio.util.CombLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("unused")
public final class CombManager {

    public static final ModuleController DEFAULT_MANAGER = new DefaultCombConfigManager();
    private static final CombManager INSTANCE = new CombManager();
    /**
     * 缓存管理者
     */
    private Map<Integer, ModuleController> configManagers = new ConcurrentHashMap<>();
    private volatile CombConfig setting = new CombConfig.CombConfigBuilder().build();
    private Context context;
    /**
     * 用于通知外部config数据发生变化
     */
    private DataChangeBroadcast dataChangeBroadcast;

	private CombManager() {

    }

    public static CombManager getInstance() {
        return INSTANCE;
    }

    public CombConfig getSetting() {
        return setting;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Never returns null; a registered manager is returned even if its builder was never built,
     * and that manager then refuses work as uninitialized.
     */
    public ModuleController getConfigManager(int projectId) {
        ModuleController configManager = configManagers.get(projectId);
		if (configManager == null) {
            CombLog.logInfo(0,"configManager == null 返回默认");
			configManager = DEFAULT_MANAGER;
		}
		return configManager;
	}

    public ModuleController.ProjectBuilder getProjectBuilder(int projectId) {

        CombLog.logInfo(0, "getProjectBuilder: " + projectId);
        CombConfigManager manager = new CombConfigManager();
        // Calling again for the same id replaces the earlier manager in the map.
        configManagers.put(projectId, manager);

        CombConfigManager.Builder builder = new CombConfigManager.Builder(manager);
        builder.context = context;
        builder.ids = new int[]{projectId};
        builder.manager.projectID = projectId;
        builder.manager.statEnabled = false;
        // Null if init has not run yet, in which case notifyProjectUpdate sends no broadcast.
        builder.manager.changeBroadcast = dataChangeBroadcast;
        return builder;
    }

    public void init(Context context, CombConfig setting) {
        this.context = context;
        if (setting != null) {
            this.setting = setting;
        }

        dataChangeBroadcast = new DataChangeBroadcast(context, new DataChangeListener() {
            @Override
            public void onProjectUpdate(int projectID, int version, int dataChanged) {
                // 通知项目方
                ModuleController configManager = getConfigManager(projectID);
                // DefaultCombConfigManager is not a DataChangeListener, so events for unregistered
                // ids are dropped.
                if (configManager instanceof DataChangeListener) {
                    ((DataChangeListener)configManager).onProjectUpdate(projectID, version, dataChanged);
                }
            }
        });

        CombLog.logInfo(0, "initComb");
    }

    public static class DefaultCombConfigManager implements ModuleController {

        @Override
        public void requestUpdate(boolean force) {
            CombLog.logInfo(0, "DefaultCombConfigManager requestUpdate");
        }

        @Override
        public void addObserver(ProjectObserver listener) {
            CombLog.logInfo(0, "DefaultCombConfigManager registerOnDataChangeListeners");
        }

        @Override
        public void destroy() {
            CombLog.logInfo(0, "DefaultCombConfigManager destroy");
        }

        @Override
        public void requestUpdate(boolean force, int serverVersion, RequestCallback callback) {
            CombLog.logInfo(0, "DefaultCombConfigManager requestUpdate:serverVersion" + serverVersion);
        }

        @Override
        public ModuleRegistry getProjectConfig() {
            return ModuleRegistry.NONE;
        }

        @Override
        public void removeObserver(ProjectObserver listener) {
            CombLog.logInfo(0, "DefaultCombConfigManager unregisterOnDataChangeListeners");
        }
    }
}
