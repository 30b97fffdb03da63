package cn.norvavio.http;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ResetHost {
    /**
     * The lookbehind also accepts an empty match, so any dotted token can be taken as the host.
     */
    private static final Pattern HOST_PATTERN = Pattern.compile("(?<=//|)((\\w|-)+\\.)+\\w+");
    protected String httpUrl;

    public void resetHost(String newHost) {
        if (httpUrl != null && newHost != null)
            httpUrl = replaceHost(httpUrl, newHost);
    }

    public static String replaceHost(String httpUrl, String newHost) {
        Matcher matcher = HOST_PATTERN.matcher(httpUrl);
        return matcher.replaceFirst(newHost);
    }

    public static String getHostFromUrl(String httpUrl) {
        String host = "";
        if (httpUrl == null || httpUrl.isEmpty())
            return host;

        Matcher matcher = HOST_PATTERN.matcher(httpUrl);
        if (matcher.find()) {
            host = matcher.group();
        }
        return host;
    }

    public String getUrl() {
        return httpUrl;
    }
}
