/*
 * Builds the checksum payload for a rapid upload. It records the file size and computes only the
 * digests named in the requested list, then logs the file size, the requested names and the time
 * spent.
 */
package cn.norvavio.yunkit.rapid;

import cn.norvavio.yunkit.log.YunLog;
import cn.norvavio.yunkit.model.v5.RapidPayload;
import cn.norvavio.yunkit.util.FileUtil;

import java.io.File;
import java.util.List;

public class RapidBuilder {

    public static RapidPayload create(File file, List<String> checkSums) {
        RapidPayload rapidPayload = new RapidPayload();

        // Returns an empty payload, with no size or digest set, when no checksum is requested or
        // the file does not exist.
        if (checkSums == null || checkSums.isEmpty() || !file.exists()) {
            return rapidPayload;
        }

        rapidPayload.setSize(file.length());
        long startTime = System.currentTimeMillis();
        for (String checkSum : checkSums) {
            // Names match exactly and case-sensitively, and any other name is skipped, so ["md5",
            // "crc"] fills only the MD5 field; a name listed twice is hashed twice.
            switch (checkSum) {
                case "md5":
                    rapidPayload.setMd5(FileUtil.getFileMD5(file));
                    break;
                case "sha1":
                    rapidPayload.setSha1(FileUtil.getFileSHA1(file));
                    break;
                case "sha256":
                    rapidPayload.setSha256(FileUtil.getFileSHA256(file));
                    break;
            }
        }
        YunLog.getInstance().e("file size: %s, checkSums:%s, duration:%s",
                file.length() + "", checkSums.toString(), (System.currentTimeMillis() - startTime) + "");
        return rapidPayload;
    }

}
