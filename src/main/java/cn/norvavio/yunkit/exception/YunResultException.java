/*
 * Holds a raw response result and, depending on the constructor, a numeric code and a parsed JSON
 * object. YunHtmlException builds on it with only a result and a code.
 */
package cn.norvavio.yunkit.exception;

import org.json.JSONObject;

public class YunResultException extends YunException {

    private String result;
    private int code;
    private JSONObject jsonObject;

    /**
     * The code stays 0 and the JSON object stays null.
     */
    public YunResultException(String result, String msg) {
        super(msg);
        this.result = result;
    }

    public YunResultException(String result, String msg, int code, JSONObject jsonObject, String keywordMinis) {
        this(result, msg, code, jsonObject);
        setIdentify(keywordMinis);
    }

    public YunResultException(String result, String msg, int code, JSONObject jsonObject) {
        super(msg);
        this.result = result;
        this.code = code;
        this.jsonObject = jsonObject;
    }


    /**
     * Keeps the given exception as the cause; the code stays 0 and no JSON object is set.
     */
    public YunResultException(String result, String msg, Exception e) {
        super(msg, e);
        this.result = result;
    }

    @Override
    public int getCode() {
        return code;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public String getResult() {
        return result;
    }

    /**
     * Lists only the result, code and JSON object, without the message or the cause.
     */
    @Override
    public String toString() {
        return "YunResultException{" +
                "result='" + result + '\'' +
                ", code=" + code +
                ", jsonObject=" + jsonObject +
                '}';
    }

    @Override
    public String getSimpleName() {
        return "YunResultException";
    }
}
