/*
 * Lists the supported push channels, each keeping its lowercase channel name in typeName.
 */
package com.velberia.kim.core.push;

public enum KIMCorePushType {
    XIAOMI("xiaomi"),
    HUAWEI("huawei"),
    OPPO("oppo"),
    VIVO("vivo"),
    MEIZU("meizu"),
    GETUI("getui")
    ;

    public String typeName;

    KIMCorePushType(String type) {
        this.typeName = type;
    }
}
