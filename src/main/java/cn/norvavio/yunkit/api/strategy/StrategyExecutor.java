/*
 * Runs a request under a retry strategy and leaves the transport to subclasses through execute. On
 * each pass the sniffer rewrites the request, then the socket timeout, retry count and duration
 * stat are set and execute runs. Success is reported to the strategy and request and the response
 * is returned. A YunException is reported the same way and ends the loop unless it asks for a
 * retry. The optional CancelRooter is polled before each attempt.
 */
package cn.norvavio.yunkit.api.strategy;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestOption;
import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunRetryException;
import cn.norvavio.yunkit.log.YunLog;

public abstract class StrategyExecutor<Data> {
    /**
     * These shared instances are thrown only when the loop ends without any exception from
     * execute.
     */
    protected static final YunCancelException CANCEL_EXCEPTION = new YunCancelException("request canceled !");
    protected static final YunRetryException RETRY_EXCEPTION = new YunRetryException();
    protected CancelRooter retryCanceler;

    public StrategyExecutor() {
    }

    public StrategyExecutor(CancelRooter canceler) {
        retryCanceler = canceler;
    }

    public Data run(RetryStrategy strategy, Request request) throws YunException {
        // Starts at -1 so the pre-increment numbers attempts 0, 1, 2 and so on. Only attempt 0
        // gets 15000 ms, and later attempts get 20000 ms.
        int retryCount = -1;
        YunException exception = null;
        RequestOption option = new RequestOption();
        RetryStrategy.RsSniffer sniffer = strategy.sniffer();
        // Read once. A request already marked as a retry keeps its own retry count, which this
        // loop never overwrites.
        boolean isRetryRequest = request.isRetryRequest();
        // Cancellation is checked only between attempts, so an attempt already running is not
        // interrupted.
        while (sniffer.canSniff() && !isCanceled()) {
            sniffer.sniff(request);
            request.setSocketTimeOut(++retryCount >= 1 ? 20000 : 15000);
            try {
                logRetryInfo(retryCount, request);

                if (!isRetryRequest) {
                    request.setRetryCount(retryCount);
                }

                // The same option object is reused and handed to the request on every pass.
                option.addStat(strategy.name(), strategy.getDuration() + "");
                request.updateOption(option);
                beforeExecute(sniffer, retryCount);
                Data response = execute(request);
                strategy.onRetrySucceed(sniffer);
                request.onSuccess();
                afterExecute(sniffer, retryCount, null);
                return response;
            } catch (YunException e) {
                exception = e;
                strategy.onRetryFailed(sniffer, exception);
                request.onException(exception);
                afterExecute(sniffer, retryCount, exception);
                // Stops on an error that needs no retry. Otherwise the latest error is kept and
                // thrown once the sniffer runs out.
                if (!exception.needRetry()) {
                    break;
                }
            }
        }
        // A null exception means no attempt ran: either the request was canceled before the first
        // one, or the sniffer had nothing to try, such as a circle count of zero.
        if (exception == null) {
            if (isCanceled()) {
                exception = CANCEL_EXCEPTION;
            } else {
                exception = RETRY_EXCEPTION;
            }
        }
        throw exception;
    }

    private void logRetryInfo(int retryCount, Request request) {
        // The first attempt (count 0) is not logged.
        if (retryCount != 0) {
            String retryTipsInfo = String.format("retry this request %s, count: %d\n", request.getRequestUniqueTag(), retryCount);
            YunLog.getInstance().v("" + retryTipsInfo);
        }
    }

    protected void beforeExecute(RetryStrategy.RsSniffer sniffer, int retryCount) {
        if (sniffer.rsType() == RetryStrategy.RETRY_IP && retryCount > 0) {
            //至少第二次尝试(即第一次重试)，才认为是ip
            String ipAddress = sniffer.knife().toString();
            isSpIpAddress(ipAddress);
        }
    }

    /**
     * Called after both outcomes, with a null exception after success.
     */
    protected void afterExecute(RetryStrategy.RsSniffer sniffer, int retryCount, YunException exception) {
        if (sniffer.rsType() == RetryStrategy.RETRY_IP) {
            if (retryCount > 0) {
                //至少第二次尝试(即第一次重试)，才认为是ip
                String ipAddress = sniffer.knife().toString();
                isSpIpAddress(ipAddress);
            }
        }
    }

    protected boolean isSpIpAddress(String ipAddress) {
        boolean isIp = false;
        if (ipAddress != null) {
            if (ipAddress.length() >= 7) {
                final char first = ipAddress.charAt(0);
                final char last = ipAddress.charAt(ipAddress.length() - 1);
                if ((first >= '0' && first <= '9') && (last >= '0' && last <= '9')) {
                    isIp = true;
                }
            }
        }
        return isIp;
    }

    private boolean isCanceled() {
        return retryCanceler != null && retryCanceler.isCanceled();
    }

    /**
     * True once more than timeout milliseconds have passed since start, so exactly timeout still
     * returns false.
     */
    protected static boolean isTimeout(long start, long timeout) {
        return System.currentTimeMillis() - start > timeout;
    }

    protected abstract Data execute(Request request) throws YunException;
}
