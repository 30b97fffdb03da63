/*
 * Configures how a plugin archive is fetched and checked. A fluent Builder produces a PluginConfig
 * with final fields holding the plugin kind, the resolved archive URL, the ABI name and a
 * PluginFileProvider. Three providers fetch the archive from an HTTP address, from app assets or
 * from a device file path. download fills the target file and isUpToDate decides whether a cached
 * copy may stay. Callbacks are held weakly, so the caller must keep them reachable for as long as
 * they should fire.
 */
package cn.norvavio.moffice.open.sdk.interf.plugin;

import android.content.res.AssetManager;
import android.text.TextUtils;

import cn.norvavio.moffice.open.sdk.Assembly;
import cn.norvavio.moffice.open.sdk.interf.DownloadException;
import cn.norvavio.moffice.open.sdk.interf.IResponse;
import cn.norvavio.moffice.open.sdk.interf.Request;
import cn.norvavio.moffice.open.sdk.interf.RequestPlugin;
import cn.norvavio.moffice.open.sdk.interf.RequestType;
import cn.norvavio.moffice.open.sdk.interf.function.BiConsumer;
import cn.norvavio.moffice.open.sdk.interf.function.Consumer;
import cn.norvavio.moffice.plugin.app.PluginApp;
import cn.norvavio.moffice.plugin.app.util.FileUtil;
import cn.norvavio.moffice.util.CommonLogger;
import cn.norvavio.moffice.util.DeviceUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.util.Objects;

public class PluginConfig {

    public final PluginType type;

    /**
     * Already passed through PluginType.getConcreteUrl by Builder.build, so it names the archive
     * rather than the raw base.
     */
    public final String url;

    /**
     * After build this is always "armeabi-v7a" or "arm64-v8a".
     */
    public final String abiType;

    public final boolean isNeedCheckUpdate;

    /**
     * These are weak references: get() can return null once the caller no longer holds its own
     * reference to the callback.
     */
    public final WeakReference<BiConsumer<IPlugin, Throwable>> errorCallback;

    public final WeakReference<Consumer<IPlugin>> successCallback;

    public final WeakReference<BiConsumer<IPlugin, Float>> progressCallback;

    public final PluginFileProvider pluginProvider;

    private PluginConfig(PluginType type, String url, String abiType, boolean isNeedCheckUpdate, PluginFileProvider pluginProvider, BiConsumer<IPlugin, Throwable> errorCallback, Consumer<IPlugin> successCallback, BiConsumer<IPlugin, Float> progressCallback) {
        this.type = type;
        this.url = url;
        this.abiType = abiType;
        this.isNeedCheckUpdate = isNeedCheckUpdate;
        this.pluginProvider = pluginProvider;
        this.errorCallback = new WeakReference<>(errorCallback);
        this.successCallback = new WeakReference<>(successCallback);
        this.progressCallback = new WeakReference<>(progressCallback);
    }

    /**
     * Checks run in order and the first that holds decides: PluginApp.isLibOnlyArmeabiV7a, then
     * DeviceUtil.is64LibsSoType, then is32LibsSoType. Only when none holds does isArm64v8a choose
     * between the two names.
     */
    public static String getPluginAbiType() {
        if (PluginApp.isLibOnlyArmeabiV7a()) {
            return "armeabi-v7a";
        }
        if(DeviceUtil.is64LibsSoType()) {
            return "arm64-v8a";
        }else if(DeviceUtil.is32LibsSoType()){
            return "armeabi-v7a";
        }else {
            if (DeviceUtil.isArm64v8a()) {
                return "arm64-v8a";
            } else {
                return "armeabi-v7a";
            }
        }

    }

    /**
     * isNeedCheckUpdate defaults to true and every other field to null. build can write type and
     * abiType back into this builder, so clone first to keep the settings as they were.
     */
    public static class Builder implements Cloneable {
        private PluginType type;

        /**
         * Read by build(Assembly) to derive type when none was set explicitly.
         */
        private PackagingType packagingType;

        private String url;

        private String abiType;

        private boolean isNeedCheckUpdate = true;

        private PluginFileProvider pluginFileProvider;

        private BiConsumer<IPlugin, Throwable> errorCallback;

        private Consumer<IPlugin> successCallback;

        private BiConsumer<IPlugin, Float> progressCallback;

