package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

/**
 * Upload credentials of the avatar S3 store.
 */
public class S3AuthInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public S3AuthInfo() {
    }
}
