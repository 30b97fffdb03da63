package cn.norvavio.yunkit;

import cn.norvavio.http.KeyPairProvider;
import cn.norvavio.yunkit.api.ApiRequest;

/**
 * A set of API clients for one module; the module name is stamped on their requests.
 */
public abstract class YunBase {
    private final String mModule;

    public YunBase(String module) {
        mModule = module;
    }

    public abstract <T extends ApiRequest> T createApi(Class<T> apiClass);

    /**
     * Keys for the v5 signature of this set; null leaves them to the YunContext.
     */
    public KeyPairProvider getKeyPairProvider() {
        return null;
    }

    protected String getModule() {
        return mModule;
    }
}
