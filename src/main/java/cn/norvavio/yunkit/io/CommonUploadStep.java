/*
 * Sends a file to a store in one HTTP request described by server data. The adapter fills in the
 * URL and request details, builds the body with progress reporting, supplies a status listener,
 * and turns the response into a StoreResult. Cancellation passes through unchanged. I/O and
 * service errors are reported to the request and wrapped, with the store and URL, in
 * YunStoreException.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.Response;
import cn.norvavio.yunkit.api.ApiRequestResult;
import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunStoreException;
import cn.norvavio.yunkit.internal.InternalProgressListener;
import cn.norvavio.yunkit.log.YunLog;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.store.StoreResult;
import cn.norvavio.yunkit.model.v5.BaseUploadResp;
import cn.norvavio.yunkit.util.Util;

import java.io.File;
import java.io.IOException;

public class CommonUploadStep implements StoreUploadStep<StoreResult> {
    private final BaseUploadResp.Request mRequest;
    /**
     * The response description the adapter checks the actual response against in adaptResult.
     */
    private final BaseUploadResp.Response mExcpetResp;
    private final String mMethod;
    private final String mAliasName;
    private final String mUrl;
    private final StoreUploadAdapter mStoreUploadAdapter;
    private String mStore;


    public CommonUploadStep(String url,
                            String method,
                            String apiName,
                            String store,
                            BaseUploadResp.Request request,
                            BaseUploadResp.Response excpetResp,
                            StoreUploadAdapter storeUploadAdapter) {
        mRequest = request;
        mExcpetResp = excpetResp;
        mMethod = method;
        mAliasName = apiName;
        mUrl = url;
        mStoreUploadAdapter = storeUploadAdapter;
        mStore = store;
    }

    @Override
    public StoreResult processUpload(Session accessToken, File file, InternalProgressListener progressListener) throws YunStoreException, YunCancelException {
        Request request = new Request();
        request.setApiAlias(mAliasName);
        Util.setUserAgent(request);
        mStoreUploadAdapter.adaptRequest(mUrl, request, mRequest);

        try {
            RequestBody body = mStoreUploadAdapter.adaptRequestBody(mRequest, file, progressListener);
            // Only post and put attach the body. Any other method value falls through and the
            // request is sent with no body set here.
            switch (this.mMethod.toLowerCase()) {
                case "post":
                    request.post(body);
                    break;
                case "put":
                    request.put(body);
                    break;
            }

            // The full request dump is logged at error level before sending.
            YunLog.getInstance().e("upload request:" + request.dump(true));
            request.addStatusListener(mStoreUploadAdapter.createStatusListener(file, mStore));
            Response response = request.execute();
            YunLog.getInstance().e("upload success:" + response.getHttpCode() + "," + response.headers());
            return mStoreUploadAdapter.adaptResult(mExcpetResp, request, response);
        } catch (YunCancelException e) {
            request.onException(e);
            throw e;
        } catch (IOException e) {
            // A cancellation can arrive as the cause of an IOException. It is unwrapped and
            // rethrown as is, without calling request.onException.
            if (e.getCause() instanceof YunCancelException) {
                throw (YunCancelException) e.getCause();
            }
            // Other I/O failures are turned into a YunException, reported to the request's
            // listeners, then wrapped with store and URL.
            YunException yunException = ApiRequestResult.analyzeIOException(e);
            request.onException(yunException);
            throw new YunStoreException(this.mStore, this.mUrl, yunException);
        } catch (YunException e) {
            // Service errors from the adapter or request get the same report-then-wrap handling.
            request.onException(e);
            throw new YunStoreException(this.mStore, this.mUrl, e);
        }
    }
}
