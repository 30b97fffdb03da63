/*
 * Request builder for the "qr" service that signs with a key pair supplied by the caller.
 */
package cn.norvavio.yunkit.api.sign;

import cn.norvavio.yunkit.model.session.SignKeyPair;

public class QrReqBuilder extends SignReqBuilder {

    public QrReqBuilder(String server, SignKeyPair keyPair, int requestType) {
        super(server, keyPair, requestType);
    }

    @Override
    protected String getServiceIdentify() {
        return "qr";
    }
}
