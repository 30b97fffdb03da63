/*
 * Uploads a file to S3-style storage by picking a signing client from the auth info. When both a
 * region and an upload host are present, a V4 client built from the access key, secret key and
 * session token does the upload; otherwise a V2 client does. Both overloads return whatever string
 * the chosen client returns.
 */
package cn.norvavio.yunkit.store;

import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.api.ApiRequest;
import cn.norvavio.yunkit.entry.EntryConfig;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.S3UploadAuthInfo;
import cn.norvavio.yunkit.store.amazonaws.S3V2Api;
import cn.norvavio.yunkit.store.amazonaws.S3V4Api;

import java.io.File;

public class S3Api extends ApiRequest {
    public S3Api() {
    }

    public String upload(S3UploadAuthInfo auth, File uploadFile, ProgressListener listener) throws YunException {
        // V4 is used only when region and upload host are both non-empty; if either is null or has
        // length 0, the V2 client is used.
        if (!S3Api.isEmpty(auth.region) && !S3Api.isEmpty(auth.uploadhost)) {
            String nuploadFileName = uploadFile.getName();
            S3V4Api s3Api = new S3V4Api(auth.accesskey, auth.secretkey, auth.sessiontoken);
            return s3Api.upload(auth, nuploadFileName, uploadFile, listener);
        } else {
            S3V2Api s3Api = new S3V2Api();
            return s3Api.upload(auth, uploadFile, listener);
        }
    }

    public String upload(S3UploadAuthInfo auth, String newUFName, File uploadFile, ProgressListener listener) throws YunException {
        if (!S3Api.isEmpty(auth.region) && !S3Api.isEmpty(auth.uploadhost)) {
            String nuploadFileName = newUFName;
            // A null or empty name falls back to the file's own name, and the V2 branch below
            // never uses the name.
            if (newUFName == null || "".equals(newUFName)) {
                nuploadFileName = uploadFile.getName();
            }

            S3V4Api s3Api = new S3V4Api(auth.accesskey, auth.secretkey, auth.sessiontoken);
            return s3Api.upload(auth, nuploadFileName, uploadFile, listener);
        } else {
            S3V2Api s3Api = new S3V2Api();
            return s3Api.upload(auth, uploadFile, listener);
        }
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    @Override
    protected String getReferer(String baseUrl, String apiAlias) {
        // Prefers the configured drive service URL when both the entry config and its drive
        // service exist, and otherwise uses the inherited referer.
        if (EntryConfig.instance() != null && EntryConfig.instance().driveService() != null) {
            return EntryConfig.instance().driveService().url();
        }

        return super.getReferer(baseUrl, apiAlias);
    }

}
