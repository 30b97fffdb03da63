package cn.norvavio.yunkit.exception;

/**
 * A failing reply whose body carries a code and a msg: the body is the message, the HTTP status
 * the code.
 */
public class YunCodeException extends YunException {
    private final int code;
    private final String result;

    public YunCodeException(String result, int code, String identify) {
        super(result);
        this.result = result;
        this.code = code;
        setIdentify(identify);
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getResult() {
        return result;
    }

    @Override
    public String getSimpleName() {
        return "YunCodeException";
    }
}
