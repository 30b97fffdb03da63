/*
 * Wraps a JSONException raised during parsing. It can also carry a numeric code and an identify
 * value.
 */
package cn.norvavio.yunkit.exception;

import org.json.JSONException;

public class YunJsonException extends YunException {
    /**
     * getCode returns this field, which stays 0 when a constructor without a code is used.
     */
    private int code;


    public YunJsonException(String msg, JSONException cause) {
        super(msg, cause);
    }

    public YunJsonException(String msg, int code, JSONException cause) {
        super(msg, cause);
        this.code = code;
    }

    /**
     * The identify variants first build through another constructor, then set the identify value.
     */
    public YunJsonException(String msg, JSONException cause, String keywordMinis) {
        this(msg, cause);
        setIdentify(keywordMinis);
    }

    public YunJsonException(String msg, int code, JSONException cause, String keywordMinis) {
        this(msg, code, cause);
        setIdentify(keywordMinis);
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getSimpleName() {
        return "YunJsonException";
    }
}
