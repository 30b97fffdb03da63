/*
 * Resolves a service name to a server address from the current configuration and takes the host
 * from that address. A switch maps each known name to its YunContext getter. Roaming alone is read
 * from YunConfig itself, and any name with no case falls to the Qing server. There is no
 * EntryAddress for these services.
 */
package cn.norvavio.yunkit.entry;

import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.YunContext;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A service the entry document does not list: its address is the YunContext's server of the same
 * name (account, drive, roaming, plus, plussvr, kdocs, qr, card, securitydoc, open).
 */
public class DefaultEntryService extends EntryService {

    public DefaultEntryService(String name) {
        this.name = name;
    }

    @Override
    public String url() {
        // The context is fetched on every call, so the address reflects the configuration at the
        // time url() runs.
        YunContext context = YunConfig.instance().getContext();
        switch (name) {
            case SERVICE_ACCOUNT:
                return context.getAccountServer();
            case SERVICE_ROAMING:
                return YunConfig.instance().getRoamingServer();
            case SERVICE_PLUS:
                return context.getPlusServer();
            case SERVICE_PLUSSVR:
                return context.getPlussvrServer();
            case SERVICE_KDOCS:
                return context.getKdocsServer();
            case SERVICE_QR:
                return context.getQrServer();
            case SERVICE_CARD:
                return context.getCardServer();
            case SERVICE_SECURITYDOC:
                return context.getOnlineSecurityServer();
            case SERVICE_OPEN:
                return context.getOpenApiServer();
            // Any name matching none of the cases above, such as an unknown "foo", resolves to the
            // Qing server.
            default:
                return context.getQingServer();
        }
    }

    @Override
    public String host() {
        // When the url is empty or cannot be parsed, MalformedURLException is thrown, and the host
        // is then the empty string rather than null.
        try {
            return new URL(url()).getHost();
        } catch (MalformedURLException e) {
            return "";
        }
    }

    @Override
    public EntryAddress address() {
        // No entry document describes this service, so it has no EntryAddress and null is
        // returned.
        return null;
    }

    /**
     * Local copies of EntryConfig's service names serve as the switch labels, so they have to stay
     * compile-time constants.
     */
    private static final String SERVICE_ACCOUNT = EntryConfig.SERVICE_ACCOUNT;
    private static final String SERVICE_ROAMING = EntryConfig.SERVICE_ROAMING;
    private static final String SERVICE_PLUS = EntryConfig.SERVICE_PLUS;
    private static final String SERVICE_PLUSSVR = EntryConfig.SERVICE_PLUSSVR;
    private static final String SERVICE_KDOCS = EntryConfig.SERVICE_KDOCS;
    private static final String SERVICE_QR = EntryConfig.SERVICE_QR;
    private static final String SERVICE_CARD = EntryConfig.SERVICE_CARD;
    private static final String SERVICE_SECURITYDOC = EntryConfig.SERVICE_SECURITYDOC;
    private static final String SERVICE_OPEN = EntryConfig.SERVICE_OPEN;
}
