package com.norvavio.woa.lib.wrouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RouterCache.
 */
public class RouterCache {
    //存储IService接口和实现类的关系
    private static Map<Class<? extends IWRouterService>, Class<? extends IWRouterService>> sServiceMap = new HashMap<>();
    //存储IService接口和实现类的对象关系
    private static Map<Class<? extends IWRouterService>, IWRouterService> sServiceObjectMap = new HashMap<>();

    //存储disable的IService接口
    private static List<Class<? extends IWRouterService>> disableIServiceList = new ArrayList<>();

    /**
     * 添加 Router映射
     *
     * @param clazz     IService 接口
     * @param implClass 实现类
     */
    public static void addRouter(Class<? extends IWRouterService> clazz, Class<? extends IWRouterService> implClass) {
        // A later call for the same interface replaces the impl class. An instance already cached
        // in sServiceObjectMap is still what getRouterService returns.
        sServiceMap.put(clazz, implClass);
    }

    /**
     * 缓存 IService 实例
     *
     * @param clazz     接口
     * @param implClass 实例
     */
    public static void addRouterObject(Class<? extends IWRouterService> clazz, IWRouterService implClass) {
        // One cached object per interface; a second call overwrites the first.
        sServiceObjectMap.put(clazz, implClass);
    }

    /**
     * 获取 IService 实例
     *
     * @param clazz 接口类
     * @return IService
     */
    static IWRouterService getRouterObject(Class<? extends IWRouterService> clazz) {
        return sServiceObjectMap.get(clazz);
    }

    /**
     * 获取 Router 实现类
     *
     * @param clazz 接口类
     * @return Class<? extends IService>
     */
    static Class<? extends IWRouterService> getRouterImpl(Class<? extends IWRouterService> clazz) {
        return sServiceMap.get(clazz);
    }


    /**
     * 添加禁用接口
     *
     * @param clazz IService 接口
     */
    static void addDisableIService(Class<? extends IWRouterService> clazz) {
        // The contains check keeps the list free of duplicates; the scan is linear.
        if (!disableIServiceList.contains(clazz)) {
            disableIServiceList.add(clazz);
        }
    }

    /**
     * 接口是否被禁用
     *
     * @param clazz IService 接口
     * @return boolean
     */
    static boolean hasDisableIService(Class<? extends IWRouterService> clazz) {
        // This class has no way to re-enable an interface, so once disabled it stays disabled.
        return disableIServiceList.contains(clazz);
    }
}
