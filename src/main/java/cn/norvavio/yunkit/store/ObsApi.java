/*
 * Sends a file to the OBS store with one PUT whose URL and headers come from the UploadInfo, and
 * returns the ETag the store answers with. Each attempt is reported to a StoreMonitor, first as
 * begun and then as succeeded or finished with an error. Subclasses change only getStore, which
 * names the store in aliases, monitor records and errors.
 */
package cn.norvavio.yunkit.store;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.RequestOption;
import cn.norvavio.http.Response;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.api.ApiRequest;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunResultException;
import cn.norvavio.yunkit.exception.YunStoreException;
import cn.norvavio.yunkit.model.qing.UploadInfo;
import cn.norvavio.yunkit.model.store.ObsUpload;
import cn.norvavio.yunkit.util.MimeTypeUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.File;

/**
 * Uploads a file to Huawei OBS with the signed PUT the drive server prepared (url and headers).
 */
public class ObsApi extends ApiRequest {
    private final RequestOption mOption;

    public ObsApi(RequestOption option) {
        mOption = option;
    }

    protected String getStore() {
        return StoreType.OBS;
    }

    public ObsUpload upload(UploadInfo uploadInfo, File file, int totalCount, ProgressListener listener) throws YunException {
        // Content-Type is looked up in the prepared headers without regard to letter case; if none
        // is found, the body is sent as application/octet-stream.
        String contentType = MimeTypeUtil.getHeaderWithoutCase(uploadInfo.getHeaders(), "Content-Type");
        RequestBody body = new RequestBody(contentType != null ? contentType : "application/octet-stream", file, listener);
        // The prepared headers are sent as given, and totalCount becomes the request's retry
        // count.
        Request request = new Request().url(uploadInfo.getUrl())
                .setApiAlias(getApiAliasWithModuleName(getStore() + "Upload"))
                .addHeaders(uploadInfo.getHeaders())
                .setRetryCount(totalCount)
                .put(body, false);
        // An optional RequestOption, when given, overrides the request's settings.
        if (mOption != null) {
            request.updateOption(mOption);
        }
        Util.setUserAgent(request);
        StoreMonitor monitor = new StoreMonitor();
        monitor.beginUpload(file, uploadInfo.getUrl(), getStore());
        Response response = null;
        try {
            response = execute2(request);
            if (!response.isSuccessful()) {
                // A status the response does not count as successful becomes a result exception
                // carrying the code, so it takes the failure path below.
                throw new YunResultException(String.valueOf(response.code()), getStore() + " upload failed");
            }
            String eTag = response.getHeader("ETag");
            monitor.uploadSuccess(request, response);
            // Quotes are stripped from the ETag, so "abc" becomes abc; a missing header gives a
            // null ETag.
            return new ObsUpload(eTag != null ? eTag.replace("\"", "") : null);
        } catch (YunException e) {
            // The failure is recorded with whatever response exists, which may be null, then
            // rethrown wrapped with the store name and URL.
            monitor.uploadFinished(request, response, e);
            throw new YunStoreException(getStore(), uploadInfo.getUrl(), e);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
