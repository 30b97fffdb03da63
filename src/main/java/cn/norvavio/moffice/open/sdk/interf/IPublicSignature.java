package cn.norvavio.moffice.open.sdk.interf;

import android.content.Context;

/**
 * Verifies the SDK key the embedding app was issued before a document opens.
 */
public interface IPublicSignature {

    void sign(Context context, String appKey, Callback<Void> callback);

    void destroy();
}
