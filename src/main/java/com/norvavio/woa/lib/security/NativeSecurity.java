package com.norvavio.woa.lib.security;

public final class NativeSecurity {

	private static final boolean AVAILABLE;

	static {
		// The library loads the first time this class is used. It is not shipped with this
		// build: without it isAvailable() is false and callers get nothing instead of a crash.
		boolean loaded;
		try {
			System.loadLibrary("wsecurity");
			loaded = true;
		} catch (UnsatisfiedLinkError | SecurityException e) {
			loaded = false;
		}
		AVAILABLE = loaded;
	}

	/** Whether the native library is present; getData may only be called when it is. */
	public static boolean isAvailable() {
		return AVAILABLE;
	}

	/**
	 * Takes a ProductType value and a FieldType value from WSafeInfoProvider, which never passes
	 * UNSUPPORTED here.
	 */
	public static native String getData(int type, int field);
}
