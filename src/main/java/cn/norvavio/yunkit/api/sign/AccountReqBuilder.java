/*
 * Builds signed requests for the "account" service and adds a "host" header taken from the server
 * address. Constructors given no key pair use a shared KEY_PAIR built once from YunConfig's access
 * id and secret key. When the address is an EntryService, the host comes straight from it; when it
 * is a string, the host is parsed from it as a URL.
 */
package cn.norvavio.yunkit.api.sign;

import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.entry.EntryConfig;
import cn.norvavio.yunkit.entry.EntryService;
import cn.norvavio.yunkit.log.YunLog;
import cn.norvavio.yunkit.model.session.SignKeyPair;

import java.net.MalformedURLException;
import java.net.URL;

/*
 * 用户中心的API
 */

public class AccountReqBuilder extends SignReqBuilder {
    public static final SignKeyPair KEY_PAIR = new SignKeyPair(YunConfig.instance().getAccessId(),
            YunConfig.instance().getSecretKey());

    public AccountReqBuilder(String serverAddress, int verb) {
        super(serverAddress, KEY_PAIR, verb);
        // If the address is not a valid URL, the error is logged and the host falls back to
        // EntryConfig's account service when one is set; otherwise no host header is added.
        try {
            addHeader("host", new URL(serverAddress).getHost());
        } catch (MalformedURLException e) {
            YunLog.getInstance().e(e, "init");
            if (EntryConfig.instance().accountService() != null) {
                addHeader("host", EntryConfig.instance().accountService().host());
            }
        }
    }

    public AccountReqBuilder(EntryService serverAddress, int verb) {
        super(serverAddress, KEY_PAIR, verb);
        addHeader("host", serverAddress.host());
    }

    public AccountReqBuilder(EntryService serverAddress, SignKeyPair kp, int verb) {
        super(serverAddress, kp, verb);
        addHeader("host", serverAddress.host());
    }

    /*
     * 使用自定义ak, sk发起请求
     */
    public AccountReqBuilder(String serverAddress, SignKeyPair kp, int verb) {
        super(serverAddress, kp, verb);

        // With a custom key pair, a malformed address only prints a stack trace: there is no
        // EntryConfig fallback, and no host header is added.
        addServerHeader(serverAddress);
    }

    private void addServerHeader(String serverAddress) {
        try {
            addHeader("host", new URL(serverAddress).getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getServiceIdentify() {
        return "account";
    }
}
