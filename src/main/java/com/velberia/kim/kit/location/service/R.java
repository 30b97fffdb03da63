package com.velberia.kim.kit.location.service;

public final class R {
    private R() {}
}
