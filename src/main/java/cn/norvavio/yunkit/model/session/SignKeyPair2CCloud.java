/*
 * Runs SignCookie's cookie and CSRF signing, then adds a Content-Type, a fixed AppId and client
 * type, the device id, and an "Android-" prefixed app version header.
 */
package cn.norvavio.yunkit.model.session;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.YunContext;

public class SignKeyPair2CCloud extends SignCookie {

	public SignKeyPair2CCloud(Session session) {
		super(session);
	}

	@Override
	public void sign(Request request, RequestBody entity, String requestUri, String requestMethod) {
		super.sign(request, entity, requestUri, requestMethod);
		YunContext context = YunConfig.instance().getContext();
		String contentType = getContentType(entity);
		String app_ver = "Android-" + YunConfig.instance().getContext().getAppVersion();
		// Unlike the base sign, this header is added even when the type is "", as it is for a
		// request with no body.
		request.addHeader("Content-Type", contentType);
		request.addHeader("AppId", "yun-share-mo");
		request.addHeader("DeviceId", context.getDeviceId());
		request.addHeader("Client-Type", "wps-android");
		request.addHeader("client-ver", app_ver);
	}
}