        public Builder setPluginPackageType(PackagingType packagingType) {
            this.packagingType = packagingType;
            return this;
        }

        public Builder setType(PluginType type) {
            this.type = type;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setAbiType(String abiType) {
            this.abiType = abiType;
            return this;
        }

        public Builder setNeedCheckUpdate(boolean needCheckUpdate) {
            isNeedCheckUpdate = needCheckUpdate;
            return this;
        }

        public Builder setPluginFileProvider(PluginFileProvider provider) {
            this.pluginFileProvider = provider;
            return this;
        }

        public Builder setErrorCallback(BiConsumer<IPlugin, Throwable> errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public Builder setSuccessCallback(Consumer<IPlugin> successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public Builder setProgressCallback(BiConsumer<IPlugin, Float> progressCallback) {
            this.progressCallback = progressCallback;
            return this;
        }

        /**
         * super.clone gives a shallow copy: the provider and callbacks are shared objects, but a
         * setter on either builder changes only that builder.
         */
        @Override
        public Builder clone() {
            try {
                return (Builder) super.clone();
            } catch (CloneNotSupportedException e) {
                return new Builder()
                        .setType(type)
                        .setPluginPackageType(packagingType)
                        .setUrl(url)
                        .setAbiType(abiType)
                        .setNeedCheckUpdate(isNeedCheckUpdate)
                        .setPluginFileProvider(pluginFileProvider)
                        .setErrorCallback(errorCallback)
                        .setSuccessCallback(successCallback)
                        .setProgressCallback(progressCallback);
            }
        }

        /**
         * An explicit type wins. The packaging type is consulted only while type is null, and its
         * answer is stored here, so a second build with another Assembly keeps the first type.
         */
        public PluginConfig build(Assembly assembly) {
            if (this.packagingType != null && type == null) {
                type = packagingType.getPluginType(assembly);
            }
            return build();
        }

        /**
         * Throws NullPointerException if type, url or provider is missing. An empty url passes
         * these checks and is returned unchanged by getConcreteUrl.
         */
        public PluginConfig build() {
            Objects.requireNonNull(this.type);
            Objects.requireNonNull(this.url);
            Objects.requireNonNull(this.pluginFileProvider);

            // Any other value, including null or empty, is replaced by the detected ABI name, and
            // the replacement stays on the builder.
            if (TextUtils.isEmpty(abiType) || !(abiType.equals("armeabi-v7a") || abiType.equals("arm64-v8a"))) {
                abiType = getPluginAbiType();
            }

            final String finalUrl = type.getConcreteUrl(url);

            return new PluginConfig(type, finalUrl, abiType, isNeedCheckUpdate, pluginFileProvider, errorCallback, successCallback, progressCallback);
        }

        public PackagingType packagingType() {
            return packagingType;
        }

        /**
         * Tests the same three fields that build requires and also rejects an empty url, so true
         * means build() will not throw for a missing value.
         */
        public boolean isValidBuilder() {
            return !TextUtils.isEmpty(url)
                    && type != null
                    && pluginFileProvider != null;
        }

        public PluginType getType() {
            return type;
        }

        public PluginFileProvider getPluginFileProvider() {
            return pluginFileProvider;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "type=" + type +
                    ", packagingType=" + packagingType +
                    ", url='" + url + '\'' +
                    ", abiType='" + abiType + '\'' +
                    ", pluginFileProvider=" + pluginFileProvider +
                    ", errorCallback=" + errorCallback +
                    ", successCallback=" + successCallback +
                    ", progressCallback=" + progressCallback +
                    '}';
        }
    }

    /**
     * download places the archive named by url at targetFilePath. isUpToDate and isUpToDateQuick
     * say whether the local copy, described by its path and stored MD5, may be kept. The
     * implementations below read url as an HTTP address, an asset path or a file path.
     */
    public interface PluginFileProvider {
        String download(String url, String targetFilePath, Consumer<Float> progressCallback) throws Exception;

        boolean isUpToDate(String url, String localCachePath, String localCacheFileMd5);

        boolean isUpToDateQuick(String url, String localCachePath, String localCacheFileMd5);
    }

    /**
     * Every request goes through the RequestPlugin given at construction.
     */
    public static class HttpDownloader implements PluginFileProvider {

        private final RequestPlugin requestPlugin;

        public HttpDownloader(RequestPlugin requestPlugin) {
            Objects.requireNonNull(requestPlugin);
            this.requestPlugin = requestPlugin;
        }

        /**
         * Builds a uniquely named temp file beside the target: "/data/p/x.zip" gives folder
         * "/data/p/" and name "x.zip_<current millis>.tempcache", and the folder is created if
         * missing. Returns null when the path has no "/" or ends with "/", since one part is then
         * empty.
         */
        private static File getDownloadCacheFile(String cachePath) {
            int i = cachePath.lastIndexOf("/");
            i++;
            String downloadPath = cachePath.substring(0, i);
            String downloadFileName = cachePath.substring(i);
            if (TextUtils.isEmpty(downloadPath) || TextUtils.isEmpty(downloadFileName)) {
                return null;
            }

            downloadFileName += "_" + System.currentTimeMillis() + ".tempcache";
            File downloadFolder = new File(downloadPath);
            if (!downloadFolder.exists()) {
                downloadFolder.mkdirs();
            }

            return new File(downloadFolder, downloadFileName);
        }

        /**
         * Sends a plain GET. Returns null for an empty url, a null plugin, or any exception from
         * connect, which is only logged; the caller closes a non-null response.
         */
        public static IResponse getResponse(RequestPlugin requestPlugin, String url) {
            if (TextUtils.isEmpty(url) || requestPlugin == null) {
                return null;
            }

            IResponse response = null;
            try {
                final Request request = new Request();
                request.setRequestType(RequestType.GET);
                request.setUrl(url);
                response = requestPlugin.connect(request);
            } catch (Exception e) {
                CommonLogger.e("WPS_LITE_TAG", new StringBuilder().append("get response failed with exception:").append(e.getMessage()).toString());
            }

            return response;
        }

        /**
         * Streams url into a temp file, renames it onto targetFilePath, and returns the hex MD5 of
         * the bytes read. When changeNoneUrl is false and the target already has the reported
         * length, it reads nothing and returns the existing file's MD5. progressCallback must be
         * non-null; it gets 0 and then percentages at least 5 apart, or 100 when reading is
         * skipped. Returns null when the temp file cannot be locked.
         */
        public String download(RequestPlugin requestPlugin, String url, String targetFilePath, boolean changeNoneUrl, Consumer<Float> progressCallback) throws DownloadException {
            String md5 = null;
            IResponse response = null;
            InputStream inputStream = null;
            FileLock fileLock = null;
            RandomAccessFile randomAccessFile = null;
            File downloadTempCacheFile = null;

            CommonLogger.i("WPS_LITE_TAG", "download URL is：" + url);

            if (TextUtils.isEmpty(url)) {
                throw new DownloadException("download failed, because download url is null");
            }
            if (TextUtils.isEmpty(targetFilePath)) {
                throw new DownloadException("download failed, because can't find cache path");
            }
            if (requestPlugin == null) {
                throw new DownloadException("download connect can't be null");
            }
            // Counts consecutive reads that delivered no bytes; any read that delivers bytes
            // resets it.
            int reTryCount = 0;
            try {
                File targetFile = new File(targetFilePath);
                long totalSize;
                int lastProgress = 0;
                response = getResponse(requestPlugin, url);
                if (response == null) {
                    throw new DownloadException("download failed, because request failed");
                }
                inputStream = response.getByteStream();
                // A negative totalSize is treated as an unknown length: the loop then runs to end
                // of stream and the final size check accepts any count.
                totalSize = response.getContentLength();

                final int responseCode = response.getHttpCode();
                // Only 2xx codes with a body stream continue; 3xx responses fail here as well.
                if (responseCode >= 300 || responseCode < 200 || inputStream == null) {
                    throw new DownloadException("download failed, because http code is " + responseCode);
                }

                progressCallback.accept(0f);

                if (changeNoneUrl || !targetFile.exists() || targetFile.length() != totalSize) {
                    // The old target is deleted before any bytes are written, so a failed download
                    // leaves no target file behind.
                    targetFile.delete();
                    downloadTempCacheFile = getDownloadCacheFile(targetFilePath);
                    if (downloadTempCacheFile.exists()) {
                        downloadTempCacheFile.delete();
                    }

                    // failures while writing the temp file are reported by their message only
                    try {
                        downloadTempCacheFile.createNewFile();

                        long downloadSize = 0L;
                        randomAccessFile = new RandomAccessFile(downloadTempCacheFile, "rw");
                        // tryLock gives null when an overlapping lock is held elsewhere. The early
                        // return still runs the finally block, which closes the response, stream
                        // and file and deletes the temp file.
                        fileLock = randomAccessFile.getChannel().tryLock();
                        if (fileLock == null) {
                            return null;
                        }
                        byte[] b = new byte[1024];
                        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                        while (true) {
                            int length = inputStream.read(b);
                            if (length > 0) {
                                randomAccessFile.write(b, 0, length);
                                downloadSize += length;
                                messageDigest.update(b, 0, length);
                                reTryCount = 0;
                                // Example: with totalSize 2000, the first 1024-byte read gives
                                // (int)(100 * 0.512) = 51, which is reported because 51 ≥ 0 + 5.
                                // With a negative size the value is negative and is never
                                // reported.
                                int progress = (int) (100 * (downloadSize / (float) totalSize));
                                if (progress >= lastProgress + 5) {
                                    progressCallback.accept((float) progress);
                                    lastProgress = progress;
                                }
                            } else {
                                // End of stream ends the loop only when the size is unknown. With
                                // a known size, -1 and 0 both count as retries, so a stream that
                                // ends early fails on the 21st consecutive empty read.
                                if (length < 0 && totalSize < 0) {
                                    break;
                                }
                                reTryCount++;
                                if (reTryCount > 20) {
                                    throw new DownloadException("download failed, and retry count is more than max count");
                                }
                            }
                            // With a known size the loop stops once the expected bytes have
                            // arrived, without waiting for end of stream.
                            if (totalSize >= 0 && downloadSize >= totalSize) {
                                break;
                            }
                        }

                        if (totalSize < 0 || downloadSize == totalSize) {
                            FileUtil.renameFile(downloadTempCacheFile, targetFile);
                            // Signum 1 keeps the digest non-negative; toString(16) writes no
                            // leading zero digits, so the string can be shorter than 32
                            // characters.
                            BigInteger bi = new BigInteger(1, messageDigest.digest());
                            md5 = bi.toString(16);
                        } else {
                            throw new DownloadException("download failed, because file totalSize is wrong");
                        }
                    } catch (Exception e) {
                        throw new DownloadException(e.getMessage());
                    }
                } else {
                    // The existing file is reused, and its MD5 is computed by FileUtil from the
                    // file rather than from a stream.
                    progressCallback.accept(100f);
                    md5 = FileUtil.getFileMD5(targetFile);
                }
            } catch (Throwable e) {
                // Exceptions pass on as they are, including the DownloadException thrown above,
                // and checked ones need no wrapping.
                throw sneakyThrow(e);
            } finally {
                if (response != null) {
                    response.close();
                }
                if (fileLock != null) {
                    try {
                        fileLock.release();
                    } catch (Exception e) {
                    }
                }
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (Exception e) {
                    }
                }
                FileUtil.close(inputStream);
                // Runs on every exit path once the temp file has been chosen, including the
                // lock-failure return.
                if (downloadTempCacheFile != null) {
                    downloadTempCacheFile.delete();
                }
            }

            return md5;
        }

        /**
         * Always passes changeNoneUrl as true, so this entry point downloads again even when the
         * target already has the expected length.
         */
        @Override
        public String download(String url, String targetFilePath, Consumer<Float> progressCallback) throws DownloadException {
            return download(requestPlugin, url, targetFilePath, true, progressCallback);
        }


        @Override
        public boolean isUpToDate(String url, String localCachePath, String localCacheFileMd5) {
            if (TextUtils.isEmpty(localCachePath) || TextUtils.isEmpty(localCacheFileMd5))
                return false;
            final IResponse response = getResponse(requestPlugin, url);
            if (response == null) {
                return true;
            }
            try {
                if (!response.isSuccess()) {
                    return true;
                }
                final long totalSize = response.getContentLength();
                final File targetFile = new File(localCachePath);
                return totalSize == targetFile.length();
            } finally {
                response.close();
            }
        }

        @Override
        public boolean isUpToDateQuick(String url, String localCachePath, String localCacheFileMd5) {
            return true;
        }

        // rethrows the given throwable unchanged, without declaring checked exceptions
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The RuntimeException return type lets callers write "throw sneakyThrow(e)", so the
            // compiler sees that path end.
            throw (T) thrown;
        }
    }

