/*
 * Module base class in which every hook has a default: init does nothing, and both conf methods
 * return kConfOf() called with no arguments, so a subclass overrides only what it contributes.
 */
package com.norvavio.woa.lib.meatframe;

import android.app.Application;

/**
 * KIM 的一个模块。模块类名登记在字符串资源 kim_sdk_application 里，由 BodyCT 实例化，
 * KIM.init 时调用 init，并从 confMeatsOnBone / confInterceptor 收集扩展点的实现和拦截器。
 */
public abstract class KIMSdkApplication {

    /**
     * Starts false; only setRootApplication changes it.
     */
    private boolean rootApplication = false;

    public void init(Application application) {
    }

    public KConf<Meat> confMeatsOnBone() {
        return KConfKt.kConfOf();
    }

    public KConf<KIMInterceptor<? extends KIMInterceptor.ChainData>> confInterceptor() {
        return KConfKt.kConfOf();
    }

    /**
     * 根模块排在所有模块最前面初始化
     */
    public boolean getRootApplication() {
        return rootApplication;
    }

    public void setRootApplication(boolean root) {
        this.rootApplication = root;
    }
}
