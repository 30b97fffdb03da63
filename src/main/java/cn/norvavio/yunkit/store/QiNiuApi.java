/*
 * Builds a multipart/form-data body by hand and posts it to the Qiniu upload URL. A token part, an
 * optional key part and the file part are streamed in sequence, so the file is never loaded whole
 * into memory. The parsed JSON reply becomes a QiNiuUploadResult together with the given sha1. Any
 * I/O or API failure is rethrown as a YunStoreException naming the Qiniu store and the URL.
 */
package cn.norvavio.yunkit.store;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.RequestOption;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.api.ApiRequest;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunStoreException;
import cn.norvavio.yunkit.model.store.QiNiu;
import cn.norvavio.yunkit.util.TextUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Uploads a file to Qiniu with a form upload (multipart/form-data with the token, the key and
 * the file).
 */
public class QiNiuApi extends ApiRequest {
    private final RequestOption mOption;

    /**
     * With no RequestOption, the request keeps its default settings.
     */
    public QiNiuApi(String module) {
        this(module, null);
    }

    public QiNiuApi(String module, RequestOption option) {
        super(module);
        mOption = option;
    }

    public QiNiu.QiNiuUploadResult upload(QiNiu.QiNiuUploadInfo info, File file, ProgressListener listener,
                                         String sha1, int totalCount) throws YunException {
        // A boundary with a random suffix makes a clash with the file's bytes unlikely.
        String boundary = "----yunkit" + TextUtil.getRandomStr(16);
        try {
            // The head holds everything before the file's bytes; the key part is left out when the
            // key is empty, and the file part's headers end with the blank line that begins its
            // content.
            byte[] head = (part(boundary, "token", info.token)
                    + (TextUtil.isEmpty(info.key) ? "" : part(boundary, "key", info.key))
                    + "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
            // The tail closes the file part and ends the body with the closing boundary.
            byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
            InputStream in = new SequenceInputStream(Collections.enumeration(Arrays.asList(
                    new ByteArrayInputStream(head), new FileInputStream(file), new ByteArrayInputStream(tail))));
            // The length must be counted from the encoded byte arrays, not the strings; a 10-byte
            // head, a 1000-byte file and a 20-byte tail give 1030.
            long length = head.length + file.length() + tail.length;
            RequestBody body = new RequestBody("multipart/form-data; boundary=" + boundary, in, length, listener);
            Request request = new Request().url(info.url)
                    .setApiAlias(getApiAliasWithModuleName("qnUpload"))
                    .setRetryCount(totalCount)
                    .post(body);
            if (mOption != null) {
                request.updateOption(mOption);
            }
            Util.setUserAgent(request);
            // The JSON reply is passed on together with the caller's sha1 to build the result.
            JSONObject json = execute(request);
            return QiNiu.QiNiuUploadResult.fromJsonObject(json, sha1);
        } catch (IOException e) {
            throw new YunStoreException(StoreType.QI_NIU, info.url, new YunException(e));
        } catch (YunException e) {
            throw new YunStoreException(StoreType.QI_NIU, info.url, e);
        }
    }

    /**
     * One text field: the boundary line, the disposition with the field name, a blank line, then
     * the value and CRLF.
     */
    private static String part(String boundary, String name, String value) {
        return "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + value + "\r\n";
    }
}
