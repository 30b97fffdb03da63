/*
 * A SignReqBuilder subclass that only sets the service identifier to "account"; unlike
 * AccountReqBuilder, it adds no host header.
 */
package cn.norvavio.yunkit.api.sign;

import cn.norvavio.yunkit.model.session.SignKeyPair;

/*
 * 用户中心的API
 */

public class AccountNotSignReqBuilder extends SignReqBuilder {
    public AccountNotSignReqBuilder(String serverAddress, SignKeyPair signKeyPair, int verb) {
        super(serverAddress, signKeyPair, verb);
    }

    @Override
    protected String getServiceIdentify() {
        return "account";
    }
}
