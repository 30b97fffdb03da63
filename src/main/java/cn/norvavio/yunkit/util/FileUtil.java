/*
 * Hashes file contents, in-memory streams and byte ranges with SHA-1, SHA-256 or MD5, and returns
 * the digest as hex text via Codec, or null when hashing fails. The stream-based variants share
 * one loop: 4096-byte reads fed to a MessageDigest until read returns -1. The remaining helpers
 * read a file as UTF-8 text, take the extension from a path, write a string into a file and set a
 * file's length. silentlyClose releases streams whether or not the work succeeded.
 */
package cn.norvavio.yunkit.util;

import cn.norvavio.yunkit.log.YunLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {

    /**
     * 获取文件哈希值
     *
     * @param file 文件
     * @return SHA1文件哈希值
     */
    public static String getFileSHA1(File file) {
        FileInputStream in = null;
        try {
            // Reads the file in 4096-byte chunks, so a large file is never held in memory whole. A
            // missing file, a read error or a missing algorithm returns null instead of throwing.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            return Codec.byteArrayToHexString(messageDigest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
        } finally {
            // Runs on success and failure alike; in stays null if opening failed, which
            // silentlyClose ignores.
            silentlyClose(in);
        }
        return null;
    }


    /**
     * 获取文件哈希值
     *
     * @param byteArrInStream 文件byte
     * @return SHA1文件哈希值
     */
    public static String getFileSHA1(ByteArrayInputStream byteArrInStream) {
        // Reads the stream to its end, so a second call on the same stream hashes empty input and
        // returns that digest.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[4096];
            int len;
            while ((len = byteArrInStream.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            return Codec.byteArrayToHexString(messageDigest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
        }
        return null;
    }


     /**
     * 获取文件哈希值
     *
     * @param file 文件
     * @return SHA256文件哈希值
     */
    public static String getFileSHA256(File file) {
        FileInputStream in = null;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            return Codec.byteArrayToHexString(messageDigest.digest());
        } catch (Exception e) {
            // Unlike the SHA-1 and MD5 variants, this one logs the failure through YunLog before
            // returning null.
            YunLog.getInstance().e(e, "getFileSHA256");
        } finally {
            FileUtil.silentlyClose(in);
        }
        return null;
    }


    /**
     * 获取文件哈希值
     *
     * @param file 文件
     * @return MD5文件哈希值
     */
    public static String getFileMD5(File file) {
        FileInputStream in = null;
        try {
            // Uses the same chunked digest as the SHA-1 file version, but with MD5; any failure
            // yields null.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            return Codec.byteArrayToHexString(messageDigest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
        } finally {
            silentlyClose(in);
        }
        return null;
    }

    /**
     * @param outputStream 一般为ByteArrayOutputStream
     * @return md5
     */
    public static String getStremMD5(OutputStream outputStream) {
        // The cast makes any OutputStream other than a ByteArrayOutputStream throw
        // ClassCastException; the bytes written so far are copied out and hashed.
        ByteArrayOutputStream byteOut = (ByteArrayOutputStream) outputStream;
        ByteArrayInputStream in = new ByteArrayInputStream(byteOut.toByteArray());

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            return Codec.byteArrayToHexString(messageDigest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
        }
        return null;
    }

    /**
     * 获取文件哈希值
     *
     * @return MD5文件哈希值
     */
    public static String getFileMD5(byte[] mContent, int offset, int len) {
        // Hashes only the len bytes that start at offset; an invalid range makes update throw,
        // which is caught and returns null.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(mContent, offset, len);
            return Codec.byteArrayToHexString(messageDigest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Accepts null so finally blocks can pass streams that were never opened; errors from close
     * are dropped.
     */
    public static void silentlyClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * 读取文件内容
     *
     * @param path 文件路径
     * @return 文件内容
     */
    public static String readFile(String path) {
        // A null path, an unreadable file or a read error all give the empty string; after a read
        // error, text already read is discarded.
        if (path == null) {
            return "";
        }
        String ret = "";
        FileInputStream input = null;
        InputStreamReader reader = null;
        try {
            input = new FileInputStream(path);
            StringBuilder builder = new StringBuilder();
            // Decodes as UTF-8 whatever the platform default is.
            reader = new InputStreamReader(input, "utf-8");
            final int bufSize = 4096;
            char[] buf = new char[bufSize];
            while (true) {
                int readCount = reader.read(buf, 0, bufSize);
                if (readCount <= 0) {
                    break;
                }
                builder.append(buf, 0, readCount);
            }
            ret = builder.toString();
        } catch (IOException ignore) {
        } finally {
            FileUtil.silentlyClose(input);
            FileUtil.silentlyClose(reader);
        }
        return ret;
    }

    /**
     * 获取文件扩展名
     *
     * @param file 文件
     * @return 扩展名
     */
    public static String getFileExtension(File file) {
        if (file == null) {
            return "";
        }
        String path = file.getPath();
        return getFileExtension(path);
    }

    /**
     * 获取文件扩展名
     *
     * @param path 文件路径
     * @return 扩展名
     */
    public static String getFileExtension(String path) {
        if (path == null || path.trim().length() == 0) {
            return "";
        }

        int index = path.lastIndexOf('.');
        int index2 = path.lastIndexOf(File.separator);
        // The dot must come after the last separator. With "/" as separator, "dir/a.txt" gives
        // "txt", while "a.b/c" gives "" because the dot is in a directory name.
        if (index == -1 || index2 >= index) {
            return "";
        }
        // A trailing dot, as in "a.", returns the empty string.
        return path.substring(index + 1);
    }

    /**
     * 写文件内容
     *
     * @param file    文件
     * @param content 内容
     * @throws IOException IO异常
     */
    public static void writeFile(File file, String content) throws IOException {
        // "rw" creates the file if it is missing, and writing starts at offset 0; content is
        // encoded with the platform default charset.
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            FileChannel channel = raf.getChannel();
            ByteBuffer buf = ByteBuffer.wrap(content.getBytes());
            channel.write(buf);
            channel.close();
        } finally {
            raf.close();
        }
    }

    /**
     * Sets the length of the file to requiredSize
     *
     * @param tmpFile      临时文件
     * @param requiredSize 长度
     * @throws IOException IO异常
     */
    public static void fillSize(File tmpFile, long requiredSize) throws IOException {
        RandomAccessFile raf = null;
        try {
            // Opening with "rw" creates a missing file, so this also brings a new file into being
            // at requiredSize bytes.
            raf = new RandomAccessFile(tmpFile, "rw");

            //Sets the length. If the file is originally shorter, it will be extended.
            //If longer, the extra data will be removed.
            raf.setLength(requiredSize);
        } finally {
            // raf stays null if opening failed; close errors are ignored so they cannot hide an
            // exception from setLength.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
