/*
 * Signs a request with the session's wps_sid cookie and a fresh CSRF token instead of an
 * Authorization hash, so the key pair passed to the parent is empty.
 */
package cn.norvavio.yunkit.model.session;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.yunkit.util.Util;

public class SignCookie extends SignKeyPair {

	private final Session mSession;

	public SignCookie(Session session) {
		super("", "");
		mSession = session;
	}

	@Override
	public void sign(Request request, RequestBody entity, String requestUri, String requestMethod) {
		signKso(request);
		if (mSession != null) {
			String csrfKey = Util.generateCsrfToken();
			// Parsed as (signAuth || sid == null) ? "" : "wps_sid=...", so signAuth always runs
			// first. Example: sid "abc" with token "t" gives "wps_sid=abc;csrf=t", or ";csrf=t"
			// when the certificate signer returned true.
			String cookie = (signAuth(request, requestUri, requestMethod)
					|| mSession.getWpsSid() == null ? ""
					: "wps_sid=" + mSession.getWpsSid())
					+ ";csrf=" + csrfKey;
			request.appendHeader("Cookie", cookie);
			request.appendHeader("X-CSRFToken", csrfKey);
			removeWpssidCookie(request);
		}

		Util.setUserAgent(request);
	}
}
