/*
 * Uploads data to a Tencent-style object store with an HTTP PUT of an octet-stream body, in three
 * variants. The first sends a file with date and authorization headers, the second a file with
 * headers supplied by UploadInfo, and the third a sized stream with the same signed headers. Each
 * variant builds a Request, sends it through the inherited upload with the given network type,
 * logs success or failure with YunEventRecord, and rethrows any YunException. The UploadInfo
 * variant also times the upload with a StoreMonitor, marks the request's success or failure, and
 * returns a result parsed from the response JSON.
 */
package cn.norvavio.yunkit.store;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.RequestOption;
import cn.norvavio.ndt.NetWorkType;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.api.ApiRequest;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.internal.InternalProgressListener;
import cn.norvavio.yunkit.internal.ProgressAdapter;
import cn.norvavio.yunkit.model.qing.QcosUploadResult;
import cn.norvavio.yunkit.model.qing.TencentUploadAuthInfo;
import cn.norvavio.yunkit.model.qing.UploadInfo;
import cn.norvavio.yunkit.util.FileUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.File;
import java.io.InputStream;

import org.json.JSONObject;

public class TencentApi extends ApiRequest {
    /**
     * This holds optional request settings. Only its proxy is read, and only by the signed file
     * upload.
     */
    private final RequestOption mOption;

    public TencentApi(String originUrl) {
        this(originUrl, null);
    }

    public TencentApi(String originUrl, RequestOption option) {
        super(originUrl);
        mOption = option;
    }

    @Deprecated
    public String upload(TencentUploadAuthInfo uploadAuthInfo, File file, ProgressListener listener, NetWorkType networker)
            throws YunException {
        RequestBody body = new RequestBody("application/octet-stream", file,
                listener);
        Request req = new Request()
                .url(uploadAuthInfo.upload_url)
                .setApiAlias(getApiAliasWithModuleName("tencentAuthUpload"))
                .addHeader("date", uploadAuthInfo.date)
                .addHeader("authorization", uploadAuthInfo.authorization)
                .put(body);
        if (mOption != null) {
            req.setProxyIp(mOption.getProxy());
        }

        // The start time is taken just before sending, so the logged success covers both the
        // transfer and the SHA-1 computation below.
        long start = System.currentTimeMillis();
        try {
            upload(req, networker);
            // The hash is computed only after the PUT succeeds, and it is what the caller
            // receives, not anything from the server's reply.
            String sha1 = FileUtil.getFileSHA1(file);
            YunEventRecord.uploadFileSuccess(file, StoreType.QCOS, start, false, Util.hasProxy(), 0);
            return sha1;
        } catch (YunException e) {
            // An unknown-host failure pauses one second before the failure is logged and rethrown.
            if ("UnknownHostException".equalsIgnoreCase(e.getSimpleName())) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interruptedException) {
                    // ignore
                }
            }
            YunEventRecord.uploadFileFail(file, StoreType.QCOS, e, Util.getHostFromUrl(uploadAuthInfo.upload_url), start, false, Util.hasProxy(), 0);
            throw e;
        }

    }

    public QcosUploadResult upload(UploadInfo uploadAuthInfo, File file, ProgressListener listener,NetWorkType networker) throws YunException {
        // The public listener is wrapped in a ProgressAdapter so the request body can report
        // through the internal listener type.
        return upload(uploadAuthInfo, file, new ProgressAdapter(listener), networker);
    }

    public QcosUploadResult upload(UploadInfo uploadAuthInfo, File file, InternalProgressListener listener,NetWorkType networker) throws YunException {
        RequestBody body = new RequestBody("application/octet-stream", file, listener);
        // The URL and all headers, including any signature, come from the UploadInfo, and no proxy
        // is applied on this path.
        Request req = new Request().url(uploadAuthInfo.getUrl());
        req.setApiAlias(getApiAliasWithModuleName("tencentUpload"));
        req.addHeaders(uploadAuthInfo.getHeaders());
        req.put(body);
        long start = System.currentTimeMillis();
        StoreMonitor storeMonitor = new StoreMonitor();
        try {
            // The statistic's host comes from the upload URL, and its store label comes from the
            // UploadInfo.
            storeMonitor.beginUpload(file, uploadAuthInfo.getUrl(), uploadAuthInfo.getStore());
            JSONObject obj = upload(req, networker);
            YunEventRecord.uploadFileSuccess(file, uploadAuthInfo.getStore(), start, false, Util.hasProxy(), 0);
            QcosUploadResult result = new QcosUploadResult(obj);
            req.onSuccess();
            // The monitor reads the response left on the request to get the HTTP code for its
            // statistic.
            storeMonitor.uploadSuccess(req, req.getResponse());
            return result;
        } catch (YunException e) {
            req.onException(e);
            // This report is sent before the sleep below, so the monitor's measured duration
            // excludes the one-second pause.
            storeMonitor.uploadFinished(req, req.getResponse(), e);
            if ("UnknownHostException".equalsIgnoreCase(e.getSimpleName())) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interruptedException) {
                    // ignore
                }
            }
            YunEventRecord.uploadFileFail(file, uploadAuthInfo.getStore(), e, Util.getHostFromUrl(uploadAuthInfo.getUrl()), start, false, Util.hasProxy(), 0);
            throw e;
        }
    }

    public String upload(TencentUploadAuthInfo uploadAuthInfo, InputStream ins,
                         long size, String name, ProgressListener listener, NetWorkType networker) throws YunException {
        RequestBody body = new RequestBody("application/octet-stream", ins,
                size, listener);
        Request req = new Request()
                .url(uploadAuthInfo.upload_url)
                .setApiAlias(getApiAliasWithModuleName("tencentUpload"))
                .addHeader("date", uploadAuthInfo.date)
                .addHeader("authorization", uploadAuthInfo.authorization)
                .put(body);

        long start = System.currentTimeMillis();
        try {
            upload(req, networker);
            // With no File to hand, success and failure are logged by name and size, and the given
            // name is returned unchanged.
            YunEventRecord.uploadFileSuccess(name, size, StoreType.QCOS, start, false);
            return name;
        } catch (YunException e) {
            if ("UnknownHostException".equalsIgnoreCase(e.getSimpleName())) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interruptedException) {
                    // ignore
                }
            }
            YunEventRecord.uploadFileFail(name, size, StoreType.QCOS, e, Util.getHostFromUrl(uploadAuthInfo.upload_url), start, false);
            throw e;
        }
    }
}
