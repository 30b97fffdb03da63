package cn.norvavio.yunkit.store;

import cn.norvavio.http.RequestOption;

/**
 * Uploads to the China region of Huawei OBS, the same way as ObsApi.
 */
public class ObsCnApi extends ObsApi {

    public ObsCnApi(RequestOption option) {
        super(option);
    }

    @Override
    protected String getStore() {
        return StoreType.OBSCN;
    }
}
