package cn.norvavio.yunkit.exception;

/**
 * A failing reply with an XML body (a storage error): result is the text of its Code element.
 */
public class YunXmlException extends YunResultException {

    public YunXmlException(String result, String body, int code, String identify) {
        super(result, body, code, null, identify);
    }

    @Override
    public String getSimpleName() {
        return "YunXmlException";
    }
}
