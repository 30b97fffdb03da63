/*
 * Uploads data to an object store over HTTP along three kinds of path. Company uploads replay
 * server-built request lists, and the V2 forms chain batches through a next token. Single-PUT
 * uploads can try a static URL first and retry once through an HttpDNS-resolved IP when the host
 * cannot be resolved. Multipart uploads cut the input into 5242880-byte parts, fetch signed
 * request data for each part, collect the ETags and finish with an XML completion request. A
 * failed multipart upload stores its upload id and ETags in a static map, so a later call with the
 * same key or sha1 resumes from the next part. Uploads report success or failure through event
 * records and monitors, with a proxy flag taken from the request option or the system.
 */
package cn.norvavio.yunkit.store;

import cn.norvavio.dns.HttpDNSServer;
import cn.norvavio.dns.OnlineParameter;
import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.RequestOption;
import cn.norvavio.http.Response;
import cn.norvavio.ndt.NetWorkType;
import cn.norvavio.ndt.Network;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.RetryStage;
import cn.norvavio.yunkit.YunQing;
import cn.norvavio.yunkit.api.ApiRequest;
import cn.norvavio.yunkit.api.company.CompanyFileAPi;
import cn.norvavio.yunkit.api.qing.QingFileApi;
import cn.norvavio.yunkit.api.v5.TempStoreApi;
import cn.norvavio.yunkit.entry.EntryConfig;
import cn.norvavio.yunkit.event.YunEventCell;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunHttpIOException;
import cn.norvavio.yunkit.internal.InternalProgressListener;
import cn.norvavio.yunkit.internal.ProgressAdapter;
import cn.norvavio.yunkit.log.YunLog;
import cn.norvavio.yunkit.model.company.CUploadRequest;
import cn.norvavio.yunkit.model.company.CUploadTransaction;
import cn.norvavio.yunkit.model.company.CVariant;
import cn.norvavio.yunkit.model.qing.KS3BlockUploadInfo;
import cn.norvavio.yunkit.model.qing.KS3UploadAuthInfo;
import cn.norvavio.yunkit.model.qing.UploadInfo;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.store.Ks3Upload;
import cn.norvavio.yunkit.util.TextUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Builds on ApiRequest and uses its execute, execute2, upload(Request, NetWorkType) and
 * getApiAliasWithModuleName. Each request is tagged with an alias built from a per-method module
 * name.
 */
public class Ks3Api extends ApiRequest {
    /**
     * Part size in bytes (5 MiB). Resume logic multiplies the stored ETag count by it to find
     * where to restart: 3 stored ETags mean 15728640 bytes are skipped and part 4 is next.
     */
    static final int BLOCK_SIZE = 5242880;
    /**
     * Pending multipart uploads, keyed by the caller's key or the sha1, shared by every instance
     * and kept across calls. An entry is added when an upload fails after it has an upload id, and
     * removed when the upload completes or is cancelled. Big-file and temp-file uploads use this
     * same map.
     */
    static Map<String, BIGFILE_UPLOAD_INFO> BIGFILE_UPLOAD_INFO_MAP = new HashMap();

    /**
     * State needed to resume or abort an interrupted multipart upload: the object key and content
     * type used to request fresh signed part data, the server's upload id, and the ETags of the
     * parts already accepted.
     */
    class BIGFILE_UPLOAD_INFO {
        public String content_type;
        /**
         * ETags in part order: index i holds the ETag of part i + 1. On resume this same list
         * object is reused and appended to.
         */
        public List<String> etags;
        public String object_key;
        public String uploadId;

        BIGFILE_UPLOAD_INFO() {
        }
    }

    /**
     * No request option, so no proxy is set on requests and hasProxy relies only on the system
     * check.
     */
    public Ks3Api(String server) {
        this(server, null);
    }

    /**
     * Optional per-instance option. When non-null, its proxy is applied to UploadInfo file uploads
     * and counts toward hasProxy.
     */
    private final RequestOption mOption;
    public Ks3Api(String server, RequestOption requestOption) {
        super(server);
        mOption = requestOption;
    }

    /**
     * Sends the transaction's requests in order, each with the whole file as its body when that
     * request's method is PUT. The first response that is not successful throws a YunException,
     * and the remaining requests are not sent.
     */
    public void uploadCompanyFile(CUploadTransaction transaction, File file, ProgressListener progressListener, String cookie) throws YunException {
        for (CUploadRequest uploadRequest : transaction.upload_requests) {
            RequestBody requestBody = new RequestBody("application/octet-stream", file, progressListener);
            Request request = new Request().url(uploadRequest.request.url).setApiAlias(this.getApiAliasWithModuleName("uploadCompanyFile1"));
            // The cookie is added only when it is non-null and non-empty.
            if (cookie != null && cookie.length() > 0) {
                request.addHeader("Cookie", cookie);
            }
            // Header names and values are taken from the server-built request description as
            // given.
            for (CVariant variant : uploadRequest.request.header) {
                request = request.addHeader(variant.name, variant.value);
            }
            // The body is attached only for PUT; requests with other methods are sent without it.
            if ("PUT".equalsIgnoreCase(uploadRequest.request.method)) {
                request = request.put(requestBody);
            }

            Util.setUserAgent(request);
            // A failed response stops the loop; requests already sent stay as they are.
            if (!execute2(request).isSuccessful()) {
                throw new YunException();
            }
        }
    }

    /**
     * Same flow as the File overload, but each request's body is a new RequestBody built around
     * the one ByteArrayInputStream passed in.
     */
    public void uploadCompanyFile(CUploadTransaction transaction, ByteArrayInputStream stream, ProgressListener progressListener, String cookie) throws YunException {
        for (CUploadRequest uploadRequest : transaction.upload_requests) {
            RequestBody requestBody = new RequestBody("application/octet-stream", stream, progressListener);
            Request request = new Request().url(uploadRequest.request.url).setApiAlias(this.getApiAliasWithModuleName("uploadCompanyFile2"));
            if (cookie != null && cookie.length() > 0) {
                request.addHeader("Cookie", cookie);
            }
            for (CVariant variant : uploadRequest.request.header) {
                request = request.addHeader(variant.name, variant.value);
            }
            if ("PUT".equalsIgnoreCase(uploadRequest.request.method)) {
                request = request.put(requestBody);
            }
            Util.setUserAgent(request);
            if (!execute2(request).isSuccessful()) {
                throw new YunException();
            }
        }
    }

    /**
     * Same flow with a caller stream; the given length is the declared body length of each
     * request.
     */
    public void uploadCompanyFile(CUploadTransaction transaction, InputStream inputStream, long length, ProgressListener progressListener, String cookie) throws YunException {
        for (CUploadRequest uploadRequest : transaction.upload_requests) {
            RequestBody requestBody = new RequestBody("application/octet-stream", inputStream, length, progressListener);
            Request request = new Request().url(uploadRequest.request.url).setApiAlias(this.getApiAliasWithModuleName("uploadCompanyFile3"));
            if (cookie != null && cookie.length() > 0) {
                request.addHeader("Cookie", cookie);
            }
            for (CVariant variant : uploadRequest.request.header) {
                request = request.addHeader(variant.name, variant.value);
            }
            if ("PUT".equalsIgnoreCase(uploadRequest.request.method)) {
                request = request.put(requestBody);
            }
            Util.setUserAgent(request);
            if (!execute2(request).isSuccessful()) {
                throw new YunException();
            }
        }
    }

