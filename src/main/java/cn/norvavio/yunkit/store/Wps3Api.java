/*
 * Uploads a file by HTTP PUT to the URL in an UploadInfo, through the request option's proxy when
 * one is given, and parses the JSON reply into a Wps3UploadResult. The request is marked
 * successful only after parsing succeeds. A YunException from sending or parsing marks the request
 * failed before it is rethrown.
 */
package cn.norvavio.yunkit.store;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.RequestOption;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.api.ApiRequest;
import cn.norvavio.yunkit.entry.EntryConfig;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.UploadInfo;
import cn.norvavio.yunkit.model.store.Wps3UploadResult;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Wps3Api extends ApiRequest {
    private final RequestOption mOption;
    public Wps3Api(String originUrl) {
        this(originUrl, null);
    }

    public Wps3Api(String originUrl, RequestOption option) {
        super(originUrl);
        mOption = option;
    }

    public Wps3UploadResult upload(UploadInfo uploadInfo, File uploadFile, ProgressListener listener) throws YunException {
        Request request = null;
        try {
            RequestBody body = new RequestBody("wps3-Content-Type", uploadFile, listener);
            request = new Request()
                .setApiAlias(getApiAliasWithModuleName("wps3Upload"))
                .url(uploadInfo.getUrl()).put(body);
            if (mOption != null) {
                request.setProxyIp(mOption.getProxy());
            }
            JSONObject json = run(request);
            try {
                // Wrapping the parse error in a YunException lets the outer catch record it on the
                // request the same way as a transfer failure.
                Wps3UploadResult result = Wps3UploadResult.fromJsonObject(json);
                request.onSuccess();
                return result;
            } catch (JSONException e) {
                throw new YunException(e);
            }
        } catch (YunException e) {
            request.onException(e);
            throw e;
        }
    }

    @Override
    protected String getReferer(String baseUrl, String apiAlias) {
        // The referer is always the drive service URL, whatever base URL or alias is passed.
        return EntryConfig.instance().driveService().url();
    }
}
