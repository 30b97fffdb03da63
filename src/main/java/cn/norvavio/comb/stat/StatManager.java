/*
 * Holds a single StatManager, created once through the holder class's static initialisation on the
 * first getInstance call.
 */
package cn.norvavio.comb.stat;

import android.util.SparseBooleanArray;

public final class StatManager {

	private StatManager() {
		new SparseBooleanArray();
	}

	private static final class InstanceHolder {
		private static final StatManager INSTANCE = new StatManager();
	}

	public static StatManager getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
