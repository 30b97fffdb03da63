/*
 * Reduces the permission-to-granted map returned by a multiple-permission request to a single
 * all-granted flag.
 */
package com.norvavio.woa.sdk.browser.util;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;

public class ActivityResultUtil {
    /**
     * 检测授权结果，适用于 registerForActivityResult 申请权限后的统计授权申请结果
     * @param result 权限授权申请结果
     * @return true:授权申请全部通过 false:授权申请部分/全部未通过
     */
    public static boolean hasAllPermissions(Map<String, Boolean> result) {
        if (result == null) {
            return false;
        }
        boolean isAllGrant = true;
        Collection<Boolean> values = result.values();
        for (Boolean value : values) {
            // Objects.equals(true, value) counts a null entry as denied. A null map returns false,
            // but an empty map returns true because the loop never runs.
            if (!Objects.equals(true, value)) {
                isAllGrant = false;
                break;
            }
        }
        return isAllGrant;
    }
}
