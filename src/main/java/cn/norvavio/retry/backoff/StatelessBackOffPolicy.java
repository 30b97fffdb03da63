package cn.norvavio.retry.backoff;

import cn.norvavio.retry.context.BackOffContext;
import cn.norvavio.retry.context.RetryContext;

/**
 * A {@link BackOffPolicy} that keeps no state between back-offs; subclasses only implement
 * {@link #doBackOff()}.
 */
public abstract class StatelessBackOffPolicy implements BackOffPolicy {

    @Override
    public final void backOff(BackOffContext context) throws BackOffInterruptedException {
        this.doBackOff();
    }

    protected abstract void doBackOff() throws BackOffInterruptedException;

    @Override
    public BackOffContext start(RetryContext context) {
        // Returns null because no state is kept; backOff never reads its context, so callers may
        // pass this null back.
        return null;
    }
}
