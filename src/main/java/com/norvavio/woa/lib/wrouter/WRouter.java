/*
 * Static service locator that maps service interfaces to implementation classes held in
 * RouterCache. addRouter records the pair. getRouterService returns the cached instance, or builds
 * one through the implementation's public no-argument constructor and caches it under the
 * interface. Interfaces passed to disableIService always yield null. Logging stays silent until
 * openLog is called.
 */
package com.norvavio.woa.lib.wrouter;

import android.app.Application;
import android.util.Log;

import java.lang.reflect.Constructor;

/**
 * Des：业务路由管理器.
 */
public class WRouter {

    /**
     * Makes init run initRouterData only on its first call.
     */
    private static boolean hasInit;
    private static boolean enableLog;
    private static Boolean isMainProcess;
    private static Application sApplication;


    private WRouter() {

    }

    /**
     * 初始化路由.
     */
    public static void init() {
        if (!hasInit) {
            initRouterData();
            hasInit = true;
            print("WRouter init");
        }
    }

    /**
     * 添加路由表映射.
     *
     * @param clazz     IService接口类
     * @param implClass 实现类
     */
    public static void addRouter(Class<? extends IWRouterService> clazz, Class<? extends IWRouterService> implClass) {
        RouterCache.addRouter(clazz, implClass);
    }

    /**
     * 获取实现类的对象.
     *
     * @param clazz 接口类
     * @param <T>   T 继承{@link IWRouterService}
     * @return 对象
     */
    public synchronized static <T extends IWRouterService> T getRouterService(Class<? extends T> clazz) {
        try {
            // The disable check comes before the cache lookup. Disabling an interface after its
            // instance was cached still makes later calls return null.
            if (RouterCache.hasDisableIService(clazz)) {
                print("DisableIService==>" + clazz.getName());
                return null;
            }
            T routerObject = (T) RouterCache.getRouterObject(clazz);
            print("获取实例=>" + clazz.getName() + ":" + routerObject);
            if (routerObject == null) {
                Class<? extends T> implClass = (Class<T>) RouterCache.getRouterImpl(clazz);
                print("找到接口与IMPL=>" + clazz.getName() + ":" + implClass);
                // If no implementation is registered, the result is null, not an exception.
                if (implClass == null) {
                    return null;
                }
                // This requires a public no-argument constructor. Otherwise the exception is
                // caught below and null is returned.
                Constructor<? extends T> constructor = implClass.getConstructor();
                routerObject = constructor.newInstance();
                // The instance is cached under the requested interface, so later calls return this
                // same object.
                RouterCache.addRouterObject(clazz, routerObject);
            }
            return routerObject;
        } catch (Exception e) {
            // Reflection or cast failures are only printed. Callers must be ready for null.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * disable service.
     *
     * @param clazz IService 接口
     */
    public static void disableIService(Class<? extends IWRouterService> clazz) {
        RouterCache.addDisableIService(clazz);
    }


    private static void print(String info) {
        if (enableLog) {
            Log.d("WRouter", "[WRouter]==>" + info);
        }
    }

    private static void initRouterData() {
    }

    /**
     * 允许 WRouter打印日志.
     */
    public static void openLog() {
        enableLog = true;
    }
}
