/*
 * Base for the card APIs: getServer reports the kdocs server, while createBuilder makes builders
 * aimed at the card server, signed with SignKeyPair.EMPTY and identified as "card".
 */
package cn.norvavio.yunkit.api.card;

import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.api.ApiSignRequest;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.model.session.SignKeyPair;

abstract class CardBaseApi extends ApiSignRequest {
    public CardBaseApi() {
    }

    public CardBaseApi(String server) {
        super(server);
    }

    @Override
    protected String getServer() {
        return YunConfig.instance().getKdocsServer();
    }

    protected SignReqBuilder createBuilder(int reqType) {
        // The builder's host comes from getCardServer, not from getServer.
        return new SignReqBuilder(YunConfig.instance().getCardServer(), SignKeyPair.EMPTY, reqType) {
            @Override
            protected String getServiceIdentify() {
                return "card";
            }
        };
    }
}
