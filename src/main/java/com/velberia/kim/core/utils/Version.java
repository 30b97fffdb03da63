package com.velberia.kim.core.utils;

/**
 * Version number major.minor.patch sent with the websocket auth request.
 */
public class Version {
    public int major;
    public int minor;
    public int patch;

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
