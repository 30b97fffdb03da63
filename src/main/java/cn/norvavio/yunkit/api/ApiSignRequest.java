/*
 * Adds execute overloads for signed requests. Builder overloads build the Request and funnel into
 * the retry-aware form, which uses either the inherited retrying execute or the plain inherited
 * execute. Defaults are no retry and the default cancel rooter.
 */
package cn.norvavio.yunkit.api;

import cn.norvavio.http.Request;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.api.strategy.CancelRooter;
import cn.norvavio.yunkit.api.strategy.StrategyFactory;
import cn.norvavio.yunkit.exception.YunException;

import org.json.JSONObject;

public abstract class ApiSignRequest extends ApiRequest {

    public ApiSignRequest() {
        this(null);
    }

    public ApiSignRequest(String requestIdentify) {
        super(requestIdentify);
    }
	
	protected JSONObject execute(SignReqBuilder builder) throws YunException {
        return execute(builder, false, CancelRooter.DEFAULT_ROOTER);
	}

    protected JSONObject execute(SignReqBuilder builder, boolean enableRetry)
            throws YunException {
        return execute(builder, enableRetry, CancelRooter.DEFAULT_ROOTER);
    }

    protected JSONObject execute(SignReqBuilder builder, boolean enableRetry,
            CancelRooter cancelRooter) throws YunException {
        return execute(builder.buildRequest(), enableRetry, cancelRooter);
    }

    protected abstract String getServer();

    @Deprecated
    protected JSONObject execute(Request request, boolean enableRetry) throws YunException {
        return execute(request, enableRetry, CancelRooter.DEFAULT_ROOTER);
    }

    protected JSONObject execute(Request request, boolean enableRetry,
            CancelRooter cancelRooter) throws YunException {
        // With retry, the strategy comes from createCircleMixIp for the request's own server.
        // Without retry, cancelRooter is not passed on.
        if (enableRetry) {
            return execute(request,
                    StrategyFactory.createCircleMixIp(request.getServer()),
                    cancelRooter);
        } else {
            return execute(request);
        }
    }

}
