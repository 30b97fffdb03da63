/*
 * Builds the account server clients by reflection and caches one client per kind on first request.
 * createApi makes a new instance through the class's no-argument constructor and stamps it with
 * the module name given at construction, which is null for the default constructor. Each of the
 * four getters keeps its client in its own field.
 */
package cn.norvavio.yunkit;

import cn.norvavio.yunkit.api.ApiRequest;
import cn.norvavio.yunkit.api.account.AccountAgreementApi;
import cn.norvavio.yunkit.api.account.AccountLoginApi;
import cn.norvavio.yunkit.api.account.AccountSecurityApi;
import cn.norvavio.yunkit.api.account.AccountThirdApi;

/**
 * Entry point for the account server clients. Each getter builds its client once.
 */
public class YunAccount extends YunBase {
    private AccountSecurityApi mSecurityApi;
    private AccountThirdApi mThirdApi;
    private AccountAgreementApi mAgreementApi;
    private AccountLoginApi mLoginApi;

    public YunAccount() {
        this(null);
    }

    public YunAccount(String module) {
        super(module);
    }

    @Override
    public <T extends ApiRequest> T createApi(Class<T> apiClass) {
        try {
            T api = apiClass.newInstance();
            api.setModuleAlias(getModule());
            return api;
        } catch (Exception e) {
            return null;
        }
    }

    public AccountSecurityApi getSecurityApi() {
        // A null from createApi leaves the field null, so the next call tries to build the client
        // again.
        if (mSecurityApi == null) {
            mSecurityApi = createApi(AccountSecurityApi.class);
        }
        return mSecurityApi;
    }

    public AccountThirdApi getThirdApi() {
        if (mThirdApi == null) {
            mThirdApi = createApi(AccountThirdApi.class);
        }
        return mThirdApi;
    }

    public AccountAgreementApi getAgreementApi() {
        if (mAgreementApi == null) {
            mAgreementApi = createApi(AccountAgreementApi.class);
        }
        return mAgreementApi;
    }

    public AccountLoginApi getLoginApi() {
        if (mLoginApi == null) {
            mLoginApi = createApi(AccountLoginApi.class);
        }
        return mLoginApi;
    }
}
