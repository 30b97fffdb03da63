/*
 * Resolves folders for files that web apps receive: a per-app folder under the application's
 * common file directory and a fresh temporary folder under its temporary download directory. Both
 * getters create the folder before returning it.
 */
package com.velberia.kim.sdk.webapp.util;

import androidx.annotation.NonNull;

import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WCachePathUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * @brief 存储相关工具类
 */
public class StorageUtil {

  private static final String APP_RECV = "AppRecv";
  private static final String APP_TEMP = "temp";
  /**
   * 获取所有缓存的接收文件根目录
   */
  public static @NonNull List<File> getCachedRevFileDirs() {
    // A one-element list holding the AppRecv root that the per-app folders sit under.
    return Arrays.asList(new File(
        WCachePathUtil.getFileCommonDir(WAppRuntime.getApplication()), APP_RECV
    ));
  }

  /**
   * 返回存储APP 接收文件根目录
   */
  public static @NonNull File getAppRecvDirectoryFile(String appId) {
    String path = APP_RECV + File.separator + appId;
    File file = new File(
        WCachePathUtil
            .getFileCommonDir(WAppRuntime.getApplication()), path
    );
    // Creates the folder and its parents on first use; the File is returned whichever way mkdirs
    // turns out.
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }

  /**
   * 返回临时存储APP 文件目录
   */
  public static @NonNull File getAppTempDirectoryFile() {
    // The name is "temp" followed by the current milliseconds, so each call gets its own folder,
    // unless two calls land in the same millisecond.
    String path = APP_RECV + File.separator + APP_TEMP + System.currentTimeMillis();
    File file = new File(
        WCachePathUtil
            .getFileTmpDownloadDir(WAppRuntime.getApplication()), path
    );
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }
}
