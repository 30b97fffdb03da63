/*
 * Holds the YunQing context given at construction and passes it to subclasses through getYunQing.
 */
package cn.norvavio.yunkit;

public class BaseReader  {
    private final YunQing mQingContext;

    public BaseReader(YunQing context) {
        mQingContext = context;
    }

    protected YunQing getYunQing() {
        return mQingContext;
    }
}
