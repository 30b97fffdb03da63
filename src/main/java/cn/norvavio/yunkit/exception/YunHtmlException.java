/*
 * Response exception whose retry decision depends on whether the network is connected and whether
 * any body came back.
 */
package cn.norvavio.yunkit.exception;

import cn.norvavio.ndt.Network;

public class YunHtmlException extends YunResultException {

    public YunHtmlException(String result, int code, String keywordMinis) {
        this(result, code);
        setIdentify(keywordMinis);
    }

    public YunHtmlException(String result, int code) {
        // Stores only the result and the code, with no message and no JSON object.
        super(null, result, code, null);
    }

    @Override
    public boolean needRetry() {
        // With no connection it never retries. With a connection it retries only when the result
        // is null or has zero length, so any returned body gives false.
        if (!Network.getInstance().isNetworkConnected()) {
            return false;
        } else {
            String result = getResult();
            return result == null || result.length() == 0;
        }
    }

    @Override
    public String getSimpleName() {
        return "YunHtmlException";
    }
}
