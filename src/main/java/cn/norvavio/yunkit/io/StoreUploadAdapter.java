/*
 * Turns the server's upload instructions into a store HTTP request and reads the store's reply.
 * Signed headers and the URL go onto the request, and the body streams the whole file with the
 * content type taken from those headers. The ETag and key are pulled from the response by
 * dot-separated paths that the server supplies. Each request gets a store monitor as its status
 * listener, and MultiPartAdapter and the part uploader override parts of this for block uploads.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.RequestStatusListener;
import cn.norvavio.http.Response;
import cn.norvavio.parser.Parser;
import cn.norvavio.parser.ResponseSource;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.internal.InternalProgressListener;
import cn.norvavio.yunkit.log.YunLog;
import cn.norvavio.yunkit.model.store.StoreResult;
import cn.norvavio.yunkit.model.v5.BaseUploadResp;
import cn.norvavio.yunkit.store.StoreMonitorAdapter;
import cn.norvavio.yunkit.util.MimeTypeUtil;
import cn.norvavio.yunkit.util.TextUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

/**
 * 存储上传接口适配器
 */
public class StoreUploadAdapter {
    /**
     * 根据api返回的Response对象来解析成StoreResult对象
     *
     * @param resp 存储请求响应
     * @param request yunscope请求
     * @param response 请求响应
     * @return StoreResult
     * @throws YunException YunException
     */
    public StoreResult adaptResult(BaseUploadResp.Response resp, Request request, Response response) throws YunException {
        // Each path is optional; a null path leaves that result null without any check.
        String argsEtag = resp.getArgsEtag();
        String argsKey = resp.getArgsKey();
        String resultEtag = null;
        String resultKey = null;
        try {
            if (argsEtag != null) {
                // A path such as "a.b" is split on dots into the steps the Parser walks through
                // the response.
                Parser parser = new Parser(Arrays.asList(argsEtag.split("\\.")));
                resultEtag = parser.parse(new ResponseSource(response));
                if (resultEtag != null) {
                    // Quotes are stripped, so an ETag returned as "abc" with surrounding quotes
                    // becomes abc.
                    resultEtag = resultEtag.replaceAll("\"", "");
                }
                // An empty or missing value for a path that was given fails the upload with a
                // YunException naming the argument.
                checkRequestArgs(resp.getArgsEtagName(), resp.getArgsEtag(), resultEtag);
            }
            if (argsKey != null) {
                Parser parser = new Parser(Arrays.asList(argsKey.split("\\.")));
                resultKey = parser.parse(new ResponseSource(response));
                checkRequestArgs(resp.getArgsKeyName(), resp.getArgsKey(), resultKey);
            }
            return new StoreResult(resultEtag, resultKey);
        } catch (Exception e) {
            // Only YunExceptions are reported to the request; every failure is logged and
            // rethrown.
            if(e instanceof YunException){
                request.onException((YunException)e);
            }
            YunLog.getInstance().e(resp.getClass() + "," + "adapt fail:" +argsEtag+","+argsKey,e);
            throw e;
        }
    }

    private void checkRequestArgs(String argsEtagName, String argsEtag, String resultEtag) throws YunException {
        if (TextUtil.isEmpty(resultEtag)) {
            throw new YunException("request " + argsEtagName + ":" + argsEtag + " not found");
        }
    }

    /**
     * 将api返回的Request对象中的请求头和url设置到请求上
     *
     * @param url 存储上传Url
     * @param request Yunscope请求
     * @param reqAdaptor 请求签名等内容
     */
    public void adaptRequest(String url, Request request, BaseUploadResp.Request reqAdaptor) {
        Map<String, String> headers = reqAdaptor.getHeaders();
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Headers with empty values are skipped instead of being sent blank.
                if (!TextUtil.isEmpty(entry.getValue())) {
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        // The URL comes from the upload response argument, not from the request adaptor.
        request.url(url);
    }

    /**
     * 根据api返回的Request对象，创建RequestBody对象
     *
     * @param request            Api返回的Request对象
     * @param file               Request对象服务的文件
     * @param progressListener progress listener
     * @return RequestBody
     * @throws IOException IOException
     */
    public RequestBody adaptRequestBody(BaseUploadResp.Request request, File file,
                                        InternalProgressListener progressListener) throws IOException {
        String mimeType = MimeTypeUtil.getHeaderWithoutCase(request.getHeaders(), "Content-Type");
        // Unlike MultiPartAdapter, an empty header value here also falls back to the generic
        // binary type.
        if (TextUtil.isEmpty(mimeType)) {
            mimeType = "application/octet-stream";
        }
        // The whole file is the body, with progress reported to the listener.
        return new RequestBody(mimeType, file, progressListener);
    }

    /**
     * 创建状态监听器
     *
     * @param file 文件
     * @param url  url
     * @return RequestStatusListener
     */
    public RequestStatusListener createStatusListener(File file, String url) {
        return new StoreMonitorAdapter(file, url);
    }
}
