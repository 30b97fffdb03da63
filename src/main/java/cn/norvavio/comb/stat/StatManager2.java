package cn.norvavio.comb.stat;

import android.util.SparseBooleanArray;

public final class StatManager2 {

	private StatManager2() {
		new SparseBooleanArray();
	}

	/**
	 * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, with thread-safe
	 * class initialization.
	 */
	private static final class InstanceHolder {
		private static final StatManager2 INSTANCE = new StatManager2();
	}

	public static StatManager2 getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
