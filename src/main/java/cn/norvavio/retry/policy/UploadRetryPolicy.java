/*
 * Decides whether an upload may be retried, from the last exception in the retry context and
 * per-upload state in UploadAttriParams. canRetry allows the first attempt and caps retries at
 * mMaxUploadRetryCount, then classifies each YunException: store errors retry once per store, and
 * commit errors retry when the result code is allowed by online configuration or a hard-coded
 * list. In block mode, a no-storage result resets tried stores and turns block upload off. The
 * params object is mutated as a side effect of these checks.
 */
package cn.norvavio.retry.policy;

import cn.norvavio.dns.OnlineParameter;
import cn.norvavio.ndt.Network;
import cn.norvavio.retry.UploadAttriParams;
import cn.norvavio.retry.context.RetryContext;
import cn.norvavio.yunkit.YunFileWriter;
import cn.norvavio.yunkit.exception.YunCommitException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunStoreException;
import cn.norvavio.yunkit.util.Util;

import java.util.Arrays;
import java.util.List;

public class UploadRetryPolicy extends SimpleRetryPolicy {

    /**
     * Online configuration that supplies extra retryable result codes.
     */
    private final OnlineParameter mParams;

    private UploadAttriParams mUploadParams;

    public UploadRetryPolicy(UploadAttriParams params) {
        this(OnlineParameter.getInstance(), params);
    }

    protected UploadRetryPolicy(OnlineParameter onlineParameter, UploadAttriParams params) {
        mParams = onlineParameter;
        mUploadParams = params;
    }

    /**
     * Statefull retry policy look at the throwable to determine retry state.
     *
     * @see RetryPolicy#canRetry(RetryContext)
     */
    @Override
    public boolean canRetry(RetryContext context) {
        Throwable t = context.getLastThrowable();
        if (t == null) {
            // 第一次必须要重试
            return true;
        }
        // A zero retry count also permits a retry, even after a failure.
        if (context.getRetryCount() == 0) {
            return true;
        }
        // With the cap of 10, a context at retry count 10 stops here whatever the error.
        if (context.getRetryCount() >= mMaxUploadRetryCount) {
            return false;
        }
        if (t instanceof YunException) {
            return canRetry((YunException) t, mUploadParams, context.getRetryCount());
        }
        return false;
    }

    /**
     * The initializer runs before the constructor body despite its position in the class.
     */
    private int mMaxUploadRetryCount = 10;

    protected boolean canRetry(YunException t, UploadAttriParams params, int retryTime) {
        // cancel的时候，绝对不能重试
        if (t.isCancelException()) {
            return false;
        }
        // 网络不能重试
        if (!Network.netWorkTypeSupportRetry(params.getNetWorkType())) {
            return false;
        }

        // 如果是存储服务器的错误
        if (t instanceof YunStoreException) {
            YunStoreException e = (YunStoreException) t;
            // 请求的异常
            if (e.getYunException().isCancelException()) {
                return false;
            }

            // 重试次数变化时，记录已尝试的存储，已尝试过则不再重试
            if (retryTime != params.getRetryTime()) {
                if (!params.addTriedStore(e.getStore())) {
                    return false;
                }
            }
            // 马上更新
            params.setTriedTime(retryTime);
            return true;
        }

        if (t instanceof YunCommitException) {
            YunCommitException e = (YunCommitException) t;
            // Commit errors retry only for allowed result codes, and a disallowed one leaves
            // params untouched.
            boolean can = isSupportRetry(e.getYunException());
            if (can) {
                // 重试次数变化时，记录已尝试的存储，已尝试过则不再重试
                if (retryTime != params.getRetryTime()) {
                    if (!params.addTriedStore(e.getStore())) {
                        return false;
                    }
                }
                // 马上更新
                params.setTriedTime(retryTime);
            }
            return can;
        }

        // Any other YunException retries only for the block-mode no-storage case.
        if (isBlockUploadNotStorage(t, params)) {
            return true;
        }


        return false;
    }

    protected boolean isBlockUploadNotStorage(YunException t, UploadAttriParams params) {
        if (params.isBlockUploadMode() && "noStorageAvailable".equalsIgnoreCase(t.getResult())) {
            // 只有分片上传模式才重置，并关闭分片上传
            params.removeAllTriedStore();
            // Clearing tried stores and disabling block upload lets the next attempt start over in
            // non-block mode.
            params.setEnableBlock(false);
            return true;
        }
        return false;
    }

    public boolean isSupportRetry(YunException t) {
        // A null result code counts as retryable.
        if (t.getResult() == null) {
            return true;
        }
        String result = t.getResult();
        // 在线配置中允许重试的错误结果
        if (Util.containsIgnoreCase(mParams.getUploadRetryResults(), result)) {
            return true;
        }
        return checkHardCodeRetry(result);
    }

    private boolean checkHardCodeRetry(String result) {
        // Blocked results override only the hard-coded list; online-config results were already
        // accepted by the caller before this check.
        for (String s : YunFileWriter.unSupportRetryResults) {
            if (result.equalsIgnoreCase(s)) {
                return false;
            }
        }
        return Util.containsIgnoreCase(getHardCodeResults(), result);
    }

    /**
     * 硬编码的可重试错误结果
     */
    private List<String> getHardCodeResults() {
        return Arrays.asList(
                "apiRateLimitExceede",
                "tryLate",
                "noStorageAvailable"
        );
    }

    protected void setUploadAttriParams(UploadAttriParams params) {
        this.mUploadParams = params;
    }
}
