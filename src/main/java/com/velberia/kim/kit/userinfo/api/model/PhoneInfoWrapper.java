/*
 * Holds a PhoneInfo value together with a boolean named useCache.
 */
package com.velberia.kim.kit.userinfo.api.model;

public class PhoneInfoWrapper {

    public PhoneInfo phoneInfo;

    public boolean useCache;
}
