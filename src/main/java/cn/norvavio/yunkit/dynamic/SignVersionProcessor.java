/*
 * Maps the version number of a @SignVersion annotation to the key pair used to sign a request.
 * Versions 1 to 6 each select their own source. A missing annotation or any other version falls
 * back to the current session's key pair, or to SignKeyPair.EMPTY when there is no session.
 */
package cn.norvavio.yunkit.dynamic;

import cn.norvavio.http.KeyPairProvider;
import cn.norvavio.yunkit.YunBase;
import cn.norvavio.yunkit.YunContext;
import cn.norvavio.yunkit.api.account.AccountQueryApi;
import cn.norvavio.yunkit.api.sign.AccountReqBuilder;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.session.SignCookie;
import cn.norvavio.yunkit.model.session.SignKDocOffice;
import cn.norvavio.yunkit.model.session.SignKeyPair;
import cn.norvavio.yunkit.model.session.SignKeyPair2CCloud;
import cn.norvavio.yunkit.runtime.SignVersion;

class SignVersionProcessor {

    SignKeyPair process(YunContext context, YunBase base, SignVersion signVersion) {
        Session session = context.getSession();
        if (signVersion != null && signVersion.version() == 1) {
            KeyPairProvider provider;
            // A provider set on the YunBase takes precedence over the one from the context, and
            // without a session the wps_sid part becomes an empty string.
            if (base != null && base.getKeyPairProvider() != null) {
                provider = base.getKeyPairProvider();
            } else {
                 provider = context.getKeyPairProvider();
            }

            return new SignKeyPair(
                    provider.getAccessKeyV5(),
                    provider.getSecretKeyV5(),
                    session != null ? session.getWpsSid() : "");
        }

        if (signVersion != null && signVersion.version() == 2) {
            // Versions 2, 3 and 6 wrap the current session, which may be null here, in SignCookie,
            // SignKeyPair2CCloud or SignKDocOffice respectively.
            return new SignCookie(session);
        }

        if (signVersion != null && signVersion.version() == 3) {
            return new SignKeyPair2CCloud(session);
        }

        if (signVersion != null && signVersion.version() == 4) {
            // Versions 4 and 5 return shared constants from other classes instead of building a
            // new pair.
            return AccountReqBuilder.KEY_PAIR;
        }

        if (signVersion != null && signVersion.version() == 5) {
            return AccountQueryApi.EMPTY_KEYPAIR;
        }

        if (signVersion != null && signVersion.version() == 6) {
            return new SignKDocOffice(session);
        }

        return session != null ? session.getKeyPair() : SignKeyPair.EMPTY;
    }
}
