/*
 * Fetches a project's configuration from the server in two steps: requestVersion asks for version
 * information, then requestProjectConfig posts the encrypted md5, version and filters to fetch the
 * configuration itself. Both requests build their query through appendQuery and send an
 * X-Ratelimit-Pass header chosen by ratelimitPass. When a request fails, its callback asks the
 * shared sessionHelper for a retry delay; if a retry is scheduled, the same public method runs
 * again with the original arguments. A successful config response gets the version fields copied
 * in from the VersionBean, then dispatchResponse picks a Processor by retType to build the
 * caller's ConfigBean.
 */
package cn.norvavio.comb.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.norvavio.app.HttpExecutor;
import cn.norvavio.builder.StringBuilders;
import cn.norvavio.comb.CombManager;
import cn.norvavio.comb.bean.ConfigBean;
import cn.norvavio.comb.bean.DataWrapper;
import cn.norvavio.comb.bean.VersionBean;
import cn.norvavio.comb.impl.helper.ProjectPatchHelper;
import cn.norvavio.prefs.PrefsFactory;
import cn.norvavio.project.FilterMapProvider;
import cn.norvavio.project.ProjectRequestHelper;
import cn.norvavio.module.Cipher;
import cn.norvavio.module.ConfigRequester;
import cn.norvavio.module.ProjectConfig;
import cn.norvavio.update.BaseRequest;
import cn.norvavio.update.DecryptedRequest;
import cn.norvavio.update.DefaultProjectHandler;
import cn.norvavio.update.DiffUpdateProcessor;
import cn.norvavio.update.FallbackProcessor;
import cn.norvavio.update.FullUpdateProcessor;
import cn.norvavio.update.Processor;
import cn.norvavio.update.ProcessorProvider;
import cn.norvavio.update.ResultCallback;
import cn.norvavio.util.CombLog;
import cn.norvavio.util.ServerUrls;
import cn.wpsx.support.base.net.request.HttpRequest;

