/*
 * Invokes the resolved Java bridge method by reflection and never calls proceed, so it ends the
 * chain. It reads the method, parsed params and callback from the chain, obtains an instance of
 * the method's declaring class (none for static methods), then passes zero, one or two arguments
 * depending on the signature. Instances are created once per declaring class name and reused from
 * mInstanceCache on later calls to this interceptor object. Failures go back to JavaScript as
 * Error objects through the callback rather than being thrown.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.interceptor;

import androidx.fragment.app.FragmentActivity;

import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.ErrorConst;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.exception.ArgumentException;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 调用java代码的拦截器，反射执行java代码
 */
public class CallNativeInterceptor implements Interceptor {

    private static final String TAG = "CallNativeInterceptor";

    /**
     * 以class name为key，对应同一个类中的桥方法实例只创建一次
     */
    private Map<String, Object> mInstanceCache;

    @Override
    public void intercept(InterceptorChain chain) {
        Method method = chain.getMethod();
        // A null method ends the call here with a not-method error, before any instance is built.
        if (method == null) {
            //找不到方法
            WLog.log("JS-SDK Frame CallNativeInterceptor", "找不到方法");
            Callback c = chain.getCallback();
            c.error(ErrorConst.getCommonError(ErrorConst.CODE_NOT_METHOD_ERROR));
            return;
        }
        Object param = chain.getParams();
        Callback callback = chain.getCallback();
        Object methodInstance = null;
        try {
            // Creation failures are only logged; the static check below decides whether a missing
            // instance is fatal.
            methodInstance = deployMethodInstance(chain.getBridgeable(), method);
        } catch (Exception e) {
            WLog.log("JS-SDK Frame CallNativeInterceptor", "创建接口实例错误：" + e);
            e.printStackTrace();
        }
        // Static methods are invoked with a null receiver, so only a missing instance for an
        // instance method is an error.
        if (methodInstance == null && !Modifier.isStatic(method.getModifiers())) {
            chain.getCallback().error(ErrorConst.getCommonError(ErrorConst.CODE_NOT_METHOD_ERROR));
            return;
        }
        try {
            // Any exception from reflection, including one thrown inside the bridge method and
            // wrapped by invoke, becomes an unknown-error Error whose log is the exception's
            // toString.
            callNative(methodInstance, method, callback, param);
        } catch (Exception e) {
            WLog.log("JS-SDK Frame CallNativeInterceptor", "调用接口错误：" + e);
            callback.error(ErrorConst.getCommonError(ErrorConst.ERRNO_UNKNOWN_ERROR, e.toString()));
        }
    }

    /**
     * 反射调用接口方法
     *
     * @param instance 方法所属对象实例
     * @param method   所反射的方法
     * @param callback 回调到js的callback
     * @param param    传给Native方法的参数
     */
    private void callNative(Object instance, Method method, Callback callback, Object param) throws Exception {
        // Arguments follow the parameter count: none; one, which gets the callback if its type can
        // hold a Callback and the parsed params otherwise; or two, params then callback. A method
        // with more than two parameters is not invoked and no error is sent.
        Class<?>[] types = method.getParameterTypes();
        if (types == null || types.length == 0) {
            method.invoke(instance);
        } else if (types.length == 1) {
            // Example: foo(Callback c) or foo(Object o) receives the callback, while foo(MyParam
            // p) receives params, which is null when the request carried no invokeParams.
            if (types[0].isAssignableFrom(Callback.class)) {
                method.invoke(instance, callback);
            } else {
                method.invoke(instance, param);
            }
        } else if (types.length == 2) {
            // The first parameter gets params because InterceptorChain.getParams parses the JSON
            // into the first parameter's type.
            method.invoke(instance, param, callback);
        }
    }

    /**
     * 端上方法一旦被注册，需要先创建出所属class实例，才能完成反射调用
     * note: 同一个类中的桥方法实例只创建一次
     */
    private Object deployMethodInstance(Bridgeable bridgeable, Method method) throws Exception {
        Object result = null;
        Class<?> bridgeAbleClass = method.getDeclaringClass();
        // Nothing is created or cached for a static method.
        if (Modifier.isStatic(method.getModifiers())) //静态方法可以直接反射调用，不用保存instance.

            return null;

        // The cache map is made lazily and keyed by the declaring class's name, so all bridge
        // methods of one class share one instance for the life of this interceptor.
        if (mInstanceCache != null)
            result = mInstanceCache.get(bridgeAbleClass.getName());
        if (result != null)
            return result;
        // Lookup order: a constructor taking Bridgeable, then one taking FragmentActivity, fed
        // bridgeable.getActivity(), then the no-argument constructor.
        Constructor con = getConstructorWithBridgeable(bridgeAbleClass);
        if (con != null) {
            result = con.newInstance(bridgeable);
        } else {
            con = getConstructorWithActivity(bridgeAbleClass);
            if (con != null)
                result = con.newInstance(bridgeable.getActivity());
            else
                //兼容没有构造参数
                result = bridgeAbleClass.newInstance();
        }
        if (result == null)
            throw new ArgumentException("Native方法定义的Bridge构造方法不正确，请找客户端开发确认。目前支持3中构造方式：" +
                    "1. 无参构造 2. Context构造 3. Context+WebView构造");

        if (mInstanceCache == null)
            //使用该class name作为key
            mInstanceCache = new HashMap<>();
        mInstanceCache.put(bridgeAbleClass.getName(), result);
        return result;
    }

    /**
     * Returns null instead of throwing when the class has no constructor with exactly one
     * Bridgeable parameter; the lookup exception is swallowed.
     */
    private Constructor getConstructorWithBridgeable(Class<?> bridgeAbleClass) {
        if (bridgeAbleClass == null)
            return null;
        Constructor con = null;
        try {
            con = bridgeAbleClass.getDeclaredConstructor(Bridgeable.class);
        } catch (Exception e) {
        }
        return con;
    }

    /**
     * Parameter types must match exactly, so a constructor declared with Activity or Context is
     * not found here.
     */
    private Constructor getConstructorWithActivity(Class<?> bridgeAbleClass) {
        if (bridgeAbleClass == null)
            return null;
        Constructor con = null;
        try {
            con = bridgeAbleClass.getDeclaredConstructor(FragmentActivity.class);
        } catch (Exception e) {
        }
        return con;
    }

}
