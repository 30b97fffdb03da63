/*
 * Abstract source of per-deployment settings for the kit: subclasses must supply every server
 * endpoint and the header info, while device, app and platform strings have overridable defaults.
 * It also holds shared helpers. One network manager is created on first use and shared by all
 * instances. Each instance caches its own key pair provider and an optional auth signer.
 */
package cn.norvavio.yunkit;

import cn.norvavio.dns.OnlineParameter;
import cn.norvavio.http.KeyPairProvider;
import cn.norvavio.http.NetworkManger;
import cn.norvavio.yunkit.model.session.KsoHeaderInfo;
import cn.norvavio.yunkit.model.session.Session;

import java.util.Locale;

public abstract class YunContext {

    /**
     * Written only by setAuthCertificateSign, which ignores null, so once assigned it can be
     * replaced but never cleared.
     */
    private AuthCertificateSign mAuthSign;

    /**
     * Static, so every YunContext shares one instance; volatile so that the double-checked
     * creation in getNetworkManager lets other threads see a fully built object.
     */
    private static volatile NetworkManger DEFAULT_NET;

    public YunContext() {

    }

    public boolean isChinaVersion() {
        // Every kit type except 2 counts as the China version.
        return YunConfig.instance().kitType() != 2;
    }

    public abstract String getKdocsServer();

    public abstract String getRoamingServer();

    public abstract String getQrServer();

    public abstract String getQingServer();

    public String getDeviceId() {
        return "";
    }

    public String getDeviceName() {
        return "";
    }

    public String getDeviceType() {
        return "android";
    }

    public String getUserRegion() {
        return "";
    }

    public final void setAuthCertificateSign(AuthCertificateSign sign) {
        if (sign != null) {
            mAuthSign = sign;
        }
    }

    public final AuthCertificateSign getAuthCertificateSign() {
        return mAuthSign;
    }

    public abstract String getOnlineSecurityServer();

    public Session getSession() {
        return null;
    }

    public abstract KsoHeaderInfo getKsoHeaderInfo();

    public abstract String getPlussvrServer();

    public String getAppName() {
        return "WPS Office";
    }

    public String getAppPlatformUId() {
        return "android-office";
    }

    public String getAppChannel() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getPlatformLanguage() {
        // Read on every call, so a later change to the default locale shows up here.
        return Locale.getDefault().getLanguage();
    }

    public String getPlatform() {
        return "Android-?";
    }

    public String getUserAgent() {
        return "";
    }

    public abstract String getPlusServer();
    public abstract String getCardServer();

    public abstract String getPDFPriServer();

    public abstract String getAccountServer();

    public abstract String getOpenApiServer();

    public NetworkManger getNetworkManager() {
        // The outer check skips locking once the manager exists; the inner check stops two threads
        // that both passed the outer check from each creating one.
        if (DEFAULT_NET == null) {
            synchronized (YunContext.class) {
                if (DEFAULT_NET == null) {
                    DEFAULT_NET = new OkNetworkImpl();
                }
            }
        }
        return DEFAULT_NET;
    }

    public boolean isDebugMode() {
        return false;
    }

    private KeyPairProvider mDefaultKeyPair;

    public KeyPairProvider getKeyPairProvider() {
        // Built on the first call and then cached for this instance only; subclasses may override
        // the method to supply other keys.
        if (mDefaultKeyPair == null) {
            mDefaultKeyPair = new KeyPairProvider() {
                @Override
                public String getAccessKeyV5() {
                    return "";
                }

                @Override
                public String getSecretKeyV5() {
                    return "";
                }
            };
        }
        return mDefaultKeyPair;
    }

    public boolean isStoreStatEnable() {
        // Delegates on every call, so it reflects the current online parameter rather than a value
        // cached here.
        return OnlineParameter.getInstance().isStoreStatEnable();
    }
}
