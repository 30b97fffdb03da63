/*
 * Builds file paths for audio under the application's audio cache directory. The two-argument
 * getAudioFileStorePath gives a fixed path for a message and target: the lowercased MD5 of
 * "messageId-targetUin" names the file, inside a subdirectory named by its first two characters
 * that is created if absent. The no-argument version returns a random UUID name directly in the
 * root and creates no directory.
 */
package com.velberia.kim.message.ext.p.input.audio;

import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WCachePathUtil;
import com.norvavio.woa.lib.utils.WMD5Util;

import java.io.File;
import java.util.UUID;

public class IMAudioUtil {
    public static final String FORMAT = "amr";

    public static final int SAMPLE_RATE = 16000;

    public static final int SAMPLE_BIT = 14;

    public static final int CHANNELS = 1;

    public static final String CODEC = "amr";

    public static String getAudioFileStorePath(String messageId, String targetUin) {
        // The same messageId and targetUin always yield the same path, so a stored file can be
        // found again from those two values.
        String md5 = WMD5Util
                .encode(messageId + "-" + targetUin).toLowerCase();
        // 以摘要前两位作为子目录
        File parentDir = new File(WCachePathUtil.getFileAudioDir(WAppRuntime.getApplication()), md5.substring(0, 2));
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        return new File(parentDir, md5).getAbsolutePath();
    }

    public static String getAudioCacheRootDir() {
        return WCachePathUtil.getFileAudioDir(WAppRuntime.getApplication());
    }

    public static String getAudioFileStorePath() {
        return WCachePathUtil.getFileAudioDir(WAppRuntime.getApplication()) + File.separator + UUID.randomUUID().toString();
    }

}
