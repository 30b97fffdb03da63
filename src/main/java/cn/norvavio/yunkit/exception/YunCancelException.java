/*
 * Marks a cancelled operation: isCancelException always returns true, and an integer cancel state
 * goes with the exception.
 */
package cn.norvavio.yunkit.exception;

public class YunCancelException extends YunException {
    private final int mCancelState;

    /**
     * Sets the cancel state to 0 by default.
     */
    public YunCancelException(String detail) {
        this(detail, 0 );
    }

    /**
     * The identify value is set through the inherited setter once construction finishes.
     */
    public YunCancelException(String detail, String identify) {
        this(detail);
        setIdentify(identify);
    }

    public YunCancelException(String detail, int cancelState) {
        super(detail);
        this.mCancelState = cancelState;
    }

    @Override
    public boolean isCancelException() {
        return true;
    }

    public int getCancelState() {
        return mCancelState;
    }

    @Override
    public String getSimpleName() {
        return "YunCancelException";
    }
}
