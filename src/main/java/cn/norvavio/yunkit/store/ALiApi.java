/*
 * Uploads one file to an object store with a single signed PUT and returns selected reply headers
 * as an ALiOSSUpload. upload normalises the URL and builds the request from the auth info.
 * runRequest executes it, records the outcome with YunEventRecord, notifies the request's own
 * listener hooks and may run it again. parseResponse checks the status and copies the headers.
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
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunResultException;
import cn.norvavio.yunkit.model.qing.ALiOSSUploadAuthInfo;
import cn.norvavio.yunkit.model.store.uploadInfo.ALiOSSUpload;
import cn.norvavio.yunkit.util.Util;

import java.io.File;
import java.io.IOException;

public class ALiApi extends ApiRequest {
    /**
     * The Date and Authorization headers are copied unchanged from uploadInfo, and nothing here
     * signs or checks them. The file is streamed as the body, and listener receives progress
     * through RequestBody.
     */
    public ALiOSSUpload upload(ALiOSSUploadAuthInfo uploadInfo, File file, ProgressListener listener, NetWorkType netWorkType) throws YunException {
        String ossFullUploadUrl = uploadInfo.getUploadUrl();
        if (ossFullUploadUrl == null) {
            throw new YunException("ali oss url is empty");
        } else if (!ossFullUploadUrl.startsWith("http")) {
            ossFullUploadUrl = "https://" + ossFullUploadUrl;
        }
        RequestBody requestBody = new RequestBody("application/octet-stream", file, listener);
        Request request = new Request()
                .url(ossFullUploadUrl)
                .setApiAlias("aliUpload")
                .addHeader("User-Agent", "aliyun-sdk-python/2.6.0")
                .addHeader("Accept", "*/*")
                .addHeader("Date", uploadInfo.getDate())
                .addHeader("Connection", "keep-alive")
                .addHeader("Authorization", uploadInfo.getAuthorization())
                .put(requestBody);
        return runRequest(request, file, ossFullUploadUrl, netWorkType);
    }

    /**
     * Every YunException leaves through the outer catch, whether analyzeIOException produced it or
     * parseResponse threw it. So request.onException runs for both kinds, once for each nested
     * retry call it passes through. A retry re-executes the same Request object and keeps
     * recursing while the network type allows retry and needRetry holds.
     */
    private ALiOSSUpload runRequest(Request request, File file, String ossUrl, NetWorkType netWorkType) throws YunException {
        long startTime = System.currentTimeMillis();
        final boolean isKingsoft = false;
        try {
            try {
                Response response = request.execute();
                ALiOSSUpload ret = parseResponse(response);
                request.onSuccess();
                YunEventRecord.uploadFileSuccess(file, "oss", startTime, isKingsoft, Util.hasProxy(), 0);
                return ret;
            } catch (IOException e) {
                // When a cancellation is the cause of the IO failure, the request is aborted
                // before analyzeIOException maps the error to a YunException.
                if (e.getCause() instanceof YunCancelException) {
                    request.abort();
                }
                throw ApiRequestResult.analyzeIOException(e);
            } catch (YunResultException e) {
                YunEventRecord.uploadFileFail(file, "oss", e, Util.getHostFromUrl(ossUrl), startTime, isKingsoft, Util.hasProxy(), 0);
                // Each failed attempt is logged before the retry decision, with the host taken
                // from the upload URL.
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

    private ALiOSSUpload parseResponse(Response response) throws YunResultException {
        // A null response gets the code string "null", and a non-success reply gets its HTTP
        // status code.
        if (response == null) {
            throw new YunResultException("null", "ALi OSS Failed , response is null");
        } else if (!response.isSuccessful()) {
            throw new YunResultException(String.valueOf(response.code()), "ALi OSS Failed");
        }
        ALiOSSUpload ret = new ALiOSSUpload();
        ret.server = response.getHeader("Server");
        String eTag = response.getHeader("ETag");
        // Quotes are stripped from the ETag, so "\"a1b2\"" is stored as "a1b2". A missing ETag
        // leaves the field null, and the other headers are copied as they are and may also be
        // null.
        ret.eTag = eTag != null ? eTag.replace("\"", "") : null;
        ret.date = response.getHeader("Date");
        ret.xOssRequestId = response.getHeader("x-oss-request-id");
        ret.xOSSHashCrc = response.getHeader("x-oss-hash-crc64ecma");
        ret.contentMd5 = response.getHeader("Content-MD5");
        ret.xOssServerTime = response.getHeader("x-oss-server-time");
        return ret;
    }
}
