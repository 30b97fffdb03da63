/*
 * Default progress callback that ignores the counts and returns 1. Offset shifts each reported
 * byte count by a fixed start and swaps in a fixed total before forwarding the call to another
 * listener.
 */
package cn.norvavio.yunkit.internal;

public class InternalProgressListener {
    public static class Offset extends InternalProgressListener {
        private final InternalProgressListener relay;
        protected long bytesOffset;
        protected final long adjustedTotal;

        public Offset(InternalProgressListener relay, long bytesOffset, long adjustedTotal) {
            this.relay = relay;
            this.bytesOffset = bytesOffset;
            this.adjustedTotal = adjustedTotal;
        }

        @Override
        public int onProgress(long currentBytes, long totalBytes) {
            if (null == relay) return 1;
            // Example: offset 100 and adjusted total 500, with this part reporting 20 of 50, gives
            // the relay 120 of 500. With no relay, the call returns 1 like the base class.
            return relay.onProgress(bytesOffset + currentBytes, adjustedTotal);
        }

        public long getCurrentBytes() {
            return bytesOffset;
        }

        public long getTotalBytes() {
            return adjustedTotal;
        }
    }

    public int onProgress(long currentBytes, long totalBytes) {
        return 1;
    }
}