    /**
     * Drives a chained company upload. Each transaction lists requests typed as upload_part,
     * complete_multipart_upload or other. When a batch ends without a completion, its next token
     * is exchanged through requestFileUploadNext for the following batch. Parts are cut from the
     * file by each request's Content-Length, their ETags are collected, and the completion POST
     * lists them as parts 1..n.
     */
    public void uploadCompanyFileV2(Session session, String key, CUploadTransaction transaction, File file, ProgressListener progressListener, String cookie) throws YunException {
        CUploadTransaction current;
        CompanyFileAPi companyFileAPi = new YunQing().getCompanyFileAPi();
        long length = file.length();
        // Progress is measured against the file length starting from 0. With no listener the
        // bodies get a null offset.
        ProgressListener.Offset offset = progressListener != null ? new ProgressListener.Offset(progressListener, 0L, length) : null;
        // The stream stays open across all batches and is closed by try-with-resources on return
        // or failure. Reads advance through the file, so each part follows the previous one.
        try (InputStream inputStream = new FileInputStream(file)) {
            List<String> etags = new ArrayList<>();
            long uploaded = 0;
            current = transaction;
            // The loop ends only by return, either after a completion POST or when a batch has no
            // next token.
            while (true) {
                for (CUploadRequest uploadRequest : current.upload_requests) {
                    Request request = new Request().url(uploadRequest.request.url).setApiAlias(this.getApiAliasWithModuleName("uploadCompanyFileV2-1"));
                    if (cookie != null && cookie.length() > 0) {
                        request.addHeader("Cookie", cookie);
                    }
                    RequestBody requestBody = null;
                    byte[] part = null;
                    // A Content-Length header is not forwarded. Its value sizes the part buffer,
                    // and a read into that buffer takes the next bytes of the file; a value of
                    // 5242880 sizes a 5242880-byte buffer.
                    for (CVariant variant : uploadRequest.request.header) {
                        if (variant.name.equalsIgnoreCase("Content-Length")) {
                            part = new byte[Integer.parseInt(variant.value)];
                            inputStream.read(part);
                        } else {
                            request = request.addHeader(variant.name, variant.value);
                        }
                    }
                    // upload_part sends the bytes just read. Any other type except completion
                    // sends the whole file. A completion with POST builds the part list and ends
                    // the upload.
                    if (!"complete_multipart_upload".equalsIgnoreCase(uploadRequest.type)) {
                        if ("upload_part".equalsIgnoreCase(uploadRequest.type)) {
                            // The part gets its own stream, so its size can be read from
                            // available() before sending.
                            ByteArrayInputStream partStream = new ByteArrayInputStream(part);
                            uploaded += (long) partStream.available();
                            requestBody = new RequestBody("application/octet-stream", partStream, offset);
                        } else {
                            requestBody = new RequestBody("application/octet-stream", file, offset);
                        }
                    } else if ("POST".equalsIgnoreCase(uploadRequest.request.method)) {
                        // Part numbers are list positions plus one, so ETags must be appended in
                        // the order the parts were sent. With ETags e1 and e2 the body becomes
                        // <CompleteMultipartUpload><Part><PartNumber>1</PartNumber><ETag>e1</ETag></Part><Part><PartNumber>2</PartNumber><ETag>e2</ETag></Part></CompleteMultipartUpload>.
                        StringBuilder stringBuilder = new StringBuilder("<CompleteMultipartUpload>");
                        for (int i = 0; i < etags.size(); i++) {
                            stringBuilder.append("<Part><PartNumber>$</PartNumber><ETag>#</ETag></Part>".replace("$", String.valueOf(i + 1)).replace("#", etags.get(i)));
                        }
                        stringBuilder.append("</CompleteMultipartUpload>");
                        Request completeRequest = request.post(new RequestBody("text/xml", stringBuilder.toString()));
                        Util.setUserAgent(completeRequest);
                        // The method returns right after sending the completion, so any request
                        // listed after it and any next batch are not sent.
                        execute2(completeRequest);
                        return;
                    }
                    Request putRequest = request.put(requestBody);
                    Util.setUserAgent(putRequest);
                    // The ETag header of every PUT response is appended, whether that request
                    // carried a part or the whole file.
                    etags.add(execute2(putRequest).getHeader("ETag"));
                    // After a part, the offset is rebuilt with the running byte count as its
                    // start. After two 5242880-byte parts, the next offset starts at 10485760.
                    if (!(progressListener == null || uploaded <= 0)) {
                        offset = new ProgressListener.Offset(progressListener, uploaded, length);
                    }
                }
                // A null or empty next token means no further batch, and the method returns
                // without sending a completion request.
                if (current.next == null || current.next.length() <= 0) {
                    return;
                }
                // The next batch is requested with the same session, key and cookie; the ETag list
                // and the stream position carry over into it.
                current = companyFileAPi.requestFileUploadNext(session, key, current.next, cookie);
            }
        } catch (Exception e) {
            // Every exception raised here is wrapped in a new YunException, including a failed
            // Content-Length parse, a read error or a failed next-batch request.
            throw new YunException(e);
        }
    }

    /**
     * Same batch-chaining flow as the File overload, reading parts from an in-memory stream.
     */
    public void uploadCompanyFileV2(Session session, String key, CUploadTransaction transaction, ByteArrayInputStream stream, ProgressListener progressListener, String cookie) throws YunException {
        CUploadTransaction current;
        CompanyFileAPi companyFileAPi = new YunQing().getCompanyFileAPi();
        // The total for progress is taken before any part is read, because available() shrinks as
        // parts are consumed.
        long available = (long) stream.available();
        ProgressListener.Offset offset = progressListener != null ? new ProgressListener.Offset(progressListener, 0, (long) stream.available()) : null;
        try {
            List<String> etags = new ArrayList<>();
            long uploaded = 0;
            current = transaction;
            while (true) {
                for (CUploadRequest uploadRequest : current.upload_requests) {
                    Request request = new Request().url(uploadRequest.request.url).setApiAlias(this.getApiAliasWithModuleName("uploadCompanyFileV2-2"));
                    if (cookie != null && cookie.length() > 0) {
                        request.addHeader("Cookie", cookie);
                    }
                    byte[] part = null;
                    for (CVariant variant : uploadRequest.request.header) {
                        if (variant.name.equalsIgnoreCase("Content-Length")) {
                            part = new byte[Integer.parseInt(variant.value)];
                            stream.read(part);
                        } else {
                            request = request.addHeader(variant.name, variant.value);
                        }
                    }
                    // Here a completion is recognized only together with POST. A completion
                    // request with another method is sent the same way as a part request.
                    if ("complete_multipart_upload".equalsIgnoreCase(uploadRequest.type) && "POST".equalsIgnoreCase(uploadRequest.request.method)) {
                        StringBuilder stringBuilder = new StringBuilder("<CompleteMultipartUpload>");
                        for (int i = 0; i < etags.size(); i++) {
                            stringBuilder.append("<Part><PartNumber>$</PartNumber><ETag>#</ETag></Part>".replace("$", String.valueOf(i + 1)).replace("#", etags.get(i)));
                        }
                        stringBuilder.append("</CompleteMultipartUpload>");
                        Request completeRequest = request.post(new RequestBody("text/xml", stringBuilder.toString()));
                        Util.setUserAgent(completeRequest);
                        execute2(completeRequest);
                        return;
                    }
                    ByteArrayInputStream partStream;
                    // Without a Content-Length header, the request sends the rest of the shared
                    // stream itself instead of a copy.
                    if (part != null) {
                        partStream = new ByteArrayInputStream(part);
                    } else {
                        partStream = stream;
                    }
                    // For a copied part, available() equals its length. For the shared stream, it
                    // equals the bytes still unread.
                    uploaded += (long) partStream.available();
                    RequestBody requestBody = new RequestBody("application/octet-stream", partStream, offset);
                    // The body is attached only for PUT, but the response's ETag header is
                    // collected either way.
                    if ("PUT".equalsIgnoreCase(uploadRequest.request.method)) {
                        request = request.put(requestBody);
                    }
                    Util.setUserAgent(request);
                    etags.add(execute2(request).getHeader("ETag"));
                    if (progressListener != null) {
                        // The offset is rebuilt after every request, starting at the bytes sent so
                        // far and measured against the total taken at the start.
                        offset = new ProgressListener.Offset(progressListener, uploaded, available);
                    }
                }
                if (current.next == null || current.next.length() <= 0) {
                    return;
                }
                current = companyFileAPi.requestFileUploadNext(session, key, current.next, cookie);
            }
        } catch (Exception e) {
            throw new YunException(e);
        }
    }

