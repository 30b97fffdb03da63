/*
 * Defines the listener contract for transfer progress: it reports an offset and a total, and
 * returning false from onProgress stops the transfer, while onSpeed and speedLimited carry speed
 * reports. Three subclasses forward to another listener. Offset shifts each offset by a fixed
 * amount and reports a fixed total. ProgressListenerWrapper passes every call through and falls
 * back to the base defaults when it holds null. DownloadOffset measures download speed against a
 * target, and while its relay says it is limited, it sleeps and shows the relay smoothed virtual
 * offsets that never pass the real one.
 */
package cn.norvavio.yunkit;

import cn.norvavio.dns.OnlineParameter;
import cn.norvavio.yunkit.util.Util;

import java.util.Random;

public abstract class ProgressListener {

    /**
     * Returned by getProgressInterval here, and by ProgressListenerWrapper when it wraps null.
     */
    public static final int DEFAULT_INTERVAL = 500;

    /**
     * 通知进度信息
     * @param bytesOffset 当前上传下载到的偏移量
     * @param totalBytes 总字节数
     * @return true代表继续操作，false代表中止操作
     */
    public abstract boolean onProgress(long bytesOffset, long totalBytes);

    // 上报传输速度和目标速度，供限速逻辑使用（如DownloadOffset）
    // 返回true表示当前处于限速状态
    public boolean onSpeed(long curSpeed, long wishSpeed) {
        // The default answer is not limited. DownloadOffset stores this answer as its limited
        // flag, so a relay that keeps this default never triggers waiting or virtual progress
        // there.
        return false;
    }

    public long getProgressInterval() {
        return DEFAULT_INTERVAL;
    }

    // 表示是否被限速了
    public boolean speedLimited() {
        return false;
    }

    /**
     * Maps progress of one piece onto a larger whole: with offset 1000 and adjusted total 5000, a
     * callback of (200, 4000) reaches the relay as (1200, 5000). onSpeed is not forwarded and
     * answers false from the base class. Each forwarding method dereferences relay, so relay must
     * not be null.
     */
    public static final class Offset extends ProgressListener {

        private final ProgressListener relay;
        private final long adjustedTotal;
        private final long bytesOffset;

        // 为进度加上固定偏移，并以adjustedTotal作为总大小转发
        public Offset(ProgressListener _relay, long _bytesOffset, long _adjustedTotal) {
            relay = _relay;
            bytesOffset = _bytesOffset;
            adjustedTotal = _adjustedTotal;
        }

        @Override
        public boolean onProgress(long bytesOffset, long totalBytes) {
            return relay.onProgress(this.bytesOffset + bytesOffset, adjustedTotal);
        }

        @Override
        public boolean speedLimited() {
            return relay.speedLimited();
        }

        @Override
        public long getProgressInterval() {
            return relay.getProgressInterval();
        }
    }

    /**
     * A pass-through that tolerates null: with no wrapped listener it continues, uses
     * DEFAULT_INTERVAL and reports not limited. Subclasses can read the protected field to add
     * behavior around it.
     */
    public static class ProgressListenerWrapper extends ProgressListener {

        protected final ProgressListener wrapped;

        public ProgressListenerWrapper(ProgressListener wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public boolean onProgress(long bytesOffset, long totalBytes) {
            if (wrapped == null) {
                return true;
            }
            return wrapped.onProgress(bytesOffset, totalBytes);
        }

        @Override
        public long getProgressInterval() {
            if (wrapped == null) {
                return DEFAULT_INTERVAL;
            }
            return wrapped.getProgressInterval();
        }

        @Override
        public boolean speedLimited() {
            if (wrapped == null) {
                return false;
            }
            return wrapped.speedLimited();
        }

        @Override
        public boolean onSpeed(long curSpeed, long wishSpeed) {
            if (wrapped == null) {
                return false;
            }
            return wrapped.onSpeed(curSpeed, wishSpeed);
        }
    }

