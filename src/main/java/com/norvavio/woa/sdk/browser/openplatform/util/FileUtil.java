/*
 * Names and places files that web apps download. getFileNameAndExt splits a name, and
 * getLastedFileRecord uses that split to find the number already taken by earlier download
 * entities with the same name. moveToPath reads a finished task's target path and RECOMMEND_PATH
 * tag. It then moves the file into that directory, or into the app receive directory, under the
 * name returned by getSuggestFileName.
 */
package com.norvavio.woa.sdk.browser.openplatform.util;

import android.text.TextUtils;
import android.util.Pair;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.norvavio.woa.lib.utils.WFileUtil;
import com.norvavio.woa.sdk.browser.WBrowser;
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download.DownloadListenerImpl;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download.DownloadParams;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download.TaskRecord;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网页应用下载文件的命名与存放：临时文件名、重名编号、下载完成后从临时目录移到接收目录。
 */
public final class FileUtil {

    /**
     * Must match the whole middle part with digits only: "(12)" captures 12, while "(a)" or " (2)"
     * do not match.
     */
    private static final Pattern RECORD = Pattern.compile("^\\((\\d+)\\)$");

    private FileUtil() {
    }

    /**
     * 服务端没有给出文件名时使用的临时名
     */
    public static String getTempFileName() {
        return "download_" + System.currentTimeMillis();
    }

    /**
     * "report.pdf" 得到 ("report", "pdf")；没有扩展名时扩展名为空串。
     */
    public static Pair<String, String> getFileNameAndExt(String fileName) {
        if (fileName == null) {
            return new Pair<>("", "");
        }
        int dot = fileName.lastIndexOf('.');
        // A dot at the start or end means there is no extension: ".bashrc" stays whole, and "a."
        // gives ("a.", "").
        if (dot <= 0 || dot == fileName.length() - 1) {
            return new Pair<>(fileName, "");
        }
        return new Pair<>(fileName.substring(0, dot), fileName.substring(dot + 1));
    }

    /**
     * 同名文件最近一次下载的编号："report.pdf" 为 0，"report(2).pdf" 为 2，没有同名记录为 -1。
     */
    public static int getLastedFileRecord(List<DownloadEntity> records, Pair<String, String> nameAndExt) {
        if (records == null || records.isEmpty() || nameAndExt == null) {
            return -1;
        }
        // An extension of "pdf" becomes ".pdf". An empty extension makes endsWith("") true for
        // every name.
        String ext = TextUtils.isEmpty(nameAndExt.second) ? "" : "." + nameAndExt.second;
        for (DownloadEntity entity : records) {
            String name = entity.getFileName();
            if (name == null || !name.startsWith(nameAndExt.first) || !name.endsWith(ext)) {
                continue;
            }
            // For the base "report" and ".pdf", "report(15).pdf" leaves "(15)". "reportx.pdf"
            // leaves "x", which fails the pattern and is skipped.
            String middle = name.substring(nameAndExt.first.length(), name.length() - ext.length());
            if (middle.isEmpty()) {
                return 0;
            }
            Matcher matcher = RECORD.matcher(middle);
            // The loop returns at the first entry whose middle part is empty or numbered, so list
            // order decides which number is returned.
            if (matcher.matches()) {
                try {
                    return Integer.parseInt(matcher.group(1));
                } catch (NumberFormatException e) {
                    // Digits too long for an int, such as "(99999999999)", end the search with -1
                    // instead of checking later entries.
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * 为任务取一个在目标目录中不重名的文件名
     */
    public static String getSuggestFileName(String appId, BaseDownloadTask task) {
        // Delegates to a DownloadListenerImpl created anew on each call with a fresh TaskRecord.
        return new DownloadListenerImpl(null, new TaskRecord()).getSuggestFileName(appId, task);
    }

    /**
     * 下载完成后，把临时目录中的文件移到推荐目录（没有时为应用接收目录），文件名取任务确定的名字。
     * 移动失败时返回原文件。
     */
    public static File moveToPath(String appId, BaseDownloadTask task) {
        File source = new File(task.getTargetFilePath());
        Object recommend = task.getTag(DownloadParams.Key.RECOMMEND_PATH);
        File dir;
        // Only a non-empty String tag is used as the directory. Any other tag falls back to the
        // app receive directory.
        if (recommend instanceof String && !TextUtils.isEmpty((String) recommend)) {
            dir = new File((String) recommend);
        } else {
            dir = WBrowser.operationCallback.getAppRecvDirectoryFile(appId);
        }
        if (dir == null) {
            return source;
        }
        // A missing directory is created first. If that fails, the file stays where it is.
        if (!dir.exists() && !dir.mkdirs()) {
            return source;
        }
        String name = getSuggestFileName(appId, task);
        File dest = new File(dir, name);
        // If the path is the same, the file is already in place, so it is neither renamed nor
        // copied.
        if (dest.getAbsolutePath().equals(source.getAbsolutePath())) {
            return source;
        }
        // A rename is tried first. If it fails, for example across file systems, the file is
        // copied and the source is deleted.
        if (source.renameTo(dest)) {
            return dest;
        }
        if (WFileUtil.copyFile(source, dest)) {
            source.delete();
            return dest;
        }
        return source;
    }
}
