/*
 * Repeats a request a fixed number of times without changing it. Each sniffer counts from 1 up to
 * the circle count, and sniffPrey leaves the request as it is, so StrategyExecutor just re-runs
 * execute until the count is used up or an error that needs no retry stops it. The success and
 * failure hooks defer to the base class, whose versions are empty.
 */
package cn.norvavio.yunkit.api.strategy;

import cn.norvavio.http.Request;
import cn.norvavio.yunkit.exception.YunException;

import java.util.NoSuchElementException;

public class CircleStrategy extends RetryStrategy {
    protected int circleCount;

    /**
     * The type defaults to RETRY_CIRCLE, which differs from RETRY_IP, so the executor's IP
     * inspection never runs for this strategy.
     */
    CircleStrategy(int circle) {
        this(circle, RETRY_CIRCLE);
    }

    /**
     * Lets subclasses pass their own retry type while keeping the counting behaviour.
     */
    protected CircleStrategy(int circle, int type) {
        super(type);
        this.circleCount = circle;
    }

    @Override
    protected void onRetrySucceed(RsSniffer itr) {
        super.onRetrySucceed(itr);
    }

    @Override
    protected void onRetryFailed(RsSniffer itr, YunException e) {
        super.onRetryFailed(itr, e);
    }

    @Override
    public RsSniffer sniffer() {
        return new Itr(circleCount);
    }

    //==============================================================================================
    //  循环策略迭代器
    //==============================================================================================
    protected class Itr extends RsSniffer<Integer> {
        private int cursor = 0;
        private int mCount;

        Itr(int count) {
            mCount = count;
        }

        /**
         * Yields 1, 2, 3 for a count of 3, and a fourth call throws, so callers must check
         * canSniff first. A count of zero or less gives no attempt at all, and the executor then
         * throws its retry exception.
         */
        @Override
        protected Integer genKnife() {
            if (cursor >= mCount) {
                throw new NoSuchElementException();
            }
            return ++cursor;
        }

        @Override
        protected int rsType() {
            return type();
        }

        @Override
        public boolean canSniff() {
            return cursor < mCount;
        }

        /**
         * The request is left as it is, because repeating the same request is the whole retry.
         */
        @Override
        protected void sniffPrey(Request req, Integer x) {
        }
    }
}
