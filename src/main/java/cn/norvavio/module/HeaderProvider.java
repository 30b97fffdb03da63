package cn.norvavio.module;

import java.util.Map;

/**
 * Supplied by the host: the extra request headers and the client version comb sends.
 */
public interface HeaderProvider {

    Map<String, String> getRequestHeadExt(String requestUrl, int requestVer, int platform);

    String getClientVer();
}