    /**
     * InputStream overload of the batch-chaining flow. length is the caller's stated total: it is
     * used for progress and as the body length when a request has no Content-Length.
     */
    public void uploadCompanyFileV2(Session session, String key, CUploadTransaction transaction, InputStream inputStream, long length, ProgressListener progressListener, String cookie) throws YunException {
        CUploadTransaction current;
        CompanyFileAPi companyFileAPi = new YunQing().getCompanyFileAPi();
        ProgressListener.Offset offset = progressListener != null ? new ProgressListener.Offset(progressListener, 0L, length) : null;
        try {
            List<String> etags = new ArrayList<>();
            long uploaded = 0;
            current = transaction;
            while (true) {
                for (CUploadRequest uploadRequest : current.upload_requests) {
                    Request request = new Request().url(uploadRequest.request.url).setApiAlias(this.getApiAliasWithModuleName("uploadCompanyFileV2-3"));
                    if (cookie != null && cookie.length() > 0) {
                        request.addHeader("Cookie", cookie);
                    }
                    byte[] part = null;
                    for (CVariant variant : uploadRequest.request.header) {
                        if (variant.name.equalsIgnoreCase("Content-Length")) {
                            part = new byte[Integer.parseInt(variant.value)];
                            // Keeps reading until the part buffer is full, since one read may
                            // return fewer bytes. A 5242880-byte part arriving in 65536-byte
                            // chunks takes 80 reads.
                            int filled = 0;
                            while (filled < part.length) {
                                int n = inputStream.read(part, filled, part.length - filled);
                                // At end of stream the loop stops and the rest of the buffer stays
                                // zero-filled, so the body still has the declared length.
                                if (n < 0) {
                                    break;
                                }
                                filled += n;
                            }
                        } else {
                            request = request.addHeader(variant.name, variant.value);
                        }
                    }
                    if ("complete_multipart_upload".equalsIgnoreCase(uploadRequest.type) && "POST".equalsIgnoreCase(uploadRequest.request.method)) {
                        StringBuilder stringBuilder = new StringBuilder("<CompleteMultipartUpload>");
                        for (int i = 0; i < etags.size(); i++) {
                            stringBuilder.append("<Part><PartNumber>$</PartNumber><ETag>#</ETag></Part>".replace("$", String.valueOf(i + 1)).replace("#", etags.get(i)));
                        }
                        stringBuilder.append("</CompleteMultipartUpload>");
                        Request completeRequest = request.post(new RequestBody("text/xml", stringBuilder.toString()));
                        Util.setUserAgent(completeRequest);
                        execute2(completeRequest);
                        return;
                    }
                    // The default body is the caller stream itself, used when no Content-Length
                    // was given.
                    InputStream partStream = inputStream;
                    if (part != null) {
                        partStream = new ByteArrayInputStream(part);
                    }
                    uploaded += (long) partStream.available();
                    // The body length is the part size for a copied part, otherwise the full
                    // stated length.
                    RequestBody requestBody = new RequestBody("application/octet-stream", partStream, part != null ? part.length : length, offset);
                    if ("PUT".equalsIgnoreCase(uploadRequest.request.method)) {
                        request = request.put(requestBody);
                    }
                    Util.setUserAgent(request);
                    etags.add(execute2(request).getHeader("ETag"));
                    if (progressListener != null) {
                        offset = new ProgressListener.Offset(progressListener, uploaded, length);
                    }
                }
                if (current.next == null || current.next.length() <= 0) {
                    return;
                }
                current = companyFileAPi.requestFileUploadNext(session, key, current.next, cookie);
            }
        } catch (Exception e) {
            throw new YunException(e);
        }
    }

    /**
     * Uses static_upload_url for a share of calls given as a percentage by getKs3StaticUrlRatio.
     * nextInt(100) yields 0–99, so a ratio of 30 picks it about 30% of the time, 0 or a negative
     * ratio never does, and 100 or more always does. If the static URL fails with needRetry, the
     * stream is reset to where the static upload started and the call falls back to upload_url
     * under store "ks3". A stream that cannot be reset, and other failures, propagate the failure.
     */
    public Ks3Upload upload(KS3UploadAuthInfo authInfo, InputStream inputStream, long length, String sha1, ProgressListener progressListener, NetWorkType netWorkType) throws YunException {
        boolean useStaticUrl;
        int ks3StaticUrlRatio = OnlineParameter.getInstance().getKs3StaticUrlRatio();
        if (ks3StaticUrlRatio < 0 || new Random().nextInt(100) >= ks3StaticUrlRatio) {
            useStaticUrl = false;
        } else {
            useStaticUrl = true;
        }
        if (authInfo.static_upload_url != null && authInfo.static_upload_url.length() > 0 && useStaticUrl) {
            // Marks the start so the stream can be rewound if the static attempt fails. The read
            // limit covers the whole body, capped at Integer.MAX_VALUE to fit the int parameter.
            // InputStream.mark does nothing on streams without mark support, which is why
            // markSupported is checked before the reset.
            inputStream.mark((int) Math.min(length, Integer.MAX_VALUE));
            try {
                return upload(authInfo, inputStream, length, sha1, progressListener, netWorkType, authInfo.static_upload_url, "ks3_2");
            } catch (YunException yunException) {
                if (!yunException.needRetry() || !inputStream.markSupported()) {
                    throw yunException;
                }
                try {
                    // A reset that throws IOException surfaces the static-URL error, not the IO
                    // error.
                    inputStream.reset();
                } catch (IOException e) {
                    throw yunException;
                }
            }
        }
        // Also reached directly when the ratio check misses or static_upload_url is null or empty.
        return upload(authInfo, inputStream, length, sha1, progressListener, netWorkType, authInfo.upload_url, "ks3");
    }

