/*
 * Builds signed request builders for the drive service. Every createBuilder overload ends in the
 * three-argument one, filling in getServer() and KEY_PAIR where they are not given. That overload
 * names the service "drive" and sets a host header chosen from the server string.
 */
package cn.norvavio.yunkit.api.company;

import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.api.ApiSignRequest;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.model.session.SignKeyPair;

import java.net.MalformedURLException;
import java.net.URL;

public class CompanyBaseApi extends ApiSignRequest {

    protected static final String DRIVE_SERVER_I18N_HOST = "drive.norvavio.com";
    protected static final String Qing_SERVER_I18N = "https://drive.norvavio.com";

    protected static final String QING_SERVER_HOST = YunConfig.QING_SERVER_HOST;

    /**
     * Default key pair for the overloads that take no keyPair.
     */
    public static final SignKeyPair KEY_PAIR = new SignKeyPair("YOUR_ACCESS_ID", "YOUR_SECRET_KEY");


    public CompanyBaseApi() {
    }


    @Override
    protected String getServer() {
        return YunConfig.instance().getQingServer();
    }

    protected SignReqBuilder createBuilder(int reqType) {
        return createBuilder(getServer(), KEY_PAIR, reqType);
    }

    protected SignReqBuilder createBuilder(final SignKeyPair keyPair, int reqType) {
        return createBuilder(getServer(), keyPair, reqType);
    }

    public SignReqBuilder createBuilder(String server, int reqType) {
        return createBuilder(server, KEY_PAIR, reqType);
    }

    protected SignReqBuilder createBuilder(final String server, final SignKeyPair keyPair, int reqType) {
        SignReqBuilder signReqBuilder = new SignReqBuilder(server, keyPair, reqType) {
            @Override
            protected String getServiceIdentify() {
                return "drive";
            }
        };

        // set the host header explicitly from the server url
        if (!"https://drive.norvavio.com".equalsIgnoreCase(server)) {
            try {
                signReqBuilder.addHeader("host", new URL(server).getHost());
            } catch (MalformedURLException e) {
                e.printStackTrace();
                signReqBuilder.addHeader("host", QING_SERVER_HOST);
            }
        } else {
            signReqBuilder.addHeader("host", DRIVE_SERVER_I18N_HOST);
        }

        return signReqBuilder;
    }
}
