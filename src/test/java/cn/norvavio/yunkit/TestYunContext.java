/*
 * Gives the client under test a context whose transport is the NetworkManger the test passes in,
 * usually a RecordingNetwork. The account and drive server addresses are fixed, and tests build
 * the URLs they expect from them. Every other server getter returns null. The session header info
 * is built from fixed literal strings.
 */
package cn.norvavio.yunkit;

import cn.norvavio.http.NetworkManger;
import cn.norvavio.yunkit.model.session.KsoHeaderInfo;

/**
 * A YunContext whose servers are local names (nothing is resolved: the RecordingNetwork answers)
 * and whose transport is the given one.
 */
final class TestYunContext extends YunContext {
    /**
     * Tests build expected URLs from this, for example ACCOUNT + "/api/v3/account/verify".
     */
    static final String ACCOUNT = "https://account.test.invalid";
    static final String DRIVE = "https://drive.test.invalid";

    private final NetworkManger network;

    TestYunContext(NetworkManger network) {
        this.network = network;
    }

    @Override
    public NetworkManger getNetworkManager() {
        return network;
    }

    @Override
    public String getAccountServer() {
        return ACCOUNT;
    }

    @Override
    public String getQingServer() {
        return DRIVE;
    }

    /**
     * Only the account and drive addresses are set; this getter and the other server getters below
     * return null.
     */
    @Override
    public String getKdocsServer() {
        return null;
    }

    @Override
    public String getRoamingServer() {
        return null;
    }

    @Override
    public String getQrServer() {
        return null;
    }

    @Override
    public String getOnlineSecurityServer() {
        return null;
    }

    @Override
    public KsoHeaderInfo getKsoHeaderInfo() {
        // A new instance on each call, so no caller can change the one another caller gets.
        return new KsoHeaderInfo("app", "1.0", "test", "android", "15", "device-1", "phone", "brand", "model", "uuid-1");
    }

    @Override
    public String getPlussvrServer() {
        return null;
    }

    @Override
    public String getPlusServer() {
        return null;
    }

    @Override
    public String getCardServer() {
        return null;
    }

    @Override
    public String getPDFPriServer() {
        return null;
    }

    @Override
    public String getOpenApiServer() {
        return null;
    }
}
