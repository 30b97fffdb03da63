/*
 * Builds dynamic-proxy implementations of service interfaces and caches one proxy per interface in
 * a concurrent map. Each service call turns the method and its arguments into a Request through
 * RequestFactory. The request is run through a ProxyApiExecutor to get JSON, and the JSON text is
 * converted to the method's generic return type by the converter chain. A YunException goes to the
 * exception handler, keyed by the method's first declared exception type. Each proxy also
 * implements Probe and ProbeResult: with probe mode on, a call only builds and records its
 * request.
 */
package cn.norvavio.yunkit;

import cn.norvavio.http.Request;
import cn.norvavio.yunkit.api.ApiRequest;
import cn.norvavio.yunkit.dynamic.ExceptionHandler;
import cn.norvavio.yunkit.dynamic.RequestFactory;
import cn.norvavio.yunkit.dynamic.ResultConverter;
import cn.norvavio.yunkit.dynamic.StandardYunHandler;
import cn.norvavio.yunkit.dynamic.converter.JsonParseConverterFactory;
import cn.norvavio.yunkit.dynamic.converter.YunConverter;
import cn.norvavio.yunkit.dynamic.converter.YunCustomConverterFactory;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunJsonException;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiFactory {
    private final YunBase mApiContext;
    /**
     * Keyed by interface class, with the proxy as value. It is read and filled by createApi.
     */
    private final Map<Class, Object> mCache;
    private final RequestFactory mFactory;
    private final ResultConverter mConverter;
    private final ExceptionHandler mHandler;

    public ApiFactory(YunBase apiContext) {
        mApiContext = apiContext;
        mCache = new ConcurrentHashMap<>();
        mFactory = new RequestFactory();
        // The converter factories are handed over in this order: the custom factory, then the
        // JSON-parsing factory.
        mConverter = new YunConverter(Arrays.<ResultConverter.Factory>asList(
                new YunCustomConverterFactory(),
                new JsonParseConverterFactory()
        ));
        mHandler = new StandardYunHandler();
    }

    /**
     * Gives the proxy handler access to ApiRequest.execute, which returns the raw JSON. An
     * instance is obtained from the context for every call.
     */
    private static class ProxyApiExecutor extends ApiRequest {

        public ProxyApiExecutor() {}

        public Object execute(Request request, Class<?> rspClazz) throws YunException {
            JSONObject json = super.execute(request);
            Object obj = parseJson(request, rspClazz, json);
            return obj;
        }

        public JSONObject executeJson(Request request) throws YunException {
            return super.execute(request);
        }

        @SuppressWarnings("unchecked")
        protected  <T> T parseJson(Request request, Class<T> clazz, JSONObject json) throws YunException {
            T result;
            try {
                if (void.class.equals(clazz)) {
                    return null;
                }
                Constructor cons = clazz.getConstructor(JSONObject.class);
                result = (T)cons.newInstance(json);

            } catch(InvocationTargetException e) {
                Throwable cause = e.getTargetException();
                // The constructor's own exception is rethrown as a JSONException (wrapped if it is
                // of another type) together with the raw JSON and the service identifier.
                JSONException jsonCause = cause instanceof JSONException
                        ? (JSONException) cause : new JSONException(String.valueOf(cause));
                YunJsonException ex = new YunJsonException(json.toString(), jsonCause, request.getServiceIdentify());
                throw ex;
            } catch(NoSuchMethodException exp) {
                // An exception thrown by Gson here is not caught by the clause below and
                // propagates to the caller.
                Gson gson = new Gson();
                result = gson.fromJson(json.toString(),clazz);
            } catch(Exception other) {
                // Other reflective failures, such as an abstract class or an inaccessible
                // constructor, give null instead of an error.
                result = null;
            }

            return result;
        }

    }

    public interface Probe {
        void setProbeMode(boolean isProbe);
    }

    public interface ProbeResult {
        Request getProbResult();
    }

    /**
     * 通过接口定义，构造接口的实例，在调用接口方法的时候，会构造请求，然后在内部实现这个请求的调用
     * <p>
     *  Api服务的代理。所有的自定义Api服务类的具体实现将由该方法进行实现
     *
     *  使用样例
     *
     *  例如有个业务叫做本地化，则可以定义以下的接口
     *
     *    public interface ILanservice {
     *           JSONObject getList(String userId) throws YunException;
     *    }
     * </p>
     *
     *
     * @param apiClass 业务接口
     * @param <T> 接口泛型
     * @return 该接口的本地代理
     */
    public <T> T createApi(final Class<T> apiClass) {
        // Get and put are separate steps, so concurrent first calls for one interface can each
        // build a proxy, and the map keeps the last one put.
        Object instance = mCache.get(apiClass);
        if( null == instance) {
            instance = Proxy.newProxyInstance(
                    apiClass.getClassLoader(),
                    new Class[]{apiClass, Probe.class,ProbeResult.class},
                    new InvocationHandler() {

                        // Probe state lives in the handler, so every caller that receives this
                        // cached proxy shares it.
                        private boolean mProbeMode = false;
                        private Request mLastRequest = null;

                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Calls are routed by declaring class. ProbeResult returns the last
                            // recorded request, Probe sets the mode, and everything else is sent
                            // as a service call.
                            if(method.getDeclaringClass() == ProbeResult.class) {
                                return mLastRequest;

                            } else if(method.getDeclaringClass() == Probe.class) {
                                if(args != null  && args.length >0) {
                                    // Parsed from toString, so Boolean.TRUE or "true" in any case
                                    // turns probe mode on, and any other value turns it off.
                                    mProbeMode = Boolean.parseBoolean(args[0].toString());
                                }

                                return null;

                            } else {
                                ProxyApiExecutor mExecutor = mApiContext.createApi(ProxyApiExecutor.class);
                                Request request = mFactory.create(mExecutor,mApiContext, apiClass, method, args);
                                // In probe mode the request is built and stored but never sent,
                                // and the call returns null.
                                if(mProbeMode) {
                                    mLastRequest = request;
                                    return null;
                                }

                                Type returnType = method.getGenericReturnType();

                                try {
                                    JSONObject json = mExecutor.executeJson(request);
                                    // The generic return type is passed, so a parameterized type
                                    // such as List<Foo> keeps its element type during conversion.
                                    return mConverter.convert(request.getResponse(), json.toString(), returnType);

                                } catch (YunException e) {
                                    Class<?>[] exceptions = method.getExceptionTypes();
                                    // The handler may swap the exception for a subtype that
                                    // matches the method's declared exceptions.
                                    throw handleApiException(e, exceptions);
                                }
                            }
                        }
                    }
            );
            mCache.put(apiClass, instance);
        }

        return (T) instance;
    }

    /**
     * Only the first declared exception type is used. For example, a method declaring FooException
     * and BarException leads to handle(FooException.class, e). A method that declares none gets
     * the original exception back.
     */
    private YunException handleApiException(YunException e, Class<?>[] exceptions) {
        if (exceptions != null && exceptions.length > 0) {
            Class kz = exceptions[0];
            e = mHandler.handle(kz, e);
        }

        return e;
    }
}