    public static class AssetDownloader implements PluginFileProvider {

        private final AssetManager assetManager;

        public AssetDownloader(AssetManager assetManager) {
            Objects.requireNonNull(assetManager);
            this.assetManager = assetManager;
        }

        @Override
        public String download(String url, String targetFilePath, Consumer<Float> progressCallback) throws Exception {
            if (TextUtils.isEmpty(url)) {
                throw new DownloadException("download failed, because download url is null");
            }

            if (!url.startsWith("assets/") && !url.startsWith("assets://")) {
                throw new DownloadException("download failed, because download url is not asset url");
            }

            if (TextUtils.isEmpty(targetFilePath)) {
                throw new DownloadException("download failed, because can't find cache path");
            }

            final String assetPath = url.replaceFirst("assets(/|://)", "");
            if (TextUtils.isEmpty(assetPath)) {
                throw new DownloadException("plugin asset name is empty");
            }
            // An IOException from open, such as for a missing asset, reaches the caller, because
            // this method declares Exception.
            return FileUtil.transferInputStreamToFile(assetManager.open(assetPath), new File(targetFilePath));
        }

        @Override
        public boolean isUpToDate(String url, String localCachePath, String localCacheFileMd5) {
            if (TextUtils.isEmpty(localCacheFileMd5))
                return false;
            if (TextUtils.isEmpty(localCachePath))
                return false;
            if (TextUtils.isEmpty(url))
                return false;

            if (!url.startsWith("assets/") && !url.startsWith("assets://")) {
                return false;
            }
            final String assetPath = url.replaceFirst("assets(/|://)", "");
            try {
                return TextUtils.equals(FileUtil.getMd5(assetManager.open(assetPath)), localCacheFileMd5);
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public boolean isUpToDateQuick(String url, String localCachePath, String localCacheFileMd5) {
            return isUpToDate(url, localCachePath, localCacheFileMd5);
        }
    }

    /**
     * Treats url as a file path on the device: download copies that file to targetFilePath and
     * returns the MD5 of the copy.
     */
    public static class LocalFileDownloader implements PluginFileProvider {

        @Override
        public String download(String url, String targetFilePath, Consumer<Float> progressCallback) throws Exception {
            if (TextUtils.isEmpty(url)) {
                throw new DownloadException("download failed, because download url is null");
            }

            if (TextUtils.isEmpty(targetFilePath)) {
                throw new DownloadException("download failed, because can't find cache path");
            }

            FileUtil.copyFileEx(new File(url), new File(targetFilePath), null);
            return FileUtil.getFileMD5(new File(targetFilePath));
        }

        @Override
        public boolean isUpToDate(String url, String localCachePath, String localCacheFileMd5) {
            if (TextUtils.isEmpty(url)) {
                CommonLogger.i("WPS_LITE_TAG", "check update return false, reason: url is empty");
                return false;
            }

            if (localCachePath == null) {
                CommonLogger.i("WPS_LITE_TAG", "check update return false, reason: localArchiveFile is empty");
                return false;
            }

            final File file = new File(url);
            final String md5 = FileUtil.getFileMD5(file);
            final boolean result = TextUtils.equals(md5, localCacheFileMd5);
            if (result) {
                CommonLogger.i("WPS_LITE_TAG", "check update return true, reason, file md5 unchanged, md5: " + localCacheFileMd5 + ", " + file);
            } else {
                CommonLogger.i("WPS_LITE_TAG", "check update return false, reason: local archive md5 not matched, expect: " + localCacheFileMd5 + ", got: " + md5);
                CommonLogger.i("WPS_LITE_TAG", "local file size: " + new File(localCachePath).length());
                CommonLogger.i("WPS_LITE_TAG", "local file md5: " + FileUtil.getFileMD5(new File(localCachePath)));
                CommonLogger.i("WPS_LITE_TAG", "url file exists: " + file.isFile());
                CommonLogger.i("WPS_LITE_TAG", "url file md5: " + md5);
                CommonLogger.i("WPS_LITE_TAG", "url file size: " + file.length());
            }
            return result;
        }

        @Override
        public boolean isUpToDateQuick(String url, String localCachePath, String localCacheFileMd5) {
            return isUpToDate(url, localCachePath, localCacheFileMd5);
        }
    }

    @Override
    public String toString() {
        return new StringBuilder().append("{").append("type: ").append(type).append(", ").append("url: ").append(url).append("}").toString();
    }
}
