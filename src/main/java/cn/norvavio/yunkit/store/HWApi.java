/*
 * Uploads one file to an object store with a single signed PUT and returns selected reply headers
 * as an HWOBSUpload. upload normalises the URL and builds the request. runRequest executes it,
 * records success or failure with YunEventRecord, notifies the request's listener hooks and may
 * run it again. parseResponse validates the status and copies headers. getReferer points the
 * referer at the configured drive service when there is one.
 */
package cn.norvavio.yunkit.store;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.Response;
import cn.norvavio.ndt.NetWorkType;
import cn.norvavio.ndt.Network;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.api.ApiRequest;
import cn.norvavio.yunkit.api.ApiRequestResult;
import cn.norvavio.yunkit.entry.EntryConfig;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunResultException;
import cn.norvavio.yunkit.model.qing.HWOBSUploadAuthInfo;
import cn.norvavio.yunkit.model.store.HWOBSUpload;
import cn.norvavio.yunkit.util.Util;

import java.io.File;
import java.io.IOException;

public class HWApi extends ApiRequest {
    public HWOBSUpload upload(HWOBSUploadAuthInfo uploadInfo, File file, ProgressListener listener, NetWorkType netWorkType) throws YunException {

        String ossFullUploadUrl = uploadInfo.getUploadUrl();
        if (ossFullUploadUrl == null) {
            throw new YunException("hw obs url is empty");
        } else if (!ossFullUploadUrl.startsWith("http")) {
            ossFullUploadUrl = "https://" + ossFullUploadUrl;
        }
        RequestBody requestBody = new RequestBody("application/octet-stream", file, listener);
        // Date and Authorization are copied unchanged from uploadInfo, and progress reaches
        // listener through RequestBody. The Expect: 100-continue header lets the server accept or
        // reject the headers before the body is streamed.
        Request request = new Request()
                .url(ossFullUploadUrl)
                .setApiAlias("hwUpload")
                .addHeader("User-Agent", "curl/7.29.0")
                .addHeader("Accept", "*/*")
                .addHeader("Date", uploadInfo.getDate())
                .addHeader("Authorization", uploadInfo.getAuthorization())
                .addHeader("Expect", "100-continue")
                .put(requestBody);
        return runRequest(request, file, ossFullUploadUrl, netWorkType);
    }

    /**
     * Every YunException, whether converted from an IOException or thrown by parseResponse, passes
     * through the outer catch. So request.onException is called once for each nested retry call it
     * leaves. A retry re-executes the same Request and repeats while the network type supports
     * retry and needRetry holds.
     */
    private HWOBSUpload runRequest(Request request, File file, String ossUrl, NetWorkType netWorkType) throws YunException {
        long start = System.currentTimeMillis();
        final boolean isKD = false;
        try {
            try {
                Response response = request.execute();
                HWOBSUpload ret = parseResponse(response);
                request.onSuccess();
                YunEventRecord.uploadFileSuccess(file, "obs", start, isKD, Util.hasProxy(), 0);
                return ret;
            } catch (IOException e) {
                // When a cancellation caused the IO failure, the request is aborted before
                // analyzeIOException maps the error to a YunException.
                if (e.getCause() instanceof YunCancelException) {
                    request.abort();
                }
                throw ApiRequestResult.analyzeIOException(e);
            } catch (YunResultException e) {
                // Each failed attempt is logged before the retry decision, with the host taken
                // from the upload URL.
                YunEventRecord.uploadFileFail(file, "obs", e, Util.getHostFromUrl(ossUrl), start, isKD, Util.hasProxy(), 0);
                if (!Network.netWorkTypeSupportRetry(netWorkType)) {
                    throw e;
                }
                if (e.needRetry()) {
                    return runRequest(request, file, ossUrl, netWorkType);
                } else {
                    throw e;
                }
            }
        } catch (YunException e) {
            request.onException(e);
            throw e;
        }
    }

    private HWOBSUpload parseResponse(Response response) throws YunResultException {
        if (response == null) {
            // For a null response, String.valueOf yields "null" as the code. A non-success reply
            // carries its HTTP status code instead.
            throw new YunResultException(String.valueOf(response), "HW OBS Failed , response is null");
        } else if (!response.isSuccessful()) {
            throw new YunResultException(String.valueOf(response.code()), "HW OBS Failed");
        }
        HWOBSUpload ret = new HWOBSUpload();
        ret.server = response.getHeader("Server");
        String eTag = response.getHeader("ETag");
        // Quotes are removed from the ETag, so "\"9f0c\"" becomes "9f0c". A missing header leaves
        // the field null.
        ret.eTag = eTag != null ? eTag.replace("\"", "") : null;
        ret.date = response.getHeader("Date");
        ret.xObsRequestId = response.getHeader("x-obs-request-id");
        ret.xObsId2 = response.getHeader("x-obs-id-2");
        return ret;
    }

    @Override
    protected String getReferer(String host, String callAlias) {
        // Falls back to the inherited referer when there is no EntryConfig or no drive service.
        // Otherwise it returns the drive service URL, whatever the host or alias.
        if (EntryConfig.instance()==null||EntryConfig.instance().driveService()==null){
            return super.getReferer(host,callAlias);
        }
        return EntryConfig.instance().driveService().url();
    }
}