    /**
     * Splits time into rounds that close once measured read time plus the computed wait reaches
     * one second. At each close it asks the relay through onSpeed whether to limit. While limited,
     * it sleeps to pull the average speed toward curWishSpeed and shows virtual offsets in
     * between.
     */
    public static final class DownloadOffset extends ProgressListener {

        private static final int DEFAULT_LIMIT_SPEED = 30 * 1024; // 默认30kb/s的限速
        private static final int DEFAULT_LIMIT_WAVE = 3 * 1024; // 默认波动是3k
        // 前几次回调不参与限速计算
        private static final int LIMIT_SPEED_CALLBACK_COUNT = 3;
        /**
         * Length of each sleep slice, and also the minimum gap between smoothed notifications.
         */
        private static final int PROCESS_NOTIFY_INTERVAL_TIME_MS = 100; // 进度上报时间间隔

        private final ProgressListener relay; // 原始的progressListener
        private long realBytesOffset = 0; // 真实下载的进度
        private long virtualBytesOffset = 0; // 虚拟的下载进度，用于限速时平滑地通知进度
        /**
         * Only resetOffset moves this base; notifyVirtualProcess adds the bytes a round may show
         * at the target speed on top of it.
         */
        private long virtualBytesOffsetBase = 0; // 计算虚拟进度时的起点

        private int downloadSpeedLimit; // 下载限速值
        private int downloadSpeedWave; // 下载限速波动

        private int callbackCount = 0; // 上报回调次数，用来跳过前几次回调
        private boolean limitedSpeed = false; // 是否被限速了

        private long startTimeMs; // 本次计时的起始时间，单位毫秒
        private long curReadTimeMs = 0; // 经过多轮下载，已经累积了的读取时间
        private long curDataOffset = 0; // 经过多轮下载，累积下载数据大小
        private long curWishSpeed = 0; // 当前轮次限速目标值

        /**
         * Set after every relay notification and compared against 100 ms to throttle smoothed
         * reports.
         */
        long lastNotifyTime = 0; // 记录进度通知的最后时间

        public DownloadOffset(ProgressListener _relay) {
            relay = _relay;
            initDownloadLimitSpeed();
        }

        @Override
        public boolean onProgress(long bytesOffset, long totalBytes) {

            callbackCount++; // 回调自增1

            // 进度没有前进时，直接转发当前的真实进度
            if (realBytesOffset >= bytesOffset) {
                // Handles repeated or backward offsets. The limiter is skipped here, so
                // startTimeMs is not moved and the time spent counts toward the next advancing
                // call.
                return relay.onProgress(realBytesOffset, totalBytes);
            }

            // 返回值，true代表继续，false代表中断
            boolean progress = limitDownloadSpeed(bytesOffset, totalBytes);

            // Stored only after the limiter runs, because limitDownloadSpeed computes the
            // increment from the previous value and resetDownloadLimitSpeed copies it.
            realBytesOffset = bytesOffset;

            // When limited, the limiter has already reported progress or held it back on purpose.
            // progress is its last relay answer, or true if no relay call set it.
            if (limitedSpeed) {
                // 限速时进度已在limitDownloadSpeed中通知，这里不再调用下面的回调
                return progress;
            }

            lastNotifyTime = System.currentTimeMillis();
            // Not limited: virtual and base collapse onto the real offset, so smoothing restarts
            // from here if limiting begins.
            resetOffset(bytesOffset);

            return relay.onProgress(bytesOffset, totalBytes);
        }

        @Override
        public long getProgressInterval() {
            return relay.getProgressInterval();
        }

        private void initDownloadLimitSpeed() { // 初始化变量
            startTimeMs = System.currentTimeMillis();
            int downloadLimitSpeed = OnlineParameter.getInstance().getDownloadSpeedLimitBytePerSecond();
            int downloadLimitWave = OnlineParameter.getInstance().getDownloadSpeedWaveBytePerSecond();
            // A limit of 0 or less falls back to 30 KiB/s. A wave below 0 falls back to 3 KiB/s. A
            // wave of exactly 0 is kept, which turns off the random spread.
            downloadSpeedLimit = (downloadLimitSpeed <= 0 ? DEFAULT_LIMIT_SPEED : downloadLimitSpeed);
            downloadSpeedWave = (downloadLimitWave < 0 ? DEFAULT_LIMIT_WAVE : downloadLimitWave);
            curWishSpeed = getDownloadLimitSpeed();
        }

