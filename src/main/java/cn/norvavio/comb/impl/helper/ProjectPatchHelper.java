/*
 * Rebuilds a new config file from an encrypted old file and an encrypted binary patch, using a
 * native bspatch library. applyPatch decrypts both inputs and writes them to timestamped files in
 * the external cache. It runs the native merge into a third file, then reads the result as UTF-8
 * text and checks its MD5 against the config. Each failure step reports a reason to the shared
 * UpdateCallback and returns null. isOldFileAvailable lets callers check first whether a patch can
 * be applied at all.
 */
package cn.norvavio.comb.impl.helper;

import cn.norvavio.comb.CombManager;
import cn.norvavio.comb.bean.ConfigBean;
import cn.norvavio.callback.UpdateCallback;
import cn.norvavio.module.Cipher;
import cn.norvavio.util.CombLog;
import cn.norvavio.util.FileUtils;
import cn.norvavio.util.HashUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

public class ProjectPatchHelper {

    private Cipher cipher;
    private String oldFilePath;
    /**
     * Set once when the class loads. If it is false, patching is refused.
     */
    private static boolean libraryLoaded;
    private UpdateCallback reporter;

    static {
        try {
            System.loadLibrary("bspatch-lib");
            libraryLoaded = true;
        } catch (Throwable e) {
            libraryLoaded = false;
            CombLog.logError(e.getMessage());
        }
    }

    /**
     * 通过jni C实现bp算法
     *
     * @param oldPath   oldFilePath
     * @param newPath   newFilePath
     * @param patchPath patchFilePath
     * @return 0 success; other value representing exception
     */
    private native int native_merge_patch(String oldPath, String newPath, String patchPath);

    /**
     * 返回 patch result
     * 成功：返回合并后的内容，且md5与服务器提供的md5一致
     * 失败：返回null且reporter记录异常原因
     *
     * @return merged content
     */
    public String applyPatch(ConfigBean configBean, byte[] patchBytes) {
        // Only diff algorithm version 1 is handled. A null config also takes this path and is
        // reported with null.
        if (configBean == null || configBean.diff_ver != 1) {
            CombLog.logError("不支持的diff算法");
            reporter.reportUnsupportedDiff(configBean);
            return null;
        }
        if (!libraryLoaded) {
            CombLog.logInfo(0, "native_merge_patch:loadLibrarySuccess==false");
            reporter.reportLibraryLoadFail(configBean);
            return null;
        }
        String filePath = null;
        File oldFile = null;
        File newFile = null;
        File patchFile = null;
        try {
            // read old file and decrypt it
            // must ensure file not too big
            byte[] oldBytes = FileUtils.readBytes(new File(oldFilePath));
            oldBytes = cipher.decrypt2Byte(oldBytes);
            // decrypt patch content
            byte[] decryptPatchBytes = cipher.decrypt2Byte(patchBytes);
            // The MD5 of the decrypted patch is written back into the config, so later reports can
            // carry it.
            configBean.diff_md5 = HashUtils.md5(decryptPatchBytes);

            File cacheDir = CombManager.getInstance().getContext().getExternalCacheDir();

            // The file names end in the current milliseconds. deleteOnExit is only a backstop; the
            // finally block deletes each file directly.
            oldFile = new File(cacheDir, "oldFile_" + System.currentTimeMillis());
            oldFile.deleteOnExit();
            if (!FileUtils
                    .writeToFile(oldFile, new BufferedInputStream(new ByteArrayInputStream(oldBytes)))) {
                CombLog.logInfo(0, "native_merge_patch:write oldBytes fail");
                reporter.reportWriteOldFileFail(configBean);
                return null;
            }
            patchFile = new File(cacheDir, "patchFile_" + System.currentTimeMillis());
            patchFile.deleteOnExit();
            if (!FileUtils
                    .writeToFile(patchFile,
                            new BufferedInputStream(new ByteArrayInputStream(decryptPatchBytes)))) {
                CombLog.logInfo(0, "native_merge_patch:write patchBytes fail");
                reporter.reportWritePatchFileFail(configBean);
                return null;
            }

            String newFilePath = cacheDir.getAbsolutePath() + File.separator + "newFile_" + System
                    .currentTimeMillis();
            newFile = new File(newFilePath);
            // merge file
            int result = native_merge_patch(
                    oldFile.getAbsolutePath(),
                    newFilePath,
                    patchFile.getAbsolutePath()
            );
            CombLog.logInfo(0, "native_merge_patch:" + result);
            // The native code returns 0 on success. Any other code is passed on to
            // reportMergeFail.
            if (result != 0) {
                //返回0是成功，其余认为失败
                reporter.reportMergeFail(configBean, result);
                return null;
            } else {
                newFile = new File(newFilePath);
                newFile.deleteOnExit();
                // Despite its name, filePath holds the merged file's contents as text, and that
                // text is the method's return value.
                filePath = new String(FileUtils.readBytes(newFile), StandardCharsets.UTF_8);
                // check md5
                String md5 = HashUtils.md5(filePath);
                // The comparison ignores case, so hex digests in either case match. A null
                // expected MD5 counts as a failure and the result becomes null.
                if (configBean.md5 != null && configBean.md5.equalsIgnoreCase(md5)) {
                    // success
                    reporter.reportMergeSuccess(configBean, configBean.md5, md5);
                } else {
                    // failed
                    filePath = null;
                    CombLog.logInfo(0, "native_merge_patch:check md5 fail");
                    reporter.reportMd5CheckFail(configBean, configBean.md5, md5);
                }
            }
        } catch (Throwable throwable) {
            CombLog.logInfo(0, "native_merge_patch:exception cause=" + throwable.getMessage());
            CombLog.logError(throwable.getMessage());
            reporter.reportMergeException(configBean);
        } finally {
            if (null != oldFile) {
                oldFile.delete();
            }
            if (null != patchFile) {
                patchFile.delete();
            }
            if (null != newFile) {
                newFile.delete();
            }
        }
        return filePath;
    }

    public ProjectPatchHelper(Cipher cipher, String oldFilePath) {
        this.cipher = cipher;
        CombLog.logDebug("ProjectPatchHelper cipher = " + cipher);
        this.oldFilePath = oldFilePath;
        // Each helper owns its own reporter, which callers read through getReporter.
        this.reporter = new UpdateCallback();
    }

    public UpdateCallback getReporter() {
        return reporter;
    }

    /**
     * 老版本文件存在且不为空、而且 libraryLoaded
     */
    public boolean isOldFileAvailable(ConfigBean configBean) {
        // True only for a non-empty old file with the library loaded. Example: with a path set but
        // a zero-length file, it returns false and reports nothing.
        if (oldFilePath != null && libraryLoaded) {
            File file = new File(oldFilePath);
            return file.exists() && file.length() > 0;
        }
        if (!libraryLoaded && configBean != null) {
            reporter.reportLibraryLoadFail(configBean);
        }
        return false;
    }
}