    /**
     * Sends one PUT of the whole stream to url with the content type, date, authorization and
     * newfilename headers from authInfo, then parses the JSON reply into a Ks3Upload. store names
     * the route in event records, such as ks3 or ks3_2. An UnknownHostException gets at most one
     * HttpDNS retry. Any other failure, or a failed retry, records a failure under store and
     * rethrows the first exception.
     */
    private Ks3Upload upload(KS3UploadAuthInfo authInfo, InputStream inputStream, long length, String sha1, ProgressListener progressListener, NetWorkType netWorkType, String url, String store) throws YunException {
        RequestBody requestBody = new RequestBody(authInfo.content_type, inputStream, length, progressListener);
        Request request = new Request().url(url).setApiAlias(this.getApiAliasWithModuleName(store + "Upload")).addHeader("Content-Type", authInfo.content_type).addHeader("date", authInfo.date).addHeader("authorization", authInfo.authorization).addHeader("x-kss-newfilename-in-body", authInfo.x_kss_newfilename_in_body);
        // The extra headers from authInfo.headers are added after the fixed ones.
        addAuthHeaders(request, authInfo.headers);
        request.put(requestBody);
        Util.setUserAgent(request);
        // This start time is used by the success and failure events under store, including the
        // store success event written after a DNS retry.
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Ks3Upload ks3Upload = Ks3Upload.fromJsonObject(upload(request, netWorkType));
            YunEventRecord.uploadFileSuccess(sha1, length, store, currentTimeMillis, false);
            return ks3Upload;
        } catch (YunException yunException) {
            // host could not be resolved: retry once through HttpDNS
            if ("UnknownHostException".equalsIgnoreCase(yunException.getSimpleName())) {
                try {
                    // Waits one second before the DNS retry. An interrupt is ignored and the
                    // method carries on.
                    Thread.sleep(1000);
                } catch (InterruptedException unused) {
                }
                // The DNS retry runs only on network types that Network reports as retryable; on
                // other types the failure is recorded directly.
                if (Network.netWorkTypeSupportRetry(netWorkType)) {
                    long retryTimeMillis = System.currentTimeMillis();
                    String ip = null;
                    try {
                        URL parsedUrl = new URL(url);
                        ip = HttpDNSServer.getFromTxDns(parsedUrl.getHost());
                        // The request now targets the resolved IP, while the Host header carries
                        // the original host name.
                        request.resetHost(ip);
                        request.addHeader("Host", parsedUrl.getHost());
                        // The retry goes through execute rather than the base upload method,
                        // reusing the same request object.
                        Ks3Upload retryUpload = Ks3Upload.fromJsonObject(execute(request));
                        // A successful retry records two events: one under store timed from the
                        // first attempt, and one under txdns timed from the retry.
                        YunEventRecord.uploadFileSuccess(sha1, length, store, currentTimeMillis, false);
                        YunEventRecord.uploadFileSuccess(sha1, length, "txdns", retryTimeMillis, false);
                        return retryUpload;
                    } catch (Exception e) {
                        YunException retryException;
                        if (e instanceof YunException) {
                            retryException = (YunException) e;
                        } else {
                            retryException = new YunException(e);
                        }
                        // A failed retry is recorded under txdns with the resolved IP, or null if
                        // resolution itself threw. The method then goes on to record and throw the
                        // first error.
                        YunEventRecord.uploadFileFail(sha1, length, "txdns", retryException, ip, retryTimeMillis, false);
                    }
                }
            }
            // The failure event carries the host of the original url, not the resolved IP.
            YunEventRecord.uploadFileFail(sha1, length, store, yunException, Util.getHostFromUrl(url), currentTimeMillis, false);
            throw yunException;
        }
    }

    /**
     * Wraps the public listener in a ProgressAdapter and delegates to the internal-listener
     * overload.
     */
    public Ks3Upload upload(UploadInfo uploadInfo, File file, ProgressListener progressListener, NetWorkType netWorkType, RetryStage retryStage) throws YunException {
        return upload(uploadInfo, file, new ProgressAdapter(progressListener), netWorkType, retryStage);
    }

    /**
     * Uploads a whole file to the static upload URL of uploadInfo under its store name. A
     * StoreMonitor records the start, then either the success with the final response or the
     * finish with the error. retryStage.getTotalCount() is passed along for the event records.
     */
    public Ks3Upload upload(UploadInfo uploadInfo, File file, InternalProgressListener internalProgressListener, NetWorkType netWorkType, RetryStage retryStage) throws YunException {
        // The request is created here so the monitor can read its response after the inner upload,
        // whether it succeeded or failed.
        Request request = new Request();
        StoreMonitor storeMonitor = new StoreMonitor();
        // This path sends only to the static upload URL; it has no fallback to another URL.
        String uploadUrl = uploadInfo.getStaticUploadUrl();
        try {
            request.setApiAlias(getApiAliasWithModuleName(uploadInfo.getStore() + "Upload"));
            storeMonitor.beginUpload(file, uploadUrl, uploadInfo.getStore());
            Ks3Upload uploadKs3Api = upload(request, uploadInfo, file, internalProgressListener, netWorkType, uploadUrl, uploadInfo.getStore(), retryStage.getTotalCount());
            storeMonitor.uploadSuccess(request, request.getResponse());
            return uploadKs3Api;
        } catch (YunException e2) {
            storeMonitor.uploadFinished(request, request.getResponse(), e2);

            // addCdn is called only when the error allows a retry and the network type supports
            // one; the error is rethrown either way.
            if (e2.needRetry() && Network.netWorkTypeSupportRetry(netWorkType)) {
                retryStage.addCdn();
            }
            throw e2;
        }
    }

    /**
     * Fills the caller's request with the url, an optional proxy, the uploadInfo headers and a
     * file PUT body, then runs it through the base upload and parses the JSON reply.
     * UnknownHostException handling matches the KS3UploadAuthInfo variant, with events keyed by
     * the file, the proxy flag and totalCount.
     */
    private Ks3Upload upload(Request request, UploadInfo uploadInfo, File file, InternalProgressListener internalProgressListener, NetWorkType netWorkType, String url, String store, int totalCount) throws YunException {
        RequestBody requestBody = new RequestBody("application/octet-stream", file, internalProgressListener);
        request.url(url);
        // The proxy is set only when a request option was supplied.
        if (mOption != null)
        request.setProxyIp(mOption.getProxy());

        request.addHeaders(uploadInfo.getHeaders());
        request.put(requestBody);
        Util.setUserAgent(request);
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Ks3Upload ks3Upload = Ks3Upload.fromJsonObject(upload(request, netWorkType));
            YunEventRecord.uploadFileSuccess(file, store, currentTimeMillis, false, hasProxy(), totalCount);
            return ks3Upload;
        } catch (YunException yunException) {
            // host could not be resolved: retry once through HttpDNS
            if ("UnknownHostException".equalsIgnoreCase(yunException.getSimpleName())) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException unused) {
                }
                if (Network.netWorkTypeSupportRetry(netWorkType)) {
                    long retryTimeMillis = System.currentTimeMillis();
                    String ip = null;
                    try {
                        URL parsedUrl = new URL(url);
                        ip = HttpDNSServer.getFromTxDns(parsedUrl.getHost());
                        request.resetHost(ip);
                        request.addHeader("Host", parsedUrl.getHost());
                        Ks3Upload retryUpload = Ks3Upload.fromJsonObject(execute(request));
                        YunEventRecord.uploadFileSuccess(file, store, currentTimeMillis, false, hasProxy(), totalCount);
                        YunEventRecord.uploadFileSuccess(file, "txdns", retryTimeMillis, false, hasProxy(), totalCount);
                        return retryUpload;
                    } catch (Exception e) {
                        YunException retryException;
                        if (e instanceof YunException) {
                            retryException = (YunException) e;
                        } else {
                            retryException = new YunException(e);
                        }
                        YunEventRecord.uploadFileFail(file, "txdns", retryException, ip, retryTimeMillis, false, hasProxy(), totalCount);
                    }
                }
            }
            YunEventRecord.uploadFileFail(file, store, yunException, Util.getHostFromUrl(url), currentTimeMillis, false, hasProxy(), totalCount);
            throw yunException;
        }
    }

    /**
     * File variant of the ratio-based choice between static_upload_url (store ks3_2) and
     * upload_url (store ks3). A file can be read again, so no mark is needed before the static
     * attempt.
     */
    @Deprecated
    public Ks3Upload upload(KS3UploadAuthInfo authInfo, File file, ProgressListener progressListener, NetWorkType netWorkType) throws YunException {
        boolean useStaticUrl;
        int ks3StaticUrlRatio = OnlineParameter.getInstance().getKs3StaticUrlRatio();
        if (ks3StaticUrlRatio < 0 || new Random().nextInt(100) >= ks3StaticUrlRatio) {
            useStaticUrl = false;
        } else {
            useStaticUrl = true;
        }
        if (authInfo.static_upload_url != null && authInfo.static_upload_url.length() > 0 && useStaticUrl) {
            try {
                return upload(authInfo, file, progressListener, netWorkType, authInfo.static_upload_url, "ks3_2");
            } catch (YunException e) {
                // The static-URL error is rethrown unless it allows a retry and the network type
                // supports one; only then does the call fall back to upload_url.
                if (!e.needRetry() || !Network.netWorkTypeSupportRetry(netWorkType)) {
                    throw e;
                }
            }
        }
        return upload(authInfo, file, progressListener, netWorkType, authInfo.upload_url, "ks3");
    }

    /**
     * Sends a single PUT of a file with the headers from authInfo. The HttpDNS retry and event
     * recording match the stream variant, with events keyed by the file, the proxy flag and a
     * totalCount of 0.
     */
    @Deprecated
    private Ks3Upload upload(KS3UploadAuthInfo authInfo, File file, ProgressListener progressListener, NetWorkType netWorkType, String url, String store) throws YunException {
        RequestBody requestBody = new RequestBody(authInfo.content_type, file, progressListener);
        Request request = new Request().url(url).setApiAlias(this.getApiAliasWithModuleName(store + "Upload")).addHeader("Content-Type", authInfo.content_type).addHeader("date", authInfo.date).addHeader("authorization", authInfo.authorization).addHeader("x-kss-newfilename-in-body", authInfo.x_kss_newfilename_in_body);
        request.addHeaders(authInfo.headers);
        request.put(requestBody);
        Util.setUserAgent(request);
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Ks3Upload ks3Upload = Ks3Upload.fromJsonObject(upload(request, netWorkType));
            YunEventRecord.uploadFileSuccess(file, store, currentTimeMillis, false, hasProxy(), 0);
            return ks3Upload;
        } catch (YunException yunException) {
            // host could not be resolved: retry once through HttpDNS
            if ("UnknownHostException".equalsIgnoreCase(yunException.getSimpleName())) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException unused) {
                }
                if (Network.netWorkTypeSupportRetry(netWorkType)) {
                    long retryTimeMillis = System.currentTimeMillis();
                    String ip = null;
                    try {
                        URL parsedUrl = new URL(url);
                        ip = HttpDNSServer.getFromTxDns(parsedUrl.getHost());
                        request.resetHost(ip);
                        request.addHeader("Host", parsedUrl.getHost());
                        Ks3Upload retryUpload = Ks3Upload.fromJsonObject(execute(request));
                        YunEventRecord.uploadFileSuccess(file, store, currentTimeMillis, false, hasProxy(), 0);
                        YunEventRecord.uploadFileSuccess(file, "txdns", retryTimeMillis, false, hasProxy(), 0);
                        return retryUpload;
                    } catch (Exception e) {
                        YunException retryException;
                        if (e instanceof YunException) {
                            retryException = (YunException) e;
                        } else {
                            retryException = new YunException(e);
                        }
                        YunEventRecord.uploadFileFail(file, "txdns", retryException, ip, retryTimeMillis, false, hasProxy(), 0);
                    }
                }
            }
            YunEventRecord.uploadFileFail(file, store, yunException, Util.getHostFromUrl(url), currentTimeMillis, false, hasProxy(), 0);
            throw yunException;
        }
    }

    /**
     * Starts a multipart upload with an empty POST to upload_url and returns the upload id parsed
     * from the XML reply. An unsuccessful response has its body logged and throws a plain
     * YunException. A failure while reading the body becomes a YunHttpIOException.
     */
    @Deprecated
    private String initMutiPartUpload(String suffix, KS3UploadAuthInfo authInfo) throws YunException {
        RequestBody requestBody = new RequestBody(authInfo.content_type, "");
        Request request = new Request().url(authInfo.upload_url).setApiAlias(this.getApiAliasWithModuleName("ks3Upload" + suffix)).addHeader("Content-Type", authInfo.content_type).addHeader("date", authInfo.date).addHeader("authorization", authInfo.authorization);
        // The server-side encryption header is added only when authInfo names an encryption.
        if (authInfo.encryption != null && authInfo.encryption.length() > 0) {
            request.addHeader("x-kss-server-side-encryption", authInfo.encryption);
        }
        request.post(requestBody);
        Util.setUserAgent(request);
        // The response's success is checked before any parsing.
        Response response = execute2(request);
        if (response.isSuccessful()) {
            try {
                // the upload id sits between "UploadId>" and "</UploadId"
                String bodyString = response.bodyString();
                // Skips the 8 letters of UploadId plus the closing bracket, then stops two
                // characters before the next UploadId, which drops the </ of the closing tag. For
                // <UploadId>abc</UploadId>: the first match is at 1, start is 10, the second match
                // is at 15, and substring(10, 13) gives abc.
                int start = bodyString.indexOf("UploadId") + 9;
                return bodyString.substring(start, bodyString.indexOf("UploadId", start) - 2);
            } catch (IOException e) {
                throw new YunHttpIOException(e);
            }
        } else {
            try {
                // If reading the error body throws an IOException, that is ignored and the
                // YunException below is still thrown.
                YunLog.getInstance().e(response.bodyString());
            } catch (IOException unused) {
            }
            throw new YunException();
        }
    }

    /**
     * UploadInfo form of the multipart start. Headers come from uploadInfo and the body is an
     * empty byte array. The request is recorded in the block monitor before sending, so a failed
     * start is still visible there. The id is parsed the same way, and an unsuccessful response
     * throws a plain YunException without logging.
     */
    private String initMutiPartUpload(String suffix, UploadInfo uploadInfo, BlockMonitor blockMonitor) throws YunException {
        RequestBody requestBody = new RequestBody("application/octet-stream", new byte[0]);
        Request request = new Request().url(uploadInfo.getUrl()).setApiAlias(this.getApiAliasWithModuleName("ksUpload" + suffix)).addHeaders(uploadInfo.getHeaders()).post(requestBody);

        Util.setUserAgent(request);
        blockMonitor.recordLastRequest(request);
        Response response = execute2(request);
        if (response.isSuccessful()) {
            try {
                // the upload id sits between "UploadId>" and "</UploadId"
                String bodyString = response.bodyString();
                // Same offset arithmetic: start lands just past UploadId>, and the end is two
                // characters before the closing UploadId.
                int start = bodyString.indexOf("UploadId") + 9;
                return bodyString.substring(start, bodyString.indexOf("UploadId", start) - 2);
            } catch (IOException e) {
                throw new YunHttpIOException(e);
            }
        } else {
            throw new YunException();
        }
    }

    /**
     * Cancels a multipart upload with a DELETE carrying the signed headers from the block info.
     * The response is not examined, so only an exception thrown by execute2 reaches the caller.
     */
    private void abortMutiPartUpload(KS3BlockUploadInfo blockInfo) throws YunException {
        Request request = new Request().url(blockInfo.url).setApiAlias(this.getApiAliasWithModuleName("abortMutiPartUpload")).addHeader("Content-Type", blockInfo.content_type).addHeader("date", blockInfo.date).addHeader("authorization", blockInfo.authorization).delete();

        Util.setUserAgent(request);
        execute2(request);
    }

    /**
     * Sends one part as a PUT with the signed headers from the block info and returns the ETag
     * header of a successful response. When a monitor is given, it records the request before
     * sending. An unsuccessful response logs its HTTP code and body, then throws a plain
     * YunException.
     */
    private String uploadPart(KS3BlockUploadInfo blockInfo, byte[] data, BlockMonitor blockMonitor) throws YunException {
        RequestBody requestBody = new RequestBody(blockInfo.content_type, data);
        Request request = new Request().url(blockInfo.url).setApiAlias(this.getApiAliasWithModuleName("uploadPart")).addHeader("Content-Type", blockInfo.content_type).addHeader("date", blockInfo.date).addHeader("authorization", blockInfo.authorization).put(requestBody);
        Util.setUserAgent(request);
        if (blockMonitor != null) {
            blockMonitor.recordLastRequest(request);
        }
        Response response = execute2(request);
        if (request != null && response.isSuccessful()) {
            return response.getHeader("ETag");
        }
        YunLog yunLog = YunLog.getInstance();
        // If reading the body throws an IOException, that error is logged in its place and the
        // YunException is still thrown.
        yunLog.e("code:%s", Integer.valueOf(response.getHttpCode()));
        try {
            YunLog.getInstance().e("response:%s", response.bodyString());
        } catch (IOException e) {
            YunLog.getInstance().e(e, "uploadPart");
        }
        throw new YunException();
    }

    /**
     * Finishes a multipart upload by POSTing the XML part list, numbered from 1 in list order, and
     * returns the ETag taken from the reply body. When a monitor is given, it records the request
     * after it was executed.
     */
    private String completeMutipartUpload(KS3BlockUploadInfo blockInfo, List<String> list, BlockMonitor blockMonitor) throws YunException {
        StringBuilder sb = new StringBuilder("<CompleteMultipartUpload>");
        for (int i = 0; i < list.size(); i++) {
            sb.append("<Part><PartNumber>$</PartNumber><ETag>#</ETag></Part>".replace("$", String.valueOf(i + 1)).replace("#", list.get(i)));
        }
        sb.append("</CompleteMultipartUpload>");
        // The XML is sent as bytes in the platform default charset, with the block info's content
        // type.
        RequestBody requestBody = new RequestBody(blockInfo.content_type, sb.toString().getBytes());
        Request request = new Request().url(blockInfo.url).setApiAlias(this.getApiAliasWithModuleName("completeMutipartUpload")).addHeader("Content-Type", blockInfo.content_type).addHeader("date", blockInfo.date).addHeader("authorization", blockInfo.authorization).post(requestBody);
        Util.setUserAgent(request);
        Response response = execute2(request);
        if (blockMonitor != null) {
            blockMonitor.recordLastRequest(request);
        }
        try {
            // etag value without its surrounding quotes
            String body = response.bodyString().toLowerCase();
            // The body is lowercased first, so the tags match in any case and the returned ETag is
            // lowercase too. The +7 skips <etag> and the opening quote, and the -1 drops the
            // closing quote: <ETag>"9B2C"</ETag> gives 9b2c. A body without these tags makes
            // substring throw, which ends as a YunException below.
            return body.substring(body.indexOf("<etag>") + 7, body.indexOf("</etag>") - 1);
        } catch (Exception e) {
            // A YunException from reading the body is rethrown as it is; any other exception is
            // wrapped.
            if (e instanceof YunException) {
                throw ((YunException) e);
            }
            throw new YunException(e);
        }
    }

    /**
     * Drops the stored state for key and aborts its multipart upload, asking the file API for
     * abort block info with part number 0. The entry is removed before the abort call, so even a
     * failed abort leaves no resumable state. Every Throwable is printed and swallowed.
     */
    private void cancel(Session session, String key) {
        try {
            BIGFILE_UPLOAD_INFO info = BIGFILE_UPLOAD_INFO_MAP.get(key);
            if (info != null) {
                BIGFILE_UPLOAD_INFO_MAP.remove(key);
                abortMutiPartUpload(new YunQing().getFileApi().requestKs3BlockInfo(session, info.object_key, "abort", info.uploadId, info.content_type, 0));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Multipart upload of a file, with block info from the file API. With no stored state for key,
     * a new upload starts. With stored state, the upload id and ETags are reused, the parts
     * already sent are skipped and numbering continues from the next part. Each read of up to
     * BLOCK_SIZE bytes becomes one part. The completion's ETag is returned, and a failure after an
     * upload id exists saves state under key.
     */
    @Deprecated
    public String uploadBigFile(Session session, KS3UploadAuthInfo authInfo, File file, String key, ProgressListener progressListener) throws YunException {
        ProgressListener.Offset offset;
        // One buffer is reused for every full part; uploadPart sends it before the next read
        // overwrites it.
        byte[] buffer = new byte[BLOCK_SIZE];
        QingFileApi fileApi = new YunQing().getFileApi();
        String uploadId = null;
        KS3BlockUploadInfo blockInfo = null;
        List<String> etags = new ArrayList<>();
        long length = file.length();
        if (progressListener != null) {
            offset = new ProgressListener.Offset(progressListener, 0, file.length());
        } else {
            offset = null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        BlockMonitor blockMonitor = new BlockMonitor();
        blockMonitor.beginUpload(file, "bigks3");
        // Checked once before the upload starts; it also marks the events as a continued upload.
        boolean containsKey = BIGFILE_UPLOAD_INFO_MAP.containsKey(key);
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            int partNumber = 1;
            long uploaded = 0;
            if (!containsKey) {
                uploadId = initMutiPartUpload("BigFile", authInfo);
            } else {
                // resume a previous upload: skip the parts already sent
                BIGFILE_UPLOAD_INFO info = BIGFILE_UPLOAD_INFO_MAP.get(key);
                uploadId = info.uploadId;
                // Shares the stored list, so new ETags are appended to the same object that is
                // kept in the map.
                etags = info.etags;
                // Part numbers follow the stored ETags: with 2 stored, the next part is 3.
                partNumber = etags.size() + 1;
                uploaded = ((long) etags.size()) * ((long) BLOCK_SIZE);
                // Assumes every stored part was a full block, so 2 stored ETags skip 10485760
                // bytes.
                fileInputStream.skip(uploaded);
                if (offset != null) {
                    offset.onProgress(uploaded, length);
                }
            }
            // A read of 0 or -1 ends the loop, so an empty file goes straight to completion with
            // no parts.
            int read = fileInputStream.read(buffer, 0, BLOCK_SIZE);
            while (read > 0) {
                int nextPartNumber = partNumber + 1;
                blockInfo = fileApi.requestKs3BlockInfo(session, authInfo.object_key, "uploading", uploadId, authInfo.content_type, partNumber);
                byte[] block;
                // A short read is copied into an array of exactly that size, so the part body
                // matches the bytes read. A 12582912-byte file becomes parts of 5242880, 5242880
                // and 2097152 bytes.
                if (read != BLOCK_SIZE) {
                    block = new byte[read];
                    System.arraycopy(buffer, 0, block, 0, read);
                } else {
                    block = buffer;
                }
                uploaded += (long) read;
                // The ETag is appended only after uploadPart returns, so a failed part leaves the
                // list holding just the parts accepted so far.
                etags.add(uploadPart(blockInfo, block, blockMonitor));
                if (offset != null) {
                    offset.onProgress(uploaded, length);
                }
                read = fileInputStream.read(buffer, 0, BLOCK_SIZE);
                partNumber = nextPartNumber;
            }
            // Completion uses block info requested with action complete and part number 0.
            blockInfo = fileApi.requestKs3BlockInfo(session, authInfo.object_key, "complete", uploadId, authInfo.content_type, 0);
            String etag = completeMutipartUpload(blockInfo, etags, blockMonitor);
            // Stored state is removed only after the completion succeeds.
            BIGFILE_UPLOAD_INFO_MAP.remove(key);
            if (offset != null) {
                offset.onProgress(length, length);
            }
            blockMonitor.uploadSuccess();
            YunEventRecord.uploadFileSuccess(file, "bigks3", currentTimeMillis, containsKey, hasProxy(), 0);
            return etag;
        } catch (Exception e) {
            blockMonitor.uploadFail(e);
            // The saved state holds the same ETag list as the running upload, including the parts
            // added before the failure.
            BIGFILE_UPLOAD_INFO failedInfo = new BIGFILE_UPLOAD_INFO();
            failedInfo.content_type = authInfo.content_type;
            failedInfo.etags = etags;
            failedInfo.object_key = authInfo.object_key;
            failedInfo.uploadId = uploadId;
            // Nothing is saved when the failure came before an upload id was obtained, so the next
            // call starts a new upload.
            if (uploadId != null) {
                BIGFILE_UPLOAD_INFO_MAP.put(key, failedInfo);
            }
            // The failure event names the host of the last block info url, or an empty string if
            // no block info was requested.
            String hostFromUrl = blockInfo != null ? Util.getHostFromUrl(blockInfo.url) : "";
            YunException yunException = e instanceof YunException ? (YunException) e : new YunException(e);
            YunEventRecord.uploadFileFail(file, "bigks3", yunException, hostFromUrl, currentTimeMillis, containsKey, hasProxy(), 0);
            throw yunException;
        }
    }

    /**
     * Stream form of the multipart upload, keyed by sha1 instead of a caller key. On resume, the
     * stored ETag count times BLOCK_SIZE is skipped from the stream and reported as progress. The
     * block monitor is passed to the part and completion requests, and events are keyed by sha1
     * and length.
     */
    public String uploadBigFile(Session session, KS3UploadAuthInfo authInfo, InputStream inputStream, long length, String sha1, ProgressListener progressListener) throws YunException {
        ProgressListener.Offset offset;
        int partNumber;
        byte[] buffer = new byte[BLOCK_SIZE];
        QingFileApi fileApi = new YunQing().getFileApi();
        KS3BlockUploadInfo blockInfo = null;
        String uploadId = null;
        List<String> etags = new ArrayList<>();
        BlockMonitor blockMonitor = new BlockMonitor();
        blockMonitor.beginUpload(length, "bigks3");
        if (progressListener != null) {
            offset = new ProgressListener.Offset(progressListener, 0, length);
        } else {
            offset = null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Checked once, both to choose resume and to set the continue flag in events.
        boolean containsKey = BIGFILE_UPLOAD_INFO_MAP.containsKey(sha1);
        try {
            if (containsKey) {
                // resume a previous upload: skip the parts already sent
                BIGFILE_UPLOAD_INFO info = BIGFILE_UPLOAD_INFO_MAP.get(sha1);
                uploadId = info.uploadId;
                etags = info.etags;
                partNumber = etags.size() + 1;
                // The caller's stream must be positioned at the start of the data, since the skip
                // counts from its current position.
                inputStream.skip(((long) etags.size()) * ((long) BLOCK_SIZE));
                if (offset != null) {
                    offset.onProgress(((long) etags.size()) * ((long) BLOCK_SIZE), length);
                }
            } else {
                uploadId = initMutiPartUpload("BigFile", authInfo);
                partNumber = 1;
            }
            // The counter starts at the bytes covered by stored parts, which is 0 for a new
            // upload.
            long uploaded = ((long) etags.size()) * ((long) BLOCK_SIZE);
            int read = inputStream.read(buffer, 0, BLOCK_SIZE);
            while (read > 0) {
                int nextPartNumber = partNumber + 1;
                blockInfo = fileApi.requestKs3BlockInfo(session, authInfo.object_key, "uploading", uploadId, authInfo.content_type, partNumber);
                byte[] block;
                if (read != BLOCK_SIZE) {
                    block = new byte[read];
                    System.arraycopy(buffer, 0, block, 0, read);
                } else {
                    block = buffer;
                }
                etags.add(uploadPart(blockInfo, block, blockMonitor));
                uploaded += (long) read;
                if (offset != null) {
                    offset.onProgress(uploaded, length);
                }
                read = inputStream.read(buffer, 0, BLOCK_SIZE);
                partNumber = nextPartNumber;
            }
            blockInfo = fileApi.requestKs3BlockInfo(session, authInfo.object_key, "complete", uploadId, authInfo.content_type, 0);
            String etag = completeMutipartUpload(blockInfo, etags, blockMonitor);
            BIGFILE_UPLOAD_INFO_MAP.remove(sha1);
            YunEventRecord.uploadFileSuccess(sha1, length, "bigks3", currentTimeMillis, containsKey);
            return etag;
        } catch (Exception e) {
            BIGFILE_UPLOAD_INFO failedInfo = new BIGFILE_UPLOAD_INFO();
            failedInfo.content_type = authInfo.content_type;
            failedInfo.etags = etags;
            failedInfo.object_key = authInfo.object_key;
            failedInfo.uploadId = uploadId;
            // State is saved under sha1 only once an upload id exists.
            if (uploadId != null) {
                BIGFILE_UPLOAD_INFO_MAP.put(sha1, failedInfo);
            }
            String hostFromUrl = blockInfo != null ? Util.getHostFromUrl(blockInfo.url) : "";
            YunException yunException = e instanceof YunException ? (YunException) e : new YunException(e);
            YunEventRecord.uploadFileFail(sha1, length, "bigks3", yunException, hostFromUrl, currentTimeMillis, containsKey);
            throw yunException;
        }
    }

    /**
     * Adapts the public listener through ProgressAdapter and delegates to the internal-listener
     * overload.
     */
    public String uploadBigFile(Session session, UploadInfo uploadInfo, File file, String key, int totalCount, ProgressListener progressListener) throws YunException {
        return uploadBigFile(session, uploadInfo, file, key, totalCount, new ProgressAdapter(progressListener));
    }

    /**
     * UploadInfo form of the file multipart upload. object_key comes from the uploadInfo params,
     * the start request uses the uploadInfo headers, and every part and the completion use the
     * fixed application/octet-stream type. totalCount is passed into the events. Resume and
     * failure handling follow the KS3UploadAuthInfo file variant.
     */
    public String uploadBigFile(Session session, UploadInfo uploadInfo, File file, String key, int totalCount, InternalProgressListener internalProgressListener) throws YunException {
        InternalProgressListener.Offset offset;
        // Read once and reused for the part requests, the completion and the saved state.
        String objectKey = uploadInfo.getParamsString("object_key");
        BlockMonitor blockMonitor = new BlockMonitor();
        byte[] buffer = new byte[BLOCK_SIZE];
        QingFileApi fileApi = new YunQing().getFileApi();
        String uploadId = null;
        KS3BlockUploadInfo blockInfo = null;
        List<String> etags = new ArrayList<>();
        long length = file.length();
        if (internalProgressListener != null) {
            offset = new InternalProgressListener.Offset(internalProgressListener, 0, file.length());
        } else {
            offset = null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        blockMonitor.beginUpload(file, "bigks3");
        boolean containsKey = BIGFILE_UPLOAD_INFO_MAP.containsKey(key);
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            int partNumber = 1;
            long uploaded = 0;
            if (!containsKey) {
                uploadId = initMutiPartUpload("BigFile", uploadInfo, blockMonitor);
            } else {
                // resume a previous upload: skip the parts already sent
                BIGFILE_UPLOAD_INFO info = BIGFILE_UPLOAD_INFO_MAP.get(key);
                uploadId = info.uploadId;
                etags = info.etags;
                partNumber = etags.size() + 1;
                uploaded = ((long) etags.size()) * ((long) BLOCK_SIZE);
                fileInputStream.skip(uploaded);
                if (offset != null) {
                    offset.onProgress(uploaded, length);
                }
            }
            int read = fileInputStream.read(buffer, 0, BLOCK_SIZE);
            while (read > 0) {
                int nextPartNumber = partNumber + 1;
                // Part requests use the object key from params and a fixed content type.
                blockInfo = fileApi.requestKs3BlockInfo(session, objectKey, "uploading", uploadId, "application/octet-stream", partNumber);
                byte[] block;
                if (read != BLOCK_SIZE) {
                    block = new byte[read];
                    System.arraycopy(buffer, 0, block, 0, read);
                } else {
                    block = buffer;
                }
                uploaded += (long) read;
                etags.add(uploadPart(blockInfo, block, blockMonitor));
                if (offset != null) {
                    offset.onProgress(uploaded, length);
                }
                read = fileInputStream.read(buffer, 0, BLOCK_SIZE);
                partNumber = nextPartNumber;
            }
            blockInfo = fileApi.requestKs3BlockInfo(session, objectKey, "complete", uploadId, "application/octet-stream", 0);
            String etag = completeMutipartUpload(blockInfo, etags, blockMonitor);
            BIGFILE_UPLOAD_INFO_MAP.remove(key);
            if (offset != null) {
                offset.onProgress(length, length);
            }
            blockMonitor.uploadSuccess();
            YunEventRecord.uploadFileSuccess(file, "bigks3", currentTimeMillis, containsKey, hasProxy(), totalCount);
            return etag;
        } catch (Exception e) {
            blockMonitor.uploadFail(e);
            BIGFILE_UPLOAD_INFO failedInfo = new BIGFILE_UPLOAD_INFO();
            // cancel later passes this content type when it requests block info for the abort.
            failedInfo.content_type = "application/octet-stream";
            failedInfo.etags = etags;
            failedInfo.object_key = objectKey;
            failedInfo.uploadId = uploadId;
            if (uploadId != null) {
                BIGFILE_UPLOAD_INFO_MAP.put(key, failedInfo);
            }
            String hostFromUrl = blockInfo != null ? Util.getHostFromUrl(blockInfo.url) : "";
            YunException yunException = e instanceof YunException ? (YunException) e : new YunException(e);
            YunEventRecord.uploadFileFail(file, "bigks3", yunException, hostFromUrl, currentTimeMillis, containsKey, hasProxy(), totalCount);
            throw yunException;
        }
    }

    /**
     * Multipart upload of a file to temporary storage, with block info from the temp-store API;
     * nothing is returned. The block monitor is not given the part requests: it sees the start,
     * the completion request, and then success or failure. Resume state lives in the same static
     * map as big-file uploads, under key.
     */
    public void uploadTempFile(Session session, KS3UploadAuthInfo authInfo, File file, String key, ProgressListener progressListener) throws YunException {
        ProgressListener.Offset offset;
        byte[] buffer = new byte[BLOCK_SIZE];
        TempStoreApi tempStoreApi = new YunQing().getTempStoreApi();
        String uploadId = null;
        KS3BlockUploadInfo blockInfo = null;
        List<String> etags = new ArrayList<>();
        if (progressListener != null) {
            offset = new ProgressListener.Offset(progressListener, 0, file.length());
        } else {
            offset = null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        BlockMonitor blockMonitor = new BlockMonitor();
        blockMonitor.beginUpload(file, "bigks3");
        // A key left behind by an earlier failed upload resumes that upload here.
        boolean containsKey = BIGFILE_UPLOAD_INFO_MAP.containsKey(key);
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            int partNumber = 1;
            if (!containsKey) {
                uploadId = initMutiPartUpload("TempFile", authInfo);
            } else {
                // resume a previous upload: skip the parts already sent
                BIGFILE_UPLOAD_INFO info = BIGFILE_UPLOAD_INFO_MAP.get(key);
                uploadId = info.uploadId;
                etags = info.etags;
                partNumber = etags.size() + 1;
                fileInputStream.skip(((long) etags.size()) * ((long) BLOCK_SIZE));
                if (offset != null) {
                    offset.onProgress(((long) etags.size()) * ((long) BLOCK_SIZE), file.length());
                }
            }
            // The counter starts just past the stored parts.
            long uploaded = ((long) etags.size()) * ((long) BLOCK_SIZE);
            int read = fileInputStream.read(buffer, 0, BLOCK_SIZE);
            while (read > 0) {
                int nextPartNumber = partNumber + 1;
                blockInfo = tempStoreApi.requestKs3BlockInfo(session, authInfo.object_key, "uploading", uploadId, authInfo.content_type, partNumber);
                byte[] block;
                if (read != BLOCK_SIZE) {
                    block = new byte[read];
                    System.arraycopy(buffer, 0, block, 0, read);
                } else {
                    block = buffer;
                }
                // With a null monitor, uploadPart skips recording the request.
                etags.add(uploadPart(blockInfo, block, null));
                uploaded += (long) read;
                if (offset != null) {
                    offset.onProgress(uploaded, file.length());
                }
                read = fileInputStream.read(buffer, 0, BLOCK_SIZE);
                partNumber = nextPartNumber;
            }
            // The completion's ETag is discarded; success means only that no exception was thrown.
            blockInfo = tempStoreApi.requestKs3BlockInfo(session, authInfo.object_key, "complete", uploadId, authInfo.content_type, 0);
            completeMutipartUpload(blockInfo, etags, blockMonitor);
            BIGFILE_UPLOAD_INFO_MAP.remove(key);
            blockMonitor.uploadSuccess();
            YunEventRecord.uploadFileSuccess(file, "bigks3", currentTimeMillis, containsKey, hasProxy(), 0);
        } catch (Exception e) {
            blockMonitor.uploadFail(e);
            BIGFILE_UPLOAD_INFO failedInfo = new BIGFILE_UPLOAD_INFO();
            failedInfo.content_type = authInfo.content_type;
            failedInfo.etags = etags;
            failedInfo.object_key = authInfo.object_key;
            failedInfo.uploadId = uploadId;
            if (uploadId != null) {
                BIGFILE_UPLOAD_INFO_MAP.put(key, failedInfo);
            }
            String hostFromUrl = blockInfo != null ? Util.getHostFromUrl(blockInfo.url) : "";
            YunException yunException = e instanceof YunException ? (YunException) e : new YunException(e);
            YunEventRecord.uploadFileFail(file, "bigks3", yunException, hostFromUrl, currentTimeMillis, containsKey, hasProxy(), 0);
            throw yunException;
        }
    }

    /**
     * Sends a yunkit_file_transmission event with action upload_file_success, carrying the hash,
     * size, store, start time, continue flag, the system proxy flag and the network type. The
     * proxy flag comes from Util.hasProxy alone and does not consider the request option.
     */
    public static void uploadFileSuccess(String md5Sha1, long fileSize, String store, long startTime, boolean isContinue) {
        YunEventCell.init("yunkit_file_transmission").action("upload_file_success").md5_sha1(md5Sha1).fileSize(fileSize).store(store).startTime(startTime).isContinue(isContinue).proxy(Util.hasProxy()).networkType().send();
    }

    /**
     * Adds every entry of the map as a header; the map must not be null.
     */
    private void addAuthHeaders(Request request, Map<String, String> map) {
        for (String key : map.keySet()) {
            request.addHeader(key, map.get(key));
        }
    }

    /**
     * True when the request option has a non-empty proxy or Util reports a system proxy. A null
     * option leaves only the system check.
     */
    protected boolean hasProxy() {
        return (mOption != null && !TextUtil.isEmpty(mOption.getProxy())) || Util.hasProxy();
    }

    /**
     * Returns the drive service URL when the entry config and its drive service are present,
     * otherwise the account domain unchanged.
     */
    @Override
    protected String getReferer(String accountDomain, String returnCode) {
        if (EntryConfig.instance() != null && EntryConfig.instance().driveService() != null){
            return EntryConfig.instance().driveService().url();
        }
        return accountDomain;
    }
}