        private boolean limitDownloadSpeed(long bytesOffset, long totalBytes) {

            long realBytesInc = bytesOffset - realBytesOffset;

            // 前LIMIT_SPEED_CALLBACK_COUNT次回调不参与限速计算
            boolean progress = true;
            // The first three callbacks only move startTimeMs at the end of this method, so the
            // fourth callback measures from the third rather than from construction.
            if (callbackCount > LIMIT_SPEED_CALLBACK_COUNT) {
                curDataOffset += realBytesInc;

                // Adds the time since the previous limiter call, so read time includes any relay
                // work done between callbacks.
                curReadTimeMs += System.currentTimeMillis() - startTimeMs; // 实际下载的时间
                long waitTimeMs = Util.downloadLimitWaitTimeMs(curDataOffset, curWishSpeed, curReadTimeMs); // 为了达到目标速度，需要额外等待的时间
                long downloadTimeMs = curReadTimeMs + waitTimeMs; // 实际下载加上等待的总耗时

                // A round closes once measured time plus wait reaches one second. The
                // curReadTimeMs check keeps the speed division from dividing by zero.
                if (curReadTimeMs > 0 && downloadTimeMs >= 1000) {

                    // Speed in bytes per second without the waits: 40960 bytes over 800 ms gives
                    // 51200.
                    long curSpeed = curDataOffset * 1000 / curReadTimeMs; // 该轮次实际下载速度，不含等待时间

                    if (limitedSpeed && waitTimeMs > 0) {
                        // The wait is cut into 100 ms slices plus a remainder: 350 ms gives a
                        // count of 3, so the loop runs four times, sleeping 100, 100, 100 and 50.
                        long waitSectionCount = waitTimeMs / PROCESS_NOTIFY_INTERVAL_TIME_MS;

                        // 等待期间把虚拟进度分段推进到真实进度
                        long offsetSection = (bytesOffset - virtualBytesOffset) / (waitSectionCount + 1); // 每段虚拟offset递增量

                        // With virtual 0 and real 4000, offsetSection is 4000 / 4 = 1000, so the
                        // relay sees 1000, 2000 and 3000. The fourth step reaches 4000 and is left
                        // to the real report after the loop. Relay answers inside the loop are
                        // ignored.
                        for (int i = 0; i <= waitSectionCount; i++) {

                            long curWaitTimeMs = i == waitSectionCount ? waitTimeMs % PROCESS_NOTIFY_INTERVAL_TIME_MS :
                                    PROCESS_NOTIFY_INTERVAL_TIME_MS;

                            try {
                                // After an interrupt the flag is restored, so each later sleep in
                                // the loop throws at once. The rest of the wait is skipped, but
                                // the notifications still run.
                                Thread.sleep(curWaitTimeMs);
                            } catch (InterruptedException e) {
                                // keep the interrupt status for the caller
                                Thread.currentThread().interrupt();
                            }
                            // 只通知比真实offset小的虚拟进度
                            virtualBytesOffset += offsetSection;
                            if (virtualBytesOffset < bytesOffset) {
                                relay.onProgress(virtualBytesOffset, totalBytes);
                                lastNotifyTime = System.currentTimeMillis();
                            }

                            // 最后一段以及每10段重新上报一次速度
                            if (i == waitSectionCount || (i > 0 && i % 10 == 0)) {
                                // Speed is re-reported on the last slice and on every tenth, so
                                // the relay can lift the limit during a long wait.
                                limitedSpeed = relay.onSpeed(curSpeed, curWishSpeed);
                            }
                        }

                        // 等待结束后通知真实进度
                        resetOffset(bytesOffset);
                        // This is the only relay answer from the wait branch that becomes the
                        // result.
                        progress = relay.onProgress(bytesOffset, totalBytes);
                        lastNotifyTime = System.currentTimeMillis();
                    } else {
                        // 未限速或无需等待时，只上报传输速度
                        limitedSpeed = relay.onSpeed(curSpeed, curWishSpeed);
                        long now = System.currentTimeMillis();
                        // Taken before the round is reset, so notifyVirtualProcess sees this
                        // round's totals.
                        if (limitedSpeed && (now - lastNotifyTime) >= PROCESS_NOTIFY_INTERVAL_TIME_MS) {
                            // 平滑通知进度，不然会一次性到位
                            progress = notifyVirtualProcess(bytesOffset, totalBytes);
                        }
                    }
                    // Starts a new round with a freshly drawn target speed.
                    resetDownloadLimitSpeed();
                } else {
                    long now = System.currentTimeMillis();
                    // The round is still open: smoothing continues on the partial totals.
                    if (limitedSpeed && (now - lastNotifyTime) >= PROCESS_NOTIFY_INTERVAL_TIME_MS) {
                        // 平滑通知进度
                        progress = notifyVirtualProcess(bytesOffset, totalBytes);
                    }
                }
            }

            // 设置下次计时的起始时间
            startTimeMs = System.currentTimeMillis();

            // 限速状态下下载到文件结尾时，需要通知一次100%的进度
            if (limitedSpeed && bytesOffset == totalBytes) {
                // At the last byte the smoothed value may lag behind, so the real total is
                // reported and its answer returned.
                resetOffset(bytesOffset);
                progress = relay.onProgress(bytesOffset, totalBytes);
                lastNotifyTime = System.currentTimeMillis();
            }

            return progress;
        }

