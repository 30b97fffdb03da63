/*
 * Builds a full URL by prefixing a path with the configured base URL of a named service, or with
 * the given default when that service has none.
 */
package cn.norvavio.yunkit.url;

import cn.norvavio.yunkit.entry.EntryConfig;
import cn.norvavio.yunkit.entry.EntryService;
import cn.norvavio.yunkit.util.TextUtil;

public class UrlResolver {

    public static String toUrl(String serviceName, String defaultUrl, String url) {
        EntryService service = EntryConfig.instance().getEntryService(serviceName);
        if (service == null || TextUtil.isEmpty(service.url())) {
            return defaultUrl + url;
        }
        return service.url() + url;
    }
}
