/*
 * Configures TLS on an OkHttp client builder for HTTPS base URLs. Normally it installs a shared
 * hostname verifier that also accepts IP addresses by checking the certificate against the domains
 * HttpDns resolved to that IP. It also installs a socket factory, built once, whose trust manager
 * checks the leaf certificate's validity period before deferring to the platform trust store. If a
 * local certificate stream is opened, it instead builds an SSLContext from that single
 * certificate.
 */
package cn.norvavio.net2;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.internal.platform.Platform;

import cn.norvavio.app.GlobalConfig;
import cn.norvavio.httpdns.HttpDnsHolder;
import cn.norvavio.httpdns.HttpDnsResolver;
import cn.norvavio.model.NetConfig;

public final class SslConfigurator {

    /**
     * Created lazily by configureSsl under the class lock, then shared by every client configured
     * afterwards.
     */
    private static SSLSocketFactory socketFactory;
    /**
     * Cached by getPlatformTrustManager under its lock. It stays null until a lookup succeeds.
     */
    private static X509TrustManager platformTrustManager;
    private static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(final String hostname, final SSLSession session) {
            GlobalConfig.getInstance();
            if(hostname != null){
                if(Util.canParseAsIpAddress(hostname)){
                    // HttpDns 解析出的 IP 按解析它的域名校验证书
                    HttpDnsResolver resolver = (HttpDnsResolver) HttpDnsHolder.getResolver();
                    for (String host : resolver.getHostsOfIp(hostname)) {
                        if(HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)){
                            return true;
                        }
                    }
                }
            }

            HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
            return verifier.verify(hostname,session);
        }
    };
    private static final X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(final java.security.cert.X509Certificate[] x509Certificates, final String s) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(final java.security.cert.X509Certificate[] x509Certificates, final String s) throws CertificateException {
            if (x509Certificates == null || x509Certificates.length <= 0) {
                throw new IllegalArgumentException("checkServerTrusted:x509Certificate chain is empty");
            }else if(TextUtils.isEmpty(s)){
                throw new IllegalArgumentException("checkServerTrusted: authType is empty");
            }
            try {
                x509Certificates[0].checkValidity();
            } catch (Exception e) {
                throw new CertificateException(e);
            }
            getPlatformTrustManager().checkServerTrusted(x509Certificates, s);
        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            try {
                return getPlatformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    };

    /**
     * Initialising the default TrustManagerFactory with a null KeyStore selects the system trust
     * store, and the first X509TrustManager is cached. On failure nothing is cached, so the next
     * call retries.
     */
    private static synchronized X509TrustManager getPlatformTrustManager() throws CertificateException {
        if (platformTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        platformTrustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (Exception e) {
                throw new CertificateException(e);
            }
            if (platformTrustManager == null) {
                throw new CertificateException("No default X509TrustManager");
            }
        }
        return platformTrustManager;
    }

    /**
     * Does nothing for URLs OkHttp cannot parse or that are not HTTPS, leaving the builder's
     * defaults.
     */
    public static void configureSsl(final String baseUrl, final NetConfig config, final OkHttpClient.Builder hc){
        HttpUrl httpUrl = HttpUrl.parse(baseUrl);
        if(httpUrl != null && httpUrl.isHttps()){
            InputStream cerLocal = null;
            if(config != null){
                String cerAssetName = null;
                if(!TextUtils.isEmpty(cerAssetName)){
                    try{
                        cerLocal = GlobalConfig.context.getAssets().open(cerAssetName);
                    }catch (IOException ex){
                        ex.printStackTrace();
                    }
                }
            }
            // Default path: the hostname verifier and socket factory are both shared. The factory
            // is built once, with double-checked locking on SslConfigurator.class.
            if(cerLocal == null){
                hc.hostnameVerifier(hostnameVerifier);
                if (socketFactory == null) {
                    synchronized (SslConfigurator.class) {
                        if (socketFactory == null) {
                            try {
                                SSLContext sslContext = Platform.get().newSSLContext();
                                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                                socketFactory = sslContext.getSocketFactory();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // OkHttp receives the same trustManager that backs the SSLContext.
                hc.sslSocketFactory(socketFactory, trustManager);
            }else {
                // Local-certificate path: the single X.509 certificate is stored under alias
                // "trust" in an empty in-memory PKCS12 store that feeds both the key and the trust
                // manager factories. No hostname verifier is set on this path.
                SSLContext tlsSslContext = null;
                try {
                    tlsSslContext = SSLContext.getInstance("TLS");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (tlsSslContext != null) {
                    // 使用本地证书初始化 SSLContext
                    try {
                        Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(cerLocal);
                        KeyStore keyStore = KeyStore.getInstance("PKCS12");
                        keyStore.load(null, null);
                        keyStore.setCertificateEntry("trust", certificate);
                        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                        keyManagerFactory.init(keyStore, null);
                        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        trustManagerFactory.init(keyStore);
                        tlsSslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), new SecureRandom());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // If no TLS context could be created, the builder keeps OkHttp's default socket
                // factory.
                if (tlsSslContext != null) {
                    hc.sslSocketFactory(tlsSslContext.getSocketFactory(), trustManager);
                }
            }
        }
    }
    /**
     * Static-only holder; the constructor throws even when reached through reflection.
     */
    private SslConfigurator(){
        throw new RuntimeException("cannot invoke");
    }

}
