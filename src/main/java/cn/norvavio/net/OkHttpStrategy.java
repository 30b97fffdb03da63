/*
 * Sends HTTP requests through OkHttp and reports them to a ResponseListener. execute checks the
 * URL, wraps the listener in MainThreadCallback, derives a per-request client from one shared base
 * client, and enqueues the call either on that client's dispatcher or, for urgent requests, on a
 * separate thread pool. Each started RequestTask stays in taskMap under its tag until removeTask
 * drops it after a failure or a handled response. A RetryException in onFailure keeps the task
 * registered and goes to actionAsyncRetry, which posts a RequestRunnable through DelayedHandler to
 * reissue the call with the same client and callback.
 */
package cn.norvavio.net;

import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import cn.norvavio.listener.BaseCallback;
import cn.norvavio.listener.ResponseListener;
import cn.norvavio.callback.MainThreadCallback;
import cn.norvavio.dns.DnsChain;
import cn.norvavio.dns.HostResolver;
import cn.norvavio.error.AuthException;
import cn.norvavio.error.RetryException;
import cn.norvavio.codec.IgnoreUrlLoader;
import cn.norvavio.handler.DelayedHandler;
import cn.norvavio.net2.HostCache;
import cn.norvavio.net2.NetworkCache;
import cn.norvavio.net2.OkHttpRequestFactory;
import cn.norvavio.net2.RequestConverter;
import cn.norvavio.net2.SslConfigurator;
import cn.norvavio.interceptor.ExceptionInterceptor;
import cn.norvavio.interceptor.HeaderInterceptor;
import cn.norvavio.interceptor.RateLimitInterceptor;
import cn.norvavio.interceptor.RetryInterceptor;
import cn.norvavio.log.NetLog;
import cn.norvavio.model.NetConfig;
import cn.norvavio.model.NetConfigBuilder;
import cn.norvavio.model.RequestTask;
import cn.norvavio.protocol.NetProtocol;
import cn.norvavio.strategy.NetStrategy;
import cn.norvavio.strings.StringConcat;
import cn.norvavio.util.FileUtils;
import cn.wpsx.support.base.net.request.HttpRequest;
import cn.wpsx.support.base.net.request.NetRequest;

public class OkHttpStrategy  implements NetStrategy {

    /**
     * In-flight tasks keyed by tag, read and written only inside synchronized (this). Several
     * tasks can share one tag: an untagged request uses its URL as tag, so two calls to the same
     * URL land in the same set.
     */
    private Map<String, Set<RequestTask>> taskMap = new HashMap<>();
    /**
     * URL prefixes filled once by the constructor. isIgnoredUrl matches a request URL against them
     * with startsWith. A match passes false as the last flag to the task, interceptors and
     * resolver, and skips NetEventLogger.
     */
    private Set<String> ignoreUrls = new HashSet<>();
    /**
     * Base client from createDefaultClient. buildClient copies it with newBuilder, so every
     * per-request client shares its dispatcher and connection pool.
     */
    private OkHttpClient client;
    protected OkHttpRequestFactory requestConverter;

    /**
     * Pool for urgent calls: no core threads, up to 100, and idle threads end after 30 seconds.
     * With a SynchronousQueue nothing waits in line, so a task starts on a free or new thread.
     * Once 100 threads are busy, ThreadPoolExecutor's default policy throws
     * RejectedExecutionException from execute.
     */
    private ExecutorService urgentExecutor ;

    public OkHttpStrategy() {
        this.client = createDefaultClient();
        this.requestConverter = new OkHttpRequestFactory();
        new HostCache();
        new NetworkCache();

        this.urgentExecutor = new ThreadPoolExecutor(
                0,
                100,
                30L,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                Util.threadFactory("KNetLib-Urgent-Thread-Pool", false));

        // Prefixes are read from a fixed file path into ignoreUrls, and each loaded entry is then
        // written to the log.
        IgnoreUrlLoader.load("/sdcard/LogIgnoreUrls.txt", ignoreUrls);
        for (String ignoreUrl : ignoreUrls) {
            NetLog.error("[OkHttpStrategy] ignoreUrl=" + ignoreUrl);
        }
    }


