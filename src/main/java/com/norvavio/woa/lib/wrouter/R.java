package com.norvavio.woa.lib.wrouter;

public final class R {
    private R() {
    }
}
