package cn.norvavio.yunkit.api.qing;

import cn.norvavio.http.KeyPairProvider;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.api.ApiSignRequest;
import cn.norvavio.yunkit.api.sign.DriveReqBuilder;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.entry.EntryConfig;
import cn.norvavio.yunkit.entry.EntryService;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunResultException;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.session.SignKeyPair;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/**
 * Base of the drive (qing) server clients: builders aimed at the drive service, or at the
 * roaming service for roaming records, signed with the key pair given.
 */
public class QingBaseApi extends ApiSignRequest {

    public QingBaseApi() {
        this(null);
    }

    public QingBaseApi(String moduleAlias) {
        super(moduleAlias);
    }

    /**
     * The drive service of the entry document when one is loaded, else the configured qing server.
     */
    @Override
    protected String getServer() {
        EntryService drive = EntryConfig.instance().driveService();
        return drive != null ? drive.url() : YunConfig.instance().getQingServer();
    }

    protected SignReqBuilder createBuilder(SignKeyPair keyPair, int reqType) {
        EntryService drive = EntryConfig.instance().driveService();
        if (drive == null) {
            return createBuilder(getServer(), keyPair, reqType);
        }
        SignReqBuilder builder = new DriveReqBuilder(drive, keyPair, reqType);
        addHostHeader(builder, drive, drive.url());
        builder.setModule(this);
        return builder;
    }

    /**
     * A builder aimed at the given server instead of the drive service.
     */
    protected SignReqBuilder createBuilder(String server, SignKeyPair keyPair, int reqType) {
        SignReqBuilder builder = new DriveReqBuilder(server, keyPair, reqType);
        addHostHeader(builder, null, server);
        builder.setModule(this);
        return builder;
    }

    protected SignReqBuilder createRoamingBuilder(SignKeyPair keyPair, int reqType) {
        EntryService roaming = EntryConfig.instance().roamingService();
        String server = roaming != null ? roaming.url() : YunConfig.instance().getRoamingServer();
        SignReqBuilder builder = roaming != null
                ? new DriveReqBuilder(roaming, keyPair, reqType)
                : new DriveReqBuilder(server, keyPair, reqType);
        addHostHeader(builder, roaming, server);
        builder.setModule(this);
        return builder;
    }

    private static void addHostHeader(SignReqBuilder builder, EntryService service, String server) {
        if (service != null) {
            builder.addHeader("host", service.host());
            return;
        }
        try {
            builder.addHeader("host", new URL(server).getHost());
        } catch (MalformedURLException e) {
            // the request goes out without an explicit host header
        }
    }

    /**
     * The v5 key pair of the YunContext, carrying the session's wps_sid.
     */
    protected SignKeyPair getKeyPairV5(Session session) {
        KeyPairProvider provider = YunConfig.instance().getContext().getKeyPairProvider();
        return new SignKeyPair(provider.getAccessKeyV5(), provider.getSecretKeyV5(),
                session != null ? session.getWpsSid() : "");
    }

    /**
     * Throws unless the reply's result is "ok".
     */
    protected void handleSimpleResult(JSONObject json) throws YunException {
        String result = json != null ? json.optString("result") : null;
        if (!"ok".equalsIgnoreCase(result)) {
            throw new YunResultException(result, json != null ? json.optString("msg") : null);
        }
    }
}
