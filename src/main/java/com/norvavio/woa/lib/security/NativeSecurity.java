package com.norvavio.woa.lib.security;

public final class NativeSecurity {

	static {
		// The library loads the first time this class is used; if it cannot be found, class
		// initialization fails and every getData call throws.
		System.loadLibrary("wsecurity");
	}

	/**
	 * Takes a ProductType value and a FieldType value from WSafeInfoProvider, which never passes
	 * UNSUPPORTED here.
	 */
	public static native String getData(int type, int field);
}
