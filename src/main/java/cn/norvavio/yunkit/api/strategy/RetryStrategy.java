/*
 * Base for retry strategies. Each run gets a fresh RsSniffer, and the executor loops while
 * canSniff is true, calling sniff to pick the next value (the knife) and apply it to the request.
 * It then reports the outcome through onRetrySucceed or onRetryFailed with that same sniffer. The
 * type codes tell the executor what kind of value a sniffer produces. Strategies also carry a
 * timeout, plus a duration that the executor adds to request statistics.
 */
package cn.norvavio.yunkit.api.strategy;

import cn.norvavio.http.Request;
import cn.norvavio.yunkit.exception.YunException;

public abstract class RetryStrategy {
	public static final int RETRY_CIRCLE = 0x1000;
	public static final int RETRY_CIRCLE_HOST = 0x1001;

	private static final int RETRY_HOST = 0x2000;
	public static final int RETRY_IP = 0x2001;

	public static final int RETRY_LOCATION = 0x3000;

	/**
	 * Three minutes in milliseconds: 3 * 60 * 1000 = 180000.
	 */
	protected static final long TIMEOUT = 3 * 60 * 1000;
	protected final long timeout;

	private final int retryType;

	/**
	 * The factory sets this to the DNS lookup time, and the executor adds it to request stats on
	 * every attempt.
	 */
	private long mDuration;

	public RetryStrategy(int type) {
		this(type, TIMEOUT);
	}

	public RetryStrategy(int type, long timeout) {
		retryType = type;
		this.timeout = timeout;
	}

	public final void setDuration(long time) {
		mDuration = time;
	}

	public final long getDuration() {
		return mDuration;
	}

	public final int type() {
		return retryType;
	}

	public long getTimeout() {
		return timeout;
	}

	public String name() {
		return "default";
	}

	/**
	 * Both hooks are empty here, and subclasses override them to record results.
	 */
	protected void onRetrySucceed(RsSniffer itr) {
	}

	protected void onRetryFailed(RsSniffer itr, YunException e) {
	}

	//----------------------------------------------------------------------------------------------
	//  迭代器
	//----------------------------------------------------------------------------------------------
	abstract static class RsSniffer<K> {
		private K knife;

		abstract public boolean canSniff();

		/**
		 * The knife is stored before it is applied, so knife() returns the latest attempt's value
		 * to the result callbacks and executor hooks.
		 */
		public final void sniff(Request request) {
			knife = genKnife();
			sniffPrey(request, knife);
		}

		protected K knife() {
			return knife;
		}

		protected abstract K genKnife();

		protected abstract int rsType();

		protected abstract void sniffPrey(Request req, K x);
	}

	public abstract RsSniffer sniffer();
}
