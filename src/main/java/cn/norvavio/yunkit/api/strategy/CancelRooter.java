package cn.norvavio.yunkit.api.strategy;

/**
 * Asked between the attempts of a retried request whether the caller gave up.
 */
public interface CancelRooter {
    /**
     * Never cancels.
     */
    CancelRooter DEFAULT_ROOTER = new CancelRooter() {
        @Override
        public boolean isCanceled() {
            return false;
        }
    };

    boolean isCanceled();
}