        private void resetDownloadLimitSpeed() {
            curReadTimeMs = 0;
            curDataOffset = 0;

            // Runs before onProgress stores the new offset, so unless the wait branch called
            // resetOffset this is the previous callback's real offset.
            virtualBytesOffset = realBytesOffset;

            curWishSpeed = getDownloadLimitSpeed();
        }

        private long getDownloadLimitSpeed() {
            // Draws the limit plus a uniform value from -wave to wave-1: limit 30720 and wave 3072
            // give 27648 to 33791. A result of 0 or less falls back to the plain limit.
            long speed = downloadSpeedWave <= 0 ? downloadSpeedLimit
                    : downloadSpeedLimit + (long) ((new Random()).nextInt(downloadSpeedWave * 2) - downloadSpeedWave);
            return speed <= 0 ? downloadSpeedLimit : speed;
        }

        private boolean notifyVirtualProcess(long realBytes, long totalBytes) {
            // Elapsed seconds times the lower of target and actual speed: 500 ms at target 30720
            // and actual 61440 gives 15360 bytes above the base. With curReadTimeMs at 0, the
            // floating-point division gives Infinity or NaN, and the added amount casts to 0.
            double processed = curReadTimeMs / 1000.0 * Math.min(curWishSpeed, curDataOffset * 1000.0 / curReadTimeMs);

            // 取上次计算得到的虚拟offset或者根据本轮计算得到的virtualOffset，防止虚拟offset出现回滚
            virtualBytesOffset = Math.max(virtualBytesOffset,
                    virtualBytesOffsetBase + (long) processed);
            // 虚拟进度不超过真实进度
            virtualBytesOffset = Math.min(virtualBytesOffset, realBytes);

            lastNotifyTime = System.currentTimeMillis();
            return relay.onProgress(virtualBytesOffset, totalBytes);
        }

        /**
         * Puts all three offsets on one point after each real report, so the next smoothing starts
         * from what the relay last saw.
         */
        private void resetOffset(long offset) {
            realBytesOffset = offset;
            virtualBytesOffset = offset;
            virtualBytesOffsetBase = offset;
        }

        @Override
        public boolean speedLimited() {
            // Holds the relay's last onSpeed answer. It starts false and only changes when a round
            // closes.
            return limitedSpeed;
        }
    }
}
