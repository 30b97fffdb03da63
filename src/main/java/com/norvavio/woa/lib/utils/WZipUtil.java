/*
 * Extracts a zip file's entries into a directory, creating it and any missing parent folders, and
 * refuses entries whose path resolves outside it.
 */
package com.norvavio.woa.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip 解压
 */
public final class WZipUtil {

    private WZipUtil() {
    }

    /**
     * 把 zipFile 解压到 destDir；条目路径跳出 destDir 时抛出 IOException
     */
    public static void unzipFile(File zipFile, File destDir) throws IOException {
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        // The trailing separator keeps a sibling such as dest2 from passing the prefix test meant
        // for dest.
        String destPath = destDir.getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            // One buffer serves every entry.
            byte[] buffer = new byte[8 * 1024];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                // Canonical paths resolve "..", so an entry named "../x" lands outside and stops
                // extraction; files already written stay in place.
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                // Entries can come without their directory entries, so missing parents are made
                // here.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zis, os, buffer);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int len;
        // On a ZipInputStream, -1 marks the end of the current entry, not of the whole archive.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
