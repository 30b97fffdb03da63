package com.norvavio.woa.lib.security;

public final class R {

	private R() { }
}