import cn.norvavio.moffice.util.CommonLogger;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class ConfigRequestManager implements ConfigRequester {
    private final Context context;
    /**
     * Every request callback and processor gets this Cipher, and requestProjectConfig also uses it
     * to encrypt the request body.
     */
    private final Cipher params;
    private final PrefsFactory prefsProvider;
    /**
     * The context, prefsProvider and filterMapProvider may be null. If any of them is null,
     * ratelimitPass skips the filter-map comparison.
     */
    private final FilterMapProvider filterMapProvider;

    /**
     * Both inner callbacks use this helper, through their manager reference, to compute retry
     * delays and schedule replays.
     */
    ProjectRequestHelper sessionHelper = new ProjectRequestHelper();

    public ConfigRequestManager(Context context, Cipher params, PrefsFactory prefsProvider, FilterMapProvider filterMapProvider) {
        super();
        this.context = context;
        this.params = params;
        this.prefsProvider = prefsProvider;
        this.filterMapProvider = filterMapProvider;
    }

    /**
     * Copies the download and project-file fields from the version response onto the config
     * response so the processors can read them. It does nothing if either bean is null, and it
     * leaves the version field alone.
     */
    static void copyVersion(ConfigRequestManager instance, ConfigBean<ProjectConfig> tempBean, VersionBean versionBean) {
        if (tempBean != null && versionBean != null) {
            tempBean.retType = versionBean.retType;
            tempBean.url = versionBean.url;
            tempBean.diff_url = versionBean.diff_url;
            tempBean.diff_ver = versionBean.diff_ver;
            tempBean.md5 = versionBean.md5;
            tempBean.versionRawStr = versionBean.versionRawStr;
            tempBean.projectID = versionBean.projectID;
            tempBean.projectMD5 = versionBean.projectMD5;
            tempBean.projectVersion = versionBean.projectVersion;
            tempBean.projectFile = versionBean.projectFile;
        }
    }

    /**
     * Returns "10" when no version is held yet (zero or negative). Returns "5" when a non-empty
     * current core filter map differs from the map stored for this project in comb_config_all.
     * Otherwise returns "0". Example: version 4, stored map "a", current map "b" gives "5". An
     * empty current map never counts as a change.
     */
    private String ratelimitPass(int projectId, int version) {
        if (version <= 0) {
            return "10";
        }

        // 核心过滤条件变化时使用不同的限流通行值
        if (this.prefsProvider != null
            && this.context != null
            && this.filterMapProvider != null) {
            SharedPreferences s = this.prefsProvider.get(this.context, "comb_config_all");
            String lastFilterMap = s
                .getString("sp_key_project_last_core_filter_map_" + projectId, "");

            String curFilterMap = this.filterMapProvider.getCoreFilterMapString();
            if (!TextUtils.isEmpty(curFilterMap) && !curFilterMap.equals(lastFilterMap)) {
                return "5";
            }

            // This is reached only when the map is unchanged or empty, so the log shows the pair
            // that produced "0".
            CombLog.logInfo(projectId, "isCoreFilterMapChange:" + lastFilterMap + " cur :"
                    + curFilterMap);
        }

        return "0";
    }

    /**
     * This starts the query string with '?', so it must run first and the URL must not already
     * contain a query. client_ver comes from the global CombManager header provider.
     */
    private void appendQuery(StringBuilder url, int version) {
        // 固定一些参数
        url.append("?client_ver=").append(CombManager.getInstance().getSetting().getHeaderProvider().getClientVer());
        url.append("&fotmat_type=").append(0);
        url.append("&compress=").append(0);
        url.append("&ver=").append(version);
        url.append("&skv=").append("1665471000");
    }

    /**
     * 拉取comb版本信息
     * @param projectId 业务id
     * @param version 老版本号
     * @param callback 结果回调
     */
    public void requestVersion(int projectId, final int version, ResultCallback<DataWrapper<VersionBean>> callback) {
        CombLog.logInfo(0, "requestUpdate");
        Map<String, String> headers = CombManager.getInstance().getSetting().getHeaderProvider()
                .getRequestHeadExt(ServerUrls.getBaseUrl() + "/" + projectId + "/ver", projectId, version);
        StringBuilder url = new StringBuilder(ServerUrls.getVersionBaseUrl() + "/" + projectId + "/ver");
        this.appendQuery(url, version);

        // 区分是否是第一次拉取
        StringBuilder urlSb = url.append("&diff_on=").append(version > 0 ? "true" : "false");

        // Example: projectId 7 and version 3 give
        // .../7/ver?client_ver=<ver>&fotmat_type=0&compress=0&ver=3&skv=1665471000&diff_on=true&diff_ver=1.
        // With version 0 the query has ver=0 and diff_on=false.
        urlSb.append("&diff_ver=").append(1);

        Type dataType = new TypeToken<DataWrapper<VersionBean>>() {
        }
                .getType();
        // The result arrives only through VersionRequestCallback, which keeps projectId and
        // version so it can retry.
        HttpExecutor.execute(new HttpRequest.HttpRequestBuilder()
                .addHeader("X-Ratelimit-Pass", this.ratelimitPass(projectId, version))
                .addHeaders(headers)
                .url(urlSb.toString())
                .requestMethod(0)
                .callback(new VersionRequestCallback(this, callback, dataType, this.params, projectId, version))
                .build());
    }

    class VersionRequestCallback extends BaseRequest<DataWrapper<VersionBean>> {
        final int projectId;
        final int version;
        final ConfigRequestManager manager;

        VersionRequestCallback(ConfigRequestManager instance, ResultCallback<DataWrapper<VersionBean>> cb, Type dataType, Cipher params, int projectId, int version) {
            super(cb, dataType, params);
            this.manager = instance;
            this.projectId = projectId;
            this.version = version;
        }

        @Override
        public void onFailure(HttpRequest request, int code, int type, Exception e) {
            // If the failed response yields a positive delay and scheduleRetry accepts the task,
            // the failure is not reported and the request is replayed later. Otherwise BaseRequest
            // reports the failure to the caller. The replay builds a new request, so headers and
            // the rate-limit value are computed again.
            int delayTime = manager.sessionHelper.getRetryDelay(request.getResponse());
            if (delayTime > 0 && this.manager.sessionHelper.scheduleRetry(delayTime, VersionBean.class, new RetryTask(this))) {
                // interceptor 拦截
            } else {
                super.onFailure(request, code, type, e);
            }
        }

        class RetryTask implements Runnable {
            final VersionRequestCallback owner;

            RetryTask(VersionRequestCallback owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                // Passes on the failed request's stored callback, so the original caller is
                // notified by the replayed request.
                this.owner.manager.requestVersion(this.owner.projectId, this.owner.version, this.owner.callback);
            }
        }
    }

    /**
     * 拉取comb配置
     *
     * @param projectId 业务id
     * @param md5       md5
     * @param version   version
     * @param ids       过滤条件
     * @param callback  结果回调
     */
    public void requestProjectConfig(int projectId, String md5, int version, final VersionBean versionBean,
                                     Map<String, String> ids, ResultCallback<ConfigBean<ProjectConfig>> callback) {
        CombLog.logInfo(0, "requestProjectConfig");

        Map<String, String> headers = CombManager.getInstance().getSetting().getHeaderProvider()
                .getRequestHeadExt(ServerUrls.getBaseUrl() + "/" + projectId + "/ver", projectId, version);
        // The body holds md5 only when it is non-null, ver only when it is positive, and filters
        // only when ids is non-null. Example: md5 "ab", version 0 and ids {k=null} give
        // {"md5":"ab","filters":{"k":""}}.
        JsonObject root = new JsonObject();
        if (md5 != null) {
            root.addProperty("md5", md5);
        }

        if (version > 0) {
            root.addProperty("ver", version);
        }

        if (ids != null) {
            JsonObject filters = new JsonObject();
            for (Map.Entry<String, String> entry : ids.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                filters.addProperty(entry.getKey(), value);
            }
            root.add("filters", filters);
        }

        StringBuilder url = new StringBuilder(ServerUrls.getBaseUrl() + "/" + projectId + "/ids");
        // The query's ver comes from versionBean.version, not from the version argument.
        // versionBean is dereferenced here, outside the try below, so it must be non-null.
        this.appendQuery(url, versionBean.version);

        String jsonObjStr = root.toString();
        CommonLogger.i("comb_tag.server.data",
                StringBuilders.newBuilder("request:").append(url.toString()).append(" params:").append(jsonObjStr)
                        .toString());

        Type dataType = new TypeToken<DataWrapper<ConfigBean>>() {
        }
                .getType();
        // Building the request includes encrypting the body. Any exception there is logged and
        // reported to the caller as failure, and no request is sent.
        HttpRequest request = null;
        try {
            request = new HttpRequest.HttpRequestBuilder()
                .addHeader("X-Ratelimit-Pass", this.ratelimitPass(projectId, version))
                .addHeaders(headers)
                .url(url.toString())
                .requestMethod(1)
                .body(this.params.encrypt(jsonObjStr))
                .callback(new ConfigRequestCallback(this, new ResultCallback<DataWrapper<ConfigBean>>() {
                    @Override
                    public void onResult(boolean success, Object r) {
                        // Any exception here becomes onResult(false, null), including a null
                        // wrapper, a failed cast or an error thrown while dispatching.
                        DataWrapper<ConfigBean> obj = (DataWrapper<ConfigBean>) r;
                        try {
                            ConfigBean<ProjectConfig> dataBean = obj.data;
                            ConfigRequestManager.copyVersion(ConfigRequestManager.this, dataBean, versionBean);
                            ConfigRequestManager.this
                                    .dispatchResponse(success, getRequestMd5(), dataBean, callback);
                        } catch (Exception e) {
                            callback.onResult(false, null);
                        }
                    }
                }, dataType, this.params, projectId, md5, version, versionBean, ids, callback))
                .build();
        } catch(Exception e) {
            CombLog.logErrorWithThrowable("", e);
            callback.onResult(false, null);
            return;
        }

        HttpExecutor.execute(request);
    }

    /**
     * A failure or a null bean reports false. Otherwise a fresh bean takes retType, md5, ids and
     * version. If retType is 0 and no raw version string came back, that bean is returned as is,
     * without data. For other cases retType picks the processor (0 fallback, 1 default handler, 2
     * full update, 3 diff update), and the chosen processor gets the callback to report the
     * result. Any other retType is logged and fails.
     */
    protected void dispatchResponse(boolean success, String requestMD5, ConfigBean<ProjectConfig> tempBean, ResultCallback<ConfigBean<ProjectConfig>> callback) {
        if (!success || tempBean == null) {
            callback.onResult(false, null);
            return;
        }

        ConfigBean<ProjectConfig> dataBean = new ConfigBean<>();
        dataBean.retType = tempBean.retType;
        dataBean.md5 = tempBean.md5;
        dataBean.ids = tempBean.ids;
        dataBean.version = tempBean.version;

        if (tempBean.retType == 0 && tempBean.versionRawStr == null) {
            callback.onResult(true, dataBean);
            return;
        }

        Processor processor = null;
        switch (tempBean.retType) {
            case 0:
                processor = new FallbackProcessor(this.params);
                break;

            case 1:
                processor = new DefaultProjectHandler(this.params);
                break;

            case 2:
                processor = new FullUpdateProcessor(this.params, null);
                break;

            case 3:
                // The diff processor's fallback is a FullUpdateProcessor created on demand that
                // reuses patchHelper's reporter. Case 2 passes null in that position.
                final ProjectPatchHelper patchHelper = new ProjectPatchHelper(this.params, tempBean.projectFile);
                processor = new DiffUpdateProcessor(this.params, patchHelper,
                        new ProcessorProvider() {

                            @Override
                            public Processor getFallback() {
                                return new FullUpdateProcessor(ConfigRequestManager.this.params,
                                        patchHelper.getReporter());
                            }
                        });
                break;

            default:
                CombLog.logError("process4TypeResponse: \u4e0d\u652f\u6301\u7684\u7c7b\u578b: " + tempBean.retType);
                callback.onResult(false, null);
                return;
        }

        processor.process(requestMD5, tempBean, dataBean, callback);
    }

    /**
     * Keeps every argument of requestProjectConfig so a retry can replay the call exactly. cb is
     * the adapter that leads to dispatchResponse, and resultCallback is the caller's own callback,
     * used for the replay.
     */
    class ConfigRequestCallback extends DecryptedRequest<DataWrapper<ConfigBean>> {
        final int projectId;
        final String md5;
        final int version;
        final VersionBean versionBean;
        final Map filters;
        final ResultCallback resultCallback;
        final ConfigRequestManager manager;

        ConfigRequestCallback(ConfigRequestManager instance, ResultCallback<DataWrapper<ConfigBean>> cb, Type dataType, Cipher params, int projectId, String md5, int version, VersionBean versionBean, Map filters, ResultCallback<ConfigBean<ProjectConfig>> resultCallback) {
            super(cb, dataType, params);
            this.manager = instance;
            this.projectId = projectId;
            this.md5 = md5;
            this.version = version;
            this.versionBean = versionBean;
            this.filters = filters;
            this.resultCallback = resultCallback;
        }

        @Override
        public void onFailure(HttpRequest request, int code, int type, Exception e) {
            // The retry rule matches version requests, except that the replay also encrypts the
            // body again and builds a new adapter.
            int delayTime = this.manager.sessionHelper.getRetryDelay(request.getResponse());
            if (delayTime > 0 && this.manager.sessionHelper.scheduleRetry(delayTime, ConfigBean.class, new ConfigRetryTask(this))) {
                // interceptor 拦截
            } else {
                super.onFailure(request, code, type, e);
            }
        }

        class ConfigRetryTask implements Runnable {
            final ConfigRequestCallback owner;

            ConfigRetryTask(ConfigRequestCallback owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                this.owner.manager.requestProjectConfig(this.owner.projectId, this.owner.md5, this.owner.version, this.owner.versionBean, this.owner.filters, this.owner.resultCallback);
            }
        }
    }
}
