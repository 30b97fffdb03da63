/*
 * Chains several retry strategies into one, running each member's sniffer until it is spent before
 * moving to the next member. The strategy's own type is the bitwise OR of the members' types. The
 * per-attempt type, the knife and the success or failure callbacks come from whichever member is
 * current, so each outcome reaches the strategy that shaped that attempt.
 */
package cn.norvavio.yunkit.api.strategy;

import cn.norvavio.http.Request;
import cn.norvavio.yunkit.exception.YunException;

import java.util.NoSuchElementException;

@Deprecated
public class GroupStrategy extends RetryStrategy {
	private final RetryStrategy[] strategies;

	public GroupStrategy(RetryStrategy... strategies) {
		super(calcType(strategies));
		this.strategies = strategies;
	}

	/**
	 * A circle (0x1000) plus an IP strategy (0x2001) gives 0x3001, and an empty array gives 0.
	 */
	private static int calcType(RetryStrategy... strategies) {
		int type = 0;
		for(RetryStrategy strategy: strategies) {
			type |= strategy.type();
		}
		return type;
	}

	@Override
	protected void onRetrySucceed(RsSniffer itr) {
		GItr git = (GItr)itr;
		git.currStrategy().onRetrySucceed(git.currItr());
	}

	@Override
	protected void onRetryFailed(RsSniffer itr, YunException e) {
		GItr git = (GItr)itr;
		git.currStrategy().onRetryFailed(git.currItr(), e);
	}

	@Override
	public RsSniffer sniffer() {
		return new GItr(strategies.length);
	}

	private class GItr extends RsSniffer<RsSniffer> {
		private int count;
		private int cursor;
		private RsSniffer currItr;

		/**
		 * Element 0 is read at once, so the array needs at least one strategy.
		 */
		GItr(int count) {
			this.count = count;
			this.cursor = 0;
			currItr = strategies[cursor].sniffer();
		}

		@Override
		public boolean canSniff() {
			// True while the current member has attempts left or a later member exists. The later
			// member's own attempts are not checked here.
			return currItr.canSniff() || cursor + 1 < count;
		}

		@Override
		protected RsSniffer genKnife() {
			if(cursor == count) {
				throw new NoSuchElementException();
			}

			// When the current member is spent, advances the cursor and opens the next member's
			// sniffer. A member whose fresh sniffer has no attempts raises a RuntimeException
			// instead of being skipped.
			if(!currItr.canSniff()) {
				if(!(currItr = strategies[++cursor].sniffer()).canSniff()) {
					throw new RuntimeException("the strategy " + strategies[cursor].getClass() + " is ill legal");
				}
			}

			return currItr;
		}

		/**
		 * The knife here is a member's sniffer, so sniffing it picks that member's next value and
		 * applies it to the request.
		 */
		@Override
		protected void sniffPrey(Request req, RsSniffer rsItr) {
			rsItr.sniff(req);
		}

		@Override
		protected int rsType() {
			return currItr.rsType();
		}

		/**
		 * Used by the success and failure hooks to send the outcome to the member that produced
		 * the attempt.
		 */
		synchronized RetryStrategy currStrategy() {
			return strategies[cursor];
		}

		synchronized RsSniffer currItr() {
			return currItr;
		}
	}
}