    /**
     * Urgent calls are handed, wrapped in a CallTask, to urgentExecutor. All others are queued
     * with call.enqueue on the client's dispatcher, whose pool is set up in createDefaultClient.
     */
    protected void enqueueCall(NetRequest httpRequest, OkHttpClient okClient, Call call, Callback callback) {
        if (httpRequest.isUrgent()) {
            urgentExecutor.execute(new CallTask(this, call, callback));
        } else {
            call.enqueue(callback);
        }

    }

    /**
     * Derives a client for one request from the shared base client. Timeouts, proxy, redirects,
     * DNS chain, SSL, interceptors, event listener and protocols are set on the copy only, so one
     * request's NetConfig never changes the base client. Application interceptors run in the order
     * added, so a retry or rate-limit interceptor wraps ExceptionInterceptor.
     */
    private OkHttpClient buildClient(final NetRequest httpRequest,

                                     boolean isIgnoreUrl,
                                     Interceptor interceptor,
                                     boolean isRetry, final BaseCallback delegateCallback, RequestTask task) {
        OkHttpClient.Builder builder = client.newBuilder();
        NetConfig config = httpRequest.getNetConfig();

        if (config != null) {
            builder.connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS);
            if (config.getProxySelector() != null) {
                builder.proxySelector(config.getProxySelector());
            }
            // A positive maxRetries adds one interceptor: RetryInterceptor when isRetry is set,
            // otherwise RateLimitInterceptor keyed by the request's rate key. execute passes
            // isRetry false, so its calls get RateLimitInterceptor; for example, maxRetries 3
            // gives RateLimitInterceptor(rateKey, 3, 0, ...). Zero or less adds neither.
            int maxRetries = config.getMaxRetries();
            if (maxRetries > 0) {
                //创建此次请求client的自定义的retryInterceptor
                if (isRetry) {
                    builder.addInterceptor(new RetryInterceptor(maxRetries, 0, httpRequest, delegateCallback, task, !isIgnoreUrl));
                } else {
                    builder.addInterceptor(new RateLimitInterceptor(httpRequest.getRateKey(), maxRetries, 0, task, !isIgnoreUrl));
                }
            }
        }
        // With no NetConfig, both plain and HTTP-to-HTTPS redirects are followed. Otherwise
        // isFollowRedirects decides both together.
        if (config == null || config.isFollowRedirects()) {
            builder.followRedirects(true);
            builder.followSslRedirects(true);
        } else {
            builder.followRedirects(false);
            builder.followSslRedirects(false);
        }

        // A fresh DnsChain is built per request. No NetConfig adds a HostResolver with cache time
        // 0; a config with DNS caching adds one with its cache time; a config without it adds
        // none. The request's extra resolver, if any, is appended after, so the chain can also end
        // up empty.
        DnsChain dnses = new DnsChain();
        HostResolver resolver;

        if (config == null) {
            resolver = new HostResolver(0, !isIgnoreUrl);
            dnses.add(resolver);
        } else if ((config.isDnsCacheEnabled())) {
            resolver = new HostResolver(config.getDnsCacheTime(),!isIgnoreUrl);
            dnses.add(resolver);
        }

        // SSL setup runs only for requests that ask for it, and it receives the config even when
        // that is null.
        if(httpRequest.isCustomSsl()){
            SslConfigurator.configureSsl(httpRequest.getUrl(), config, builder);
        }
        if (httpRequest.getExtraResolver() != null) {
            dnses.add(httpRequest.getExtraResolver());
        }
        builder.dns(dnses);
        // As a network interceptor it runs once per request sent on the wire, which includes each
        // redirect hop.
        builder.addNetworkInterceptor(new HeaderInterceptor(!isIgnoreUrl));

