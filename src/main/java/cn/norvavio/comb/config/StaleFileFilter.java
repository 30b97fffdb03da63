/*
 * Selects files for deletion that belong to one project and are older than its current file. Names
 * are split on '_' into projectId, version and saveDataIndex. A file counts as older when its
 * version is lower, or when the version is equal and its index is lower.
 */
package cn.norvavio.comb.config;

import java.io.File;
import java.io.FileFilter;

class StaleFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        // 文件名格式: projectId_version_saveDataIndex
        int[] intIds = new int[0];
        if (name != null) {
            String[] parts = name.split("_");
            // Names with fewer than three parts never match. Extra parts, such as a _temp suffix,
            // are ignored.
            if (parts.length >= 3) {
                intIds = new int[3];
                for (int i = 0; i < parts.length && i < 3; i++) {
                    try {
                        intIds[i] = Integer.parseInt(parts[i]);
                    } catch (Exception e) {
                        // 无法解析的部分保持为 0
                    }
                }
            }
        }
        // Example: current version 5 and index 3 accept 12_4_9 and 12_5_2. They reject 12_5_3 and
        // 12_6_1.
        if (intIds.length >= 3) {
            if (intIds[0] == this.projectId) {
                // 版本号要小于当前的老文件
                if (intIds[1] < this.currentVersion) {
                    return true;
                }

                // 或者版本号一样，但是数据index小
                if (intIds[1] == this.currentVersion && intIds[2] < this.currentSaveIndex) {
                    return true;
                }
            }
        }
        return false;
    }

    final ProjectConfigStore store;
    final int projectId;
    final int currentVersion;
    final int currentSaveIndex;

    StaleFileFilter(ProjectConfigStore store, int projectId, int currentVersion, int currentSaveIndex) {
        super();
        this.store = store;
        this.projectId = projectId;
        this.currentVersion = currentVersion;
        this.currentSaveIndex = currentSaveIndex;
    }
}
