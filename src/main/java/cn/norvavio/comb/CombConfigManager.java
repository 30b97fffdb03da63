/*
 * Keeps one project's remote configuration current. Parsed data from a ProjectConfigStore is
 * cached as a ModuleRegistry per project id, and this code decides when to ask the server for
 * more, downloads and verifies it, stores it, and notifies observers and the change broadcaster.
 * Builder writes options and then calls initialize, which must run once before the public methods
 * do real work. requestUpdate throttles, asks for the server version, and passes the reply to
 * processRequestResult, which chooses to fetch now, delay, or fail with a code. Timestamps and the
 * last core filter map live in the "comb_config_all" preferences, keyed per project by projectKey.
 */
package cn.norvavio.comb;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.norvavio.comb.bean.ConfigBean;
import cn.norvavio.comb.bean.DataWrapper;
import cn.norvavio.comb.bean.ModuleBean;
import cn.norvavio.comb.bean.VersionBean;
import cn.norvavio.comb.broadcast.CombInnerEventBroadcast;
import cn.norvavio.comb.broadcast.DataChangeBroadcast;
import cn.norvavio.comb.stat.StatManager;
import cn.norvavio.comb.config.ConfigRequestManager;
import cn.norvavio.comb.config.ModuleProvider;
import cn.norvavio.comb.config.ProjectConfigStore;
import cn.norvavio.module.ConfigRequester;
import cn.norvavio.module.Cipher;
import cn.norvavio.module.ModuleController;
import cn.norvavio.module.ModuleRegistry;
import cn.norvavio.module.Project;
import cn.norvavio.module.ProjectConfig;
import cn.norvavio.module.ProjectListener;
import cn.norvavio.module.ProjectObserver;
import cn.norvavio.module.ProjectStore;
import cn.norvavio.module.ProjectUpdateListener;
import cn.norvavio.prefs.PrefsFactory;
import cn.norvavio.project.FilterMapProvider;
import cn.norvavio.update.DataChangeListener;
import cn.norvavio.update.DataChangeSender;
import cn.norvavio.update.ResultCallback;
import cn.norvavio.util.CombLog;
import cn.norvavio.util.Crypto;
import cn.norvavio.util.HashUtils;
import cn.norvavio.util.RequestTimeHelper;
import cn.norvavio.util.ServerUrls;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CombConfigManager implements ModuleController, DataChangeListener, ProjectUpdateListener {

    /**
     * Shared fallback when a caller passes no callback.
     */
    private static final DefaultRequestCallback defaultCallback = new DefaultRequestCallback();
    /**
     * Static, so every instance in the process shares it; notifyProjectUpdate sets it, and
     * onProjectUpdate compares it with the persisted value to decide whether a reload is needed.
     */
    private static long lastSyncTime = 0;
    protected ProjectStore store;
	protected ConfigRequester requester;

    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms; processRequestResult refetches once the previous
     * request is older than this, even when versions match.
     */
    protected long cacheDurationMillis = 7L * 24 * 60 * 60 * 1000;//7days cache 

    /**
     * The single project this instance serves, set by CombManager.getProjectBuilder;
     * getProjectConfig, dispatchRequest and projectKey use it, while other methods take a project
     * id argument.
     */
    int projectID;
    private Context context;

	/**
	 * 10 * 60 * 1000 = 600,000 ms; a non-forced requestUpdate made sooner than this after the
	 * stored last request fails with code 102.
	 */
	protected long requestIntervalMillis = 10L * 60 * 1000; //requestUpdate间隔至少10min以上

	DataChangeSender changeBroadcast; // 用于发送动态更新信息
    private CombInnerEventBroadcast innerEventBroadcast;

    /**
     * Built with a null config as a default; initialize replaces it when a ControllerConfig is
     * given, before the requester is created, so change detection and request parameters use the
     * same holder.
     */
    private FilterMapProvider coreFilterHolder = new FilterMapProvider(null);
    /**
     * Registry per project id, read and replaced only while holding the store monitor;
     * loadProjectConfig stores ModuleRegistry.NONE when the store has no project.
     */
    private SparseArray<ModuleRegistry> projectConfigs = new SparseArray<>();
    /**
     * Ids whose load has been reported, replayed by addObserver so an observer added later still
     * receives onLoad.
     */
    private Set<Integer> loadedProjects = new HashSet<>();
    private volatile boolean initialized = false;

    /**
     * Copy-on-write lets the notify loops iterate while observers are added or removed without a
     * ConcurrentModificationException.
     */
    private List<ProjectObserver> listeners = new CopyOnWriteArrayList<>();

    private PrefsFactory prefsProvider;
    private Cipher sourceProvider = Crypto.INSTANCE;
    boolean statEnabled = false;
    /**
     * Lets initCombStat run its body at most once per instance.
     */
    private AtomicBoolean combStatInitialized = new AtomicBoolean(false);


    /**
     * Handles a successful reply whose data is null, which means local data already matches the
     * server. It saves the bean with null raw string and bytes, reloads the project from the store
     * and rebuilds its registry, then notifies. It returns true only on that path. If saving
     * throws, the error is logged and false is returned; fetchConfig then tries checkDataValid,
     * which also fails because data is null, so the caller gets code 103.
     */
    static boolean saveConfigData(CombConfigManager self, int projectID, boolean successValue,
                                  ConfigBean<ProjectConfig> object) {
        if (successValue
                && object != null
                && object.data == null) {
            // 返回数据为空, 说明本地数据和服务端一致
            try {
                // Reload and registry rebuild share one lock, so getProjectConfig, which takes the
                // same lock, cannot read projectConfigs between the two steps.
                synchronized (self.store) {
                    ((ProjectConfigStore)self.store).saveData(projectID, null, null, object);
                    ((ProjectConfigStore)self.store).reloadProject(projectID);
                    self.loadProjectConfig(projectID);
                }

                // Notification runs outside the lock, so observer callbacks do not block other
                // store users.
                self.notifyProjectUpdate(projectID, object.version, ((ProjectConfigStore)self.store).getSaveDataIndex(projectID));
                return true;
            } catch (Exception e) {
                CombLog.logErrorWithThrowable("", e);
            }
        }

        return false;
    }

    /**
     * An empty current map never counts as a change. Example: stored "a=1" and current "" gives
     * false; stored "" and current "a=1" gives true, so the first non-empty map counts as changed.
     */
    private boolean isCoreFilterMapChanged() {
        String lastCoreFilterMap = prefsProvider.get(context, "comb_config_all")
                .getString(projectKey("sp_key_project_last_core_filter_map"), "");
        String curCoreFilterMap = coreFilterHolder.getCoreFilterMapString();
        if (!TextUtils.isEmpty(curCoreFilterMap) && !curCoreFilterMap.equals(lastCoreFilterMap)) {
            return true;
        }
        CombLog.logInfo(projectID, "isCoreFilterMapChange:" + lastCoreFilterMap + " cur :" + curCoreFilterMap);
        return false;
    }


    /**
     * Throws if called twice. prefsProvider must exist before the store is built because the store
     * uses it. The flag is set last, so methods that check it refuse work until everything is
     * ready.
     */
    protected void initialize(Context context, int[] configIDs, String url,
			ControllerConfig config) {
        if (initialized) {
            throw new IllegalStateException("不能多次初始化");
        }
        this.context = context;
        if(prefsProvider == null)
        {
            prefsProvider = new PrefsFactory.DefaultPrefsFactory();
        }

        // The url argument is resolved as a path under the app's files directory and handed to the
        // store.
        store = new ProjectConfigStore(context, configIDs, new File(context.getFilesDir(), url).getAbsolutePath(),
                prefsProvider,
                sourceProvider, new ProjectListener() {
            @Override
            public void onLoad(int projectID) {
                // Observers are told first, then the id is recorded for replay to later observers,
                // then stat setup is attempted.
                notifyProjectLoaded(projectID);
                loadedProjects.add(projectID);
                initCombStat(CombConfigManager.this);
            }
        });
        // Initial registries are built under the same lock that guards projectConfigs elsewhere.
        synchronized (store) {
            for (int projectID : configIDs) {
                loadProjectConfig(projectID);
            }
        }

        if (config != null) {
            coreFilterHolder = new FilterMapProvider(config);
        }

        requester = new ConfigRequestManager(context, sourceProvider,
                prefsProvider,
                coreFilterHolder);

        initialized = true;
	}

    /**
     * Callers hold the store monitor, because this reads the store and writes projectConfigs.
     */
    private void loadProjectConfig(int projectID) {
        Project project = ((ProjectConfigStore)store).getProject(projectID);
        ModuleRegistry registry = ModuleRegistry.NONE;
        if (project != null) {
            registry = new ModuleProvider(projectID, project);
        }
        projectConfigs.put(projectID, registry);
    }

    private void notifyProjectLoaded(int projectID) {
        for (ProjectObserver listener : listeners) {
            if (listener != null) {
                listener.onLoad(projectID);
            }
        }
    }

    /**
     * Only clears observers and resets the flag. The store and registries stay, and since the flag
     * is false again, public methods afterwards behave as uninitialized and initialize may run
     * again.
     */
    @Override
    public void destroy() {
        if (!initialized) {
            return;
        }
        listeners.clear();
        initialized = false;
        StatManager.getInstance();
    }

    /**
     * Persisting the sync time first keeps the stored value equal to the static one, so when this
     * broadcast reaches onProjectUpdate on an instance sharing that static value, it finds no
     * change and skips a second reload.
     */
    private void notifyProjectUpdate(int projectID, int version, int dataChanged) {
        lastSyncTime = System.currentTimeMillis();
        prefsProvider.get(context, "comb_config_all")
                .edit()
                .putLong(projectKey("last_sync_data_time"), lastSyncTime)
                .commit();

        if (changeBroadcast != null) {
            ((DataChangeBroadcast) changeBroadcast).sendDataChange(projectID, version, dataChanged);
        }

        for (ProjectObserver listener : listeners) {
            if (listener != null) {
                listener.onUpdate(projectID);
            }
        }

        // Recording the current core filter map after an update makes isCoreFilterMapChanged
        // return false until the map changes again.
        String curCoreFilterMap = coreFilterHolder.getCoreFilterMapString();
        prefsProvider.get(context, "comb_config_all")
                .edit()
                .putString(projectKey("sp_key_project_last_core_filter_map"), curCoreFilterMap)
                .commit();

        CombLog.logInfo(this.projectID,"updateCoreFilterMap"+curCoreFilterMap);
        CombLog.logError("notifyUpdate projectID: " + projectID + "  version:" + version);
    }

    /**
     * Passes only for a successful reply with non-null bean, data and raw string whose MD5 matches
     * the bean's md5 ignoring case; every other case logs and returns false.
     */
    static boolean checkDataValid(CombConfigManager self, boolean changed, ConfigBean<ProjectConfig> object,
                                  String rawStr) {
        if (changed
                && object != null
                && object.data != null
                && rawStr != null) {
            //校验md5
            String rawStrMd5 = HashUtils.md5(rawStr);
            if (rawStrMd5.equalsIgnoreCase(object.md5)) {
                return true;
            } else {
                CombLog.logError("rawStrMd5: " + rawStrMd5);
            }
        }
        CombLog.logError("checkDataValid: false");
        return false;
    }

	/**
	 * Never returns null: it returns NONE before initialization and when no registry exists for
	 * this instance's projectID.
	 */
	@Override
	public ModuleRegistry getProjectConfig() {
		if (!initialized) {
            CombLog.logErrorWithThrowable("请先调用Builder.build()方法, 进行初始化设置", new IllegalStateException());
			return ModuleRegistry.NONE;
		}
		synchronized (store) {
			ModuleRegistry projectConfigManager = projectConfigs.get(projectID);
			if (projectConfigManager == null) {
				projectConfigManager = ModuleRegistry.NONE;
				CombLog.logError("projectConfigManager == null : "+projectID);
			}
			return projectConfigManager;
		}
	}

	@Override
    public void removeObserver(ProjectObserver observer) {
		if (!initialized) {
            CombLog.logErrorWithThrowable("请先调用Builder.build()方法, 进行初始化设置", new IllegalStateException());
			return;
		}
        if (observer != null) {
            listeners.remove(observer);
        }
	}

    /**
     * Ignores requests for other projects. It fetches only if the core filter map still differs
     * from the stored one, and it unregisters innerEventBroadcast whether or not a fetch started.
     */
    public void dispatchRequest(int projectId, VersionBean versionBean) {

        CombLog.logInfo(projectID, "sendRequestCommand:" + projectId + " curProjectID :" + projectID);
        if (projectId != projectID) {
            return;
        }
        if (isCoreFilterMapChanged()) {
            fetchConfig(projectId, versionBean, defaultCallback);
        }
        if (innerEventBroadcast != null) {
            innerEventBroadcast.unregister();
        }
    }


	/**
	 * Loads that happened earlier are replayed immediately. The list allows duplicates, so adding
	 * the same observer twice makes it receive each event twice.
	 */
	@Override
    public void addObserver(ProjectObserver observer) {
		if (!initialized) {
            CombLog.logErrorWithThrowable("请先调用Builder.build()方法, 进行初始化设置", new IllegalStateException());
			return;
		}
		if (observer != null) {
			listeners.add(observer);
            for (int projectID : loadedProjects) {
                observer.onLoad(projectID);
            }
		}
    }

	/**
	 * 采用静默方式, 本地服务数据的版本号更改,通知config模块
	 */
	@Override
	public void onProjectUpdate(final int projectID, final int version, int dataChanged) {//服务端更新，组件也可更新本地配置
        if (!initialized) {
            CombLog.logErrorWithThrowable("请先调用Builder.build()方法, 进行初始化设置", new IllegalStateException());
            return;
        }
        CombLog.logInfo(CombConfigManager.this.projectID, "onProjectUpdate:" + projectID + " projectVersion:" + version);

        Project project = ((ProjectConfigStore)store).getProject(projectID);
		if(project == null){
			return;
		}

        // Example: this instance synced at 1000, so the static and stored values are both 1000 and
        // nothing reloads. If another writer stored 2000, then 1000 differs from 2000, the static
        // value becomes 2000, and the project is reloaded and observers get onUpdate.
        long newSyncTime = prefsProvider.get(context, "comb_config_all")
                .getLong(projectKey("last_sync_data_time"), 0);

        if (lastSyncTime != newSyncTime) {
            lastSyncTime = prefsProvider.get(context, "comb_config_all")
                    .getLong(projectKey("last_sync_data_time"), 0);

            synchronized(store){
                ((ProjectConfigStore)store).reloadProject(projectID);
                loadProjectConfig(projectID);
            }
            for (ProjectObserver projectObserver : listeners) {
                if (projectObserver != null) {
                    projectObserver.onUpdate(projectID);
                }
            }
        } else {
            CombLog.logInfo(CombConfigManager.this.projectID, "onProjectUpdate: not change");
        }

	}

    /**
     * Checks run in order and the first match wins: local version older than server, registry
     * disabled, forced, last request older than cacheDurationMillis, core filter map changed
     * (delay handling), else code 104. The enabled check uses this instance's own registry.
     * Example: local 3, server 5 fetches. Local 5, server 5, enabled, not forced, last request one
     * day ago, map unchanged fails with 104.
     */
    static void processRequestResult(CombConfigManager self,
                                     final boolean force, final int projectId,
                                     VersionBean versionBean, long lastRequestTime,
                                     RequestCallback callback) {

        int currentVersion = ((ProjectConfigStore)self.store).getVersion(projectId);
        CombLog.logInfo(self.projectID, "requestConfig: force:" + force + "serverVersion:" + versionBean.version +
                " curVersion:" + currentVersion);

        if (currentVersion < versionBean.version) {
            CombLog.logInfo(self.projectID, "curVersion :" + currentVersion
                    + " new version :" + versionBean.version);
            StatManager.getInstance();

            self.fetchConfig(projectId, versionBean, callback);
        } else if (!self.getProjectConfig().isEnabled()) {
            StatManager.getInstance();
            self.fetchConfig(projectId, versionBean, callback);

        } else if (force) { //强制请求, 不论core_filter_map是否变更
            StatManager.getInstance();
            // In the forced branch the result is ignored; the fetch happens either way.
            self.isCoreFilterMapChanged();
            self.fetchConfig(projectId, versionBean, callback);
        } else {
            if (System.currentTimeMillis() - lastRequestTime
                    > self.cacheDurationMillis) {//更新时间大于七天，则重新拉取
                CombLog.logInfo(self.projectID, "now:"
                        + System.currentTimeMillis() + " last:"
                        + lastRequestTime);
                StatManager.getInstance();
                self.fetchConfig(projectId, versionBean, callback);
            } else {
                if (self.isCoreFilterMapChanged()) {
                    StatManager.getInstance();

                    // The stored value read here acts as a due time, with 0 meaning none is
                    // scheduled. Since the current time is always at least 0, a value of 0 starts
                    // a new delay. A non-zero value already passed fetches now. A future value
                    // means the delay is still running.
                    self.innerEventBroadcast = new CombInnerEventBroadcast(self.context, self.prefsProvider, self);
                    long requestTime = self.innerEventBroadcast.getLastRequestTime(self.projectID);
                    CombLog.logInfo(self.projectID, "isInCoreFilterMapRequestDelayTime: requestTime:" + requestTime);
                    if(System.currentTimeMillis() >= requestTime){//已经到达延迟时间
                        if(self.innerEventBroadcast.getLastRequestTime(self.projectID) != 0){
                            CombLog.logInfo(self.projectID,"CoreFilterMapRequest: 到达延迟时间");
                            self.fetchConfig(projectId, versionBean, callback);
                            return;
                        }else{
                            self.innerEventBroadcast.startCoreFilterMapRequestDelay(self.context, self.coreFilterHolder.getCoreChangeRequestDelayMills(), projectId, versionBean);
                        }
                    }else{//仍在延迟时间内,不拉取配置
                        CombLog.logInfo(self.projectID, self.innerEventBroadcast + "isInCoreFilterMapRequestDelayTime");
                    }

                    // Reached both when a delay was just started and when one is still running;
                    // the branch that fetches returns before this.
                    callback.onFail(106,"延迟请求");
                } else {
                    callback.onFail(104, "没有新数据");
                }
            }
        }
    }


    /**
     * Checks run in order: a null callback becomes the default, then an uninitialized manager
     * fails with 101, then a non-forced call within requestIntervalMillis fails with 102. Example:
     * interval 600,000, last request 1,000,000, now 1,300,000, difference 300,000, so it fails
     * with 102. The new request time is stored before the version check, so even a 104 result
     * counts toward the interval.
     */
    @Override
    public void requestUpdate(final boolean force, final int serverVersion, RequestCallback callback) {
        CombLog.logInfoWithError(projectID, "requestUpdate:", new IllegalStateException("无锅"));
        final RequestCallback requestCallback = callback != null ? callback : defaultCallback;
        if (!initialized) {
            CombLog.logErrorWithThrowable("请先调用getBuilder()方法, 进行初始化设置", new IllegalStateException());
            requestCallback.onFail(101, "请先调用getBuilder()方法, 进行初始化设置");
            return;
        }
        if (!force) {
            if (System.currentTimeMillis() - getLastRequestTime() < requestIntervalMillis) {//判断间隔时间
                CombLog.logInfo(projectID, "时间间隔不足: 上次请求" + getLastRequestTime() + "   当前时间: " + System.currentTimeMillis());
                requestCallback.onFail(102, "时间间隔不足");
                return;
            }
        } else {
            CombLog.logInfo(projectID, "isMinRequestValid: force request");
        }

        // Must be read before the write below. Otherwise processRequestResult would see an age
        // near zero and never take the cache-expiry branch.
        final long lastRequestTime = getLastRequestTime();
        final long curRequestTime = System.currentTimeMillis();
        prefsProvider.get(context, "comb_config_all")
                .edit()
                .putLong(projectKey("last_update_data_time"), curRequestTime)
                .commit();

        CombLog.logInfo(projectID, "updateRequestTime" + curRequestTime);

        final int projectId = projectID;
        final int currentProjectVersion = ((ProjectConfigStore)store).getVersion(projectId);
        // A positive serverVersion that is not newer ends the call, for example 4 against a local
        // 4. requestUpdate(boolean) passes -1, so its calls always reach the server.
        if (serverVersion > 0 && serverVersion <= currentProjectVersion) {
            requestCallback.onFail(104, "没有新数据");
            return;
        }

        File projectFile = ((ProjectConfigStore)store).getProjectFile(projectID);
        // Sends -1 instead of the stored version when the data file is missing or empty.
        int projectVersion = projectFile.exists()
                && projectFile.length() > 0 ? currentProjectVersion : -1;

        ((ConfigRequestManager) requester).requestVersion(projectId, projectVersion,
                new ResultCallback<DataWrapper<VersionBean>>() {
                    @Override
                    public void onResponse(boolean success, DataWrapper<VersionBean> result) {
                        CombLog.logInfo(0, "requestUpdateAsyn -- onResponse : success = "
                                + success + ",result = " + result);
                        // For code 1110, the result is passed on with the local version as the
                        // server version. The first branch of processRequestResult then cannot
                        // match, and the decision rests on enabled, force, age and core filter
                        // map.
                        if(success && result != null && result.code == 1110){
                            VersionBean data = new VersionBean();
                            data.version = ((ProjectConfigStore) store).getVersion(projectID);
                            processRequestResult(CombConfigManager.this, force, projectId, data,
                                    lastRequestTime, requestCallback);
                            return;
                        }

                        // Any other failed or empty reply ends with code 105.
                        if (!success || result == null || result.data == null) {
                            requestCallback.onFail(105, "请求失败");
                            return;
                        }
                        // The server's VersionBean is filled with local state before deciding.
                        VersionBean data = result.data;
                        data.versionRawStr = getRawString();
                        data.projectID = projectID;
                        data.projectVersion = ((ProjectConfigStore) store).getVersion(projectID);
                        data.projectMD5 = ((ProjectConfigStore) store).getMd5(projectID);
                        data.projectFile = ((ProjectConfigStore) store).getProjectFile(projectID).getAbsolutePath();
                        processRequestResult(CombConfigManager.this, force, projectId, result.data,
                                lastRequestTime, requestCallback);
                    }
                });
    }

    private void fetchConfig(final int projectId, VersionBean quickFilterVersionBean, final RequestCallback callback) {

        // Writes 0 as the saved request time for this instance's projectID before each fetch.
        RequestTimeHelper.saveRequestTime(context, prefsProvider, projectID, 0L);
        StatManager.getInstance();

        int currentProjectVersion = ((ProjectConfigStore)store).getVersion(projectId);
        // Sends -1 instead of the stored version while this instance's registry is disabled.
        if (!getProjectConfig().isEnabled()) {
            currentProjectVersion = -1;
        }
        int version = currentProjectVersion;
        ((ConfigRequestManager) requester).requestProjectConfig(projectId, ((ProjectConfigStore)store).getMd5(projectId),
                version, quickFilterVersionBean, getFilterMap(),
                new ResultCallback<ConfigBean<ProjectConfig>>() {
                    @Override
                    public void onResponse(boolean successValue, ConfigBean<ProjectConfig> object) {
                        // A reply is tried first as "unchanged", then as new data passing the MD5
                        // check, and otherwise fails with 103. For new data the registry is built
                        // straight from object.data instead of being reloaded from the store. An
                        // IOException while saving also ends with 103.
                        if (saveConfigData(CombConfigManager.this, projectId, successValue, object)) {
                            CombLog.logInfo(CombConfigManager.this.projectID,"processSameVersionData");
                            callback.onSuccess();
                            if (object != null) {
                                StatManager.getInstance();
                            }
                        } else if (checkDataValid(CombConfigManager.this, successValue, object, getRawString())) { //数据是成功的
                            try {

                                synchronized (store) {
                                    ((ProjectConfigStore)store).saveData(projectId, getRawString(), getRawBytes(), object);
                                    projectConfigs.put(projectId, new ModuleProvider(projectId, object.data));
                                }

                                notifyProjectUpdate(projectId, object.version, ((ProjectConfigStore)store).getSaveDataIndex(projectId));

                                callback.onSuccess();
                                StatManager.getInstance();
                            } catch (IOException e) {
                                CombLog.logErrorWithThrowable("", e);
                                callback.onFail(103, "数据错误");//数据写入失败
                            }
                        } else { //连接服务器失败或者数据错误
                            callback.onFail(103, "数据错误");
                        }
                    }
                });
    }

	// -----------------Util Methods---------------------

	static void initCombStat(CombConfigManager self) {
        // Runs only when stats are enabled, and the compare-and-set lets just the first onLoad
        // enter. If the module bean found for that group has comb_stat_enable set to false, it
        // returns early, and since the flag is already set it is never retried.
        if(self.statEnabled && self.combStatInitialized.compareAndSet(false, true)){

            ModuleBean moduleBean = self.getProjectConfig().getMaxPriorityModuleBeansFromMG(11278);
            if (moduleBean != null && moduleBean != ModuleRegistry.EMPTY_MODULE) {
                if (!moduleBean.getValueSafe("comb_stat_enable", true)) {
                    CombLog.logError("initCombStat---moduleBean.isEnabled-false==" + moduleBean.getValueSafe("comb_stat_enable", true));
                    return;
                }
            }
            CombLog.logError("initCombStat---moduleBean.isEnabled-true,curProjectID:" + self.projectID);
            StatManager.getInstance();
            StatManager.getInstance();
        }
    }

    /**
     * Uses -1 as the server version, so the version shortcut in the three-argument form is
     * skipped.
     */
    @Override
	public void requestUpdate(boolean force) {
		requestUpdate(force, -1, defaultCallback);
    }

    /**
     * Package-private; CombManager.getProjectBuilder creates instances and fills projectID,
     * statEnabled and changeBroadcast before build.
     */
    CombConfigManager() {
    }

    /**
     * 获取上次请求更新时间
     */
    private long getLastRequestTime() {
        // Defaults to 0 when nothing is stored, so the first non-forced request always passes the
        // interval check.
        long lastRequestTime = prefsProvider.get(context, "comb_config_all")
                .getLong(projectKey("last_update_data_time"), 0);
        CombLog.logInfo(projectID, "getLastRequestTime" + lastRequestTime);
        return lastRequestTime;
    }

    /**
     * Used when a caller passes no callback; it only logs the outcome.
     */
    private static class DefaultRequestCallback implements RequestCallback {
        public void onSuccess() {
            CombLog.logInfo(0," DefaultOnRequestCallback onSuccess");
        }

        public void onFail(int errorCode, String errorMsg) {
            CombLog.logInfo(0," DefaultOnRequestCallback onFail" + errorCode + "  " + errorMsg);
        }

    }

    /**
     * Example: "last_sync_data_time" with projectID 7 gives "last_sync_data_time_7", so several
     * instances can share the one preferences file.
     */
    private String projectKey(String key) {
        return key + "_" + projectID;
    }

    /**
     * Entries from the regular map win on equal keys because they are put second. Example: core
     * {a=1, b=2} and map {b=3} give {a=1, b=3}. If only one map is non-null, that map itself is
     * returned; if both are null, the result is null.
     */
    private Map<String, String> getFilterMap() {
        FilterMapProvider filterProvider = coreFilterHolder;
        Map<String, String> coreMap = filterProvider.getCoreFilterMap();
        Map<String, String> map = filterProvider.getFilterMap();

        if (coreMap != null) {
            if (map == null) {
                map = coreMap;
            } else {
                Map<String, String> union = new HashMap<>(coreMap.size() + map.size());
                union.putAll(coreMap);
                union.putAll(map);
                map = union;
            }
        }
        return map;
    }

    /**
     * Setters write straight into the manager's fields, and build calls initialize, so building
     * the same Builder twice throws. context and ids are filled in by CombManager.
     */
    public static final class Builder implements ProjectBuilder {
        CombConfigManager manager;
        Context context;

        int[] ids = {};
	    String url = ServerUrls.DEFAULT_URL;
		ControllerConfig errorCallback = null;

        Builder(CombConfigManager manager) {
            this.manager = manager;
        }

        public ProjectBuilder setStatEnabled(boolean enable){
            manager.statEnabled = enable;
            return this;
        }

        public ProjectBuilder setRequestInterval(long interval){
            manager.requestIntervalMillis = interval;
            return this;
        }
        /**
         * 设置PrefProvider,用于数据持久化
         * <p/>
         * 默认使用SharedPreferences
         */
        public ProjectBuilder setPrefsProvider(PrefsFactory provider){
            // Leaving it null lets initialize create the SharedPreferences-based default.
            manager.prefsProvider = provider;
            return this;
        }

        public ProjectBuilder setFilterProvider(Cipher provider){
            // A null provider keeps the current Cipher.
            if(provider != null){
                manager.sourceProvider = provider;
            }
            return this;
        }
        public ProjectBuilder setErrorCallback(ControllerConfig errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public ProjectBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

	    public ModuleController build() {
		    manager.initialize(context, ids, url, errorCallback);
		    return manager;
	    }
    }
}