        builder.addInterceptor(new ExceptionInterceptor());
        // Event logging needs both the global NetLog switch and a URL outside the ignore list.
        boolean enableReqLog = NetLog.enabled;
        //依赖库为true，不打印
        enableReqLog = enableReqLog && !isIgnoreUrl;

        // The composite listener is installed even when empty, replacing any listener of the base
        // client.
        CompositeEventListener compositeListener = new CompositeEventListener();
        if (enableReqLog) {
            compositeListener.addListener(new NetEventLogger(httpRequest));
        }
        builder.eventListener(compositeListener);
        // Each NetProtocol maps to the OkHttp Protocol of the same name, keeping order; any other
        // value becomes QUIC. Without a protocol list, the base client's protocols stay.
        if(httpRequest.getProtocols()!=null){
            ArrayList<Protocol> protocols=new ArrayList<>();
            for(int i=0;i<httpRequest.getProtocols().size();i++){
                NetProtocol netProtocol=httpRequest.getProtocols().get(i);
                protocols.add(NetProtocol.HTTP_1_0==netProtocol?Protocol.HTTP_1_0:
                        NetProtocol.HTTP_1_1==netProtocol?Protocol.HTTP_1_1:
                                NetProtocol.HTTP_2==netProtocol?Protocol.HTTP_2:
                                        NetProtocol.SPDY_3==netProtocol?Protocol.SPDY_3:
                                                NetProtocol.H2_PRIOR_KNOWLEDGE==netProtocol?Protocol.H2_PRIOR_KNOWLEDGE:Protocol.QUIC);
            }
            builder.protocols(protocols);
        }
        return builder.build();
    }

    @Override
    public RequestTask execute(final HttpRequest httpRequest) {
        ResponseListener delegateCallback = httpRequest.getResponseListener();
        // A listener that is already a MainThreadCallback is used as is, so it is never wrapped
        // twice. A missing NetConfig means isMainThread is false.
        if (delegateCallback != null && !(delegateCallback instanceof MainThreadCallback)) {
            ThreadConfig threadConfig = new ThreadConfig();
            NetConfig config = httpRequest.getNetConfig();
            threadConfig.setMainThread(config == null ? false : config.isMainThread());
            delegateCallback = new MainThreadCallback(delegateCallback, threadConfig);
        }
        // An empty tag becomes the URL and is written back to the request, so later lookups by tag
        // use the same key.
        String tag = httpRequest.getTag();
        if (TextUtils.isEmpty(tag)) {
            tag = httpRequest.getUrl();
            httpRequest.setTag(tag);
        }
        final String taskTag = tag;
        final String url = httpRequest.getUrl();
        // The result is attached before validation, so even a rejected URL leaves state and code
        // on the request.
        final HttpResult result = new HttpResult(taskTag);
        httpRequest.setResult(result);
        // An empty URL, or one HttpUrl.parse rejects (such as one without an http or https
        // scheme), ends here. The listener, if any, gets state 2 and code -1, and the caller gets
        // null instead of a task.
        if (TextUtils.isEmpty(url) || HttpUrl.parse(url) == null) {
            if (delegateCallback != null) {
                result.setState(2);
                result.setCode(-1);
                delegateCallback.onFailure(httpRequest, 2, -1, null);
            }
            return null;
        }
        //是否在忽略名单内
        boolean isIgnoreUrl = isIgnoredUrl(url);
        // The task is made before the client because the rate-limit interceptor is given it.
        final RequestTask task = new RequestTask(taskTag, url, this, !isIgnoreUrl);

        final OkHttpClient okClient = buildClient(httpRequest, isIgnoreUrl, null, false, delegateCallback, task);
        final Request okRequest = requestConverter.buildRequest(httpRequest, taskTag);
        final Call call = okClient.newCall(okRequest);
        final ResponseListener finalListener = delegateCallback;
        Callback okCallback = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                //异步重试请求，可以在这处中断，然后重试
                if (e != null && e instanceof RetryException) {
                    actionAsyncRetry(task, okRequest, okClient, this, (RetryException) e, httpRequest, finalListener);
                } else {
                    // Any other failure ends the task: it leaves taskMap, code -1 and the
                    // exception go into the result, and notifyResult turns the exception into a
                    // state for the listener.
                    removeTask(taskTag, task);
                    result.setCode(-1);
                    result.setException(e);
                    notifyResult(httpRequest, result, task, finalListener);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(httpRequest, task, finalListener, taskTag, response, result);
            }
        };
        new CallMonitor(okClient, call, okCallback);
        // waits for any thread currently holding the task's lock
        synchronized (task) {
        }
        // Registering and starting the task before enqueueing means a callback that fails at once
        // still finds it in taskMap. In the other order, removeTask could run first and the task
        // would stay registered.
        addTask(taskTag, task);
        enqueueCall(httpRequest, okClient, call, okCallback);
        // The returned task is the same object kept in taskMap and handed to the interceptors.
        return task;
    }


    /**
     * Schedules the call to be issued again after the delay returned by the listener,
     * unless the task has already finished.
     */
    protected void actionAsyncRetry(RequestTask task,
                                    Request request,
                                    OkHttpClient okClient,
                                    Callback callback,
                                    RetryException error,
                                    NetRequest httpRequest,
                                    BaseCallback listener) {
        task.waitForRetry();
        // Without a listener, the exception's retry count is used directly as the delay in
        // milliseconds; with one, onRetry's return value is used. For example, a count of 2 and no
        // listener posts the rerun 2 ms later.
        int retry = error.getRetryCount();
        if (listener != null) {
            retry = listener.onRetry(httpRequest, error.getRequestCode(), error.getRetryCount(), error.getError());
        }
        // A task whose status is 4 gets no rerun and no further callback from this path.
        if (task.getStatus() == 4) {
            NetLog.debug("[actionAsyncRetry] task's status is STATUS_FINISHED");
        } else {
            // Negative delays become 0. The message carries the rerun as its obj and the task's
            // hashCode as its what.
            retry = Math.max(retry, 0);
            Message msg = Message.obtain(); // Creates an Message object
            msg.what = task.hashCode();
            msg.obj = new RequestRunnable(this, task, request, error, okClient, callback, httpRequest);
            DelayedHandler.getInstance().sendMessageDelayed(msg, retry);
        }

    }


    /**
     * Base client: timeouts and proxy come from a default NetConfig. retryOnConnectionFailure is
     * off, so OkHttp itself does not resend after connection failures; retries are left to the
     * interceptors buildClient adds.
     */
    private OkHttpClient createDefaultClient() {
        NetConfig config = new NetConfigBuilder().build();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false);
        if (config.getProxySelector() != null) {
            builder.proxySelector(config.getProxySelector());
        }
        // Dispatcher pool: 5 core threads, up to 1000, and idle extras end after 30 seconds. The
        // SynchronousQueue hands each call straight to a thread, while the Dispatcher's own
        // request limits still cap how many run at once.
        ExecutorService executorService = new ThreadPoolExecutor(
                5,
                1000,
                30L,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                Util.threadFactory("KNetLib-Dispatcher", false));
        Dispatcher dispatcher = new Dispatcher(executorService);

        builder.dispatcher(dispatcher);
        return builder.build();
    }

    /**
     * The per-tag set is created on first use; because it is a HashSet, adding the same task twice
     * keeps one entry. task.start() runs inside the lock, so removeTask cannot finish a task
     * before it has been started.
     */
    private void addTask(String tag, RequestTask task) {
        if (task.isDebug()) {
            logTask("OkHttpStrategy.addTask", StringConcat.concat("enter, reqeust tag=", tag));
        }
        synchronized (this) {
            Set<RequestTask> taskList = taskMap.get(tag);
            if (taskList == null) {
                taskList = new HashSet<RequestTask>();
                taskMap.put(tag, taskList);
            }

            taskList.add(task);
            task.start();
            if (task.isDebug()) {
                logTask("OkHttpStrategy.addTask", "truly add task, task.tag=" + task.getUrl());
            }
        }
    }

    /**
     * Only a task actually removed is finished, so a second removeTask for the same task, or one
     * for an unknown tag, does nothing. An emptied set is dropped, so taskMap holds only tags with
     * live tasks.
     */
    protected void removeTask(String tag, RequestTask task) {
        if (task.isDebug()) {
            logTask("OkHttpStrategy.removeTask", StringConcat.concat("enter, reqeust tag=", tag));
        }
        synchronized (this) {
            Set<RequestTask> taskList = taskMap.get(tag);
            if (task.isDebug()) {
                logTask("OkHttpStrategy.removeTask", "taskList " + (taskList == null ? "taskList is null" : " size=" + taskList.size()));
            }
            if (taskList == null) {
                return;
            }

            if (taskList.remove(task)) {
                task.finish();
                if (task.isDebug()) {
                    logTask("OkHttpStrategy.removeTask", "truly remove task, task.tag=" + task.getUrl());
                }
            }


            if (taskList.isEmpty()) {
                taskMap.remove(tag);
            }

        }
    }

    private void logTask(String from, String msg) {
        NetLog.debug("[" + from + "] " + msg);
    }

    /**
     * On a successful result with a listener, the body is parsed first and the checksum checked
     * second. A failed check throws AuthException, which, like a parse exception, is caught and
     * reported through notifyResult, so onSuccess runs only when both pass. An unsuccessful result
     * goes straight to onFailure with the HTTP status code.
     */
    private void handleResponse(HttpRequest httpRequest,
                                RequestTask requestTask,
                                ResponseListener listener,
                                String taskTag,
                                Response response,
                                HttpResult result) {
        boolean finish = true;
        Object model = null;
        NetConfig config = httpRequest.getNetConfig();
        if (config != null) {
            result.setCharset(null);
        }
        requestConverter.applyResponse(response, result);
        if (listener != null) {
            if (result.isSuccessful()) {
                boolean isChecksumSupported = false;
                try {
                    model = listener.parseResponse(httpRequest, result);
                    if (requestConverter.verifyChecksum(httpRequest, result)) {
                        isChecksumSupported = true;
                    } else {
                        throw new AuthException();
                    }
                } catch (Exception e) {
                    result.setException(e);
                    notifyResult(httpRequest, result, requestTask, listener);
                    isChecksumSupported = false;
                }
                if (isChecksumSupported) {
                    listener.onSuccess(httpRequest, model);
                }
                finish = false;
            } else {
                finish = true;
                listener.onFailure(httpRequest, result.getState(), response.code(), result.getException());
            }
        }
        // The task is removed only after the listener has been called, so it is still registered
        // during onSuccess or onFailure.
        removeTask(taskTag, requestTask);
        // The response is closed here unless the result was successful and a listener was present.
        if (finish) {
            FileUtils.closeAll(response);
        }
    }

    /**
     * Compares the URL against each trimmed entry with startsWith. Null and blank entries are
     * skipped, since an empty prefix would match every URL.
     */
    private boolean isIgnoredUrl(String url) {
        if (ignoreUrls.isEmpty()) {
            return false;
        }
        for (String ignoreUrl : ignoreUrls) {
            if (ignoreUrl == null) {
                continue;
            }
            String str = ignoreUrl.trim();
            if (TextUtils.isEmpty(ignoreUrl.trim())) {
                continue;
            }
            if (url.startsWith(str)) {
                return true;
            }

        }
        return false;
    }


    /**
     * RequestConverter.toErrorCode turns the task and exception into a state; state 6 leads to
     * onStart instead of onFailure. A null listener means nothing is reported.
     */
    protected void notifyResult(HttpRequest httpRequest, HttpResult result, RequestTask requestTask, ResponseListener listener) {
        if (listener == null) {
            return;
        }
        int state = RequestConverter.toErrorCode(requestTask, result.getException());
        if (state == 6) {
            listener.onStart(httpRequest);
        } else {
            listener.onFailure(httpRequest, state, result.getCode(), result.getException());
        }
    }
}
