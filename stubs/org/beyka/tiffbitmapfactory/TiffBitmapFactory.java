// Replacement for TiffBitmapFactory (org.beyka is served by no registry here): decodes the first page of a baseline TIFF (strips; no, PackBits, LZW or Deflate compression; 1- or 8-bit grey, palette or RGB/RGBA, with or without the horizontal predictor) into a Bitmap.
package org.beyka.tiffbitmapfactory;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class TiffBitmapFactory {

    public enum ImageConfig {
        ARGB_8888, RGB_565
    }

    public static class Options {
        /** Set to the image's size by decoding. */
        public int outWidth;
        public int outHeight;
        public ImageConfig inPreferredConfig = ImageConfig.ARGB_8888;
    }

    private TiffBitmapFactory() {
    }

    /** The decoded first page, or null when the file is no TIFF this decoder reads. */
    public static Bitmap decodeFileDescriptor(int fd, Options options) {
        try (ParcelFileDescriptor pfd = ParcelFileDescriptor.fromFd(fd);
             InputStream in = new FileInputStream(pfd.getFileDescriptor())) {
            return decode(readAll(in), options == null ? new Options() : options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[64 * 1024];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Bitmap decode(byte[] data, Options options) {
        ByteBuffer b = ByteBuffer.wrap(data);
        if (data.length < 8) return null;
        if (data[0] == 'I' && data[1] == 'I') b.order(ByteOrder.LITTLE_ENDIAN);
        else if (data[0] == 'M' && data[1] == 'M') b.order(ByteOrder.BIG_ENDIAN);
        else return null;
        if ((b.getShort(2) & 0xffff) != 42) return null;
        // Only the directory at the header's offset is read, and its link to a next directory is
        // never followed, so later pages can't be reached here, whereas the library can decode a
        // directory other than the first.
        Map<Integer, long[]> tags = readIfd(b, b.getInt(4));
        int width = (int) first(tags, 256, 0), height = (int) first(tags, 257, 0);
        int compression = (int) first(tags, 259, 1);
        int photometric = (int) first(tags, 262, 1);
        int samples = (int) first(tags, 277, 1);
        int bits = (int) first(tags, 258, 1);
        int rowsPerStrip = (int) first(tags, 278, height);
        int predictor = (int) first(tags, 317, 1);
        long[] offsets = tags.get(273), counts = tags.get(279), colorMap = tags.get(320);
        // A tiled TIFF has no StripOffsets (273) or StripByteCounts (279) tag, so it gives null in
        // this stub, whereas the library decodes tiled images too.
        if (width <= 0 || height <= 0 || offsets == null || counts == null) return null;
        if (bits != 8 && !(bits == 1 && samples == 1)) return null;
        int rowBytes = bits == 1 ? (width + 7) / 8 : width * samples;
        byte[] pixels = new byte[rowBytes * height];
        int pos = 0;
        for (int s = 0; s < offsets.length && pos < pixels.length; s++) {
            byte[] raw = new byte[(int) counts[s]];
            System.arraycopy(data, (int) offsets[s], raw, 0, raw.length);
            int rows = Math.min(rowsPerStrip, height - s * rowsPerStrip);
            byte[] strip = decompress(raw, compression, rows * rowBytes);
            if (strip == null) return null;
            if (predictor == 2 && bits == 8) {
                for (int r = 0; r < rows; r++) {
                    for (int i = samples; i < rowBytes; i++) {
                        int at = r * rowBytes + i;
                        if (at < strip.length) strip[at] += strip[at - samples];
                    }
                }
            }
            int n = Math.min(strip.length, pixels.length - pos);
            System.arraycopy(strip, 0, pixels, pos, n);
            pos += n;
        }
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c;
                if (bits == 1) {
                    int bit = (pixels[y * rowBytes + x / 8] >> (7 - x % 8)) & 1;
                    int v = (photometric == 0 ? 1 - bit : bit) * 255;
                    c = 0xff000000 | v << 16 | v << 8 | v;
                } else {
                    int i = y * rowBytes + x * samples;
                    int v0 = pixels[i] & 0xff;
                    if (photometric == 2 && samples >= 3) {
                        int a = samples >= 4 ? pixels[i + 3] & 0xff : 0xff;
                        c = a << 24 | v0 << 16 | (pixels[i + 1] & 0xff) << 8 | (pixels[i + 2] & 0xff);
                    } else if (photometric == 3 && colorMap != null) {
                        int n = colorMap.length / 3;
                        c = 0xff000000 | (int) (colorMap[v0] >> 8) << 16 | (int) (colorMap[n + v0] >> 8) << 8
                                | (int) (colorMap[2 * n + v0] >> 8);
                    } else {
                        int v = photometric == 0 ? 255 - v0 : v0;
                        c = 0xff000000 | v << 16 | v << 8 | v;
                    }
                }
                argb[y * width + x] = c;
            }
        }
        options.outWidth = width;
        options.outHeight = height;
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        return options.inPreferredConfig == ImageConfig.RGB_565 ? bitmap.copy(Bitmap.Config.RGB_565, false) : bitmap;
    }

    private static long first(Map<Integer, long[]> tags, int tag, long dflt) {
        long[] v = tags.get(tag);
        return v == null || v.length == 0 ? dflt : v[0];
    }

    private static Map<Integer, long[]> readIfd(ByteBuffer b, int offset) {
        Map<Integer, long[]> tags = new HashMap<>();
        int count = b.getShort(offset) & 0xffff;
        for (int e = 0; e < count; e++) {
            int at = offset + 2 + e * 12;
            int tag = b.getShort(at) & 0xffff, type = b.getShort(at + 2) & 0xffff;
            int n = b.getInt(at + 4);
            int size = type == 3 ? 2 : type == 4 ? 4 : 1;
            int valueAt = n * size <= 4 ? at + 8 : b.getInt(at + 8);
            long[] values = new long[n];
            for (int i = 0; i < n; i++) {
                int p = valueAt + i * size;
                values[i] = size == 2 ? b.getShort(p) & 0xffff : size == 4 ? b.getInt(p) & 0xffffffffL : b.get(p) & 0xff;
            }
            tags.put(tag, values);
        }
        return tags;
    }

    private static byte[] decompress(byte[] raw, int compression, int expected) {
        switch (compression) {
            case 1:
                return raw;
            case 32773:
                return unpackBits(raw, expected);
            case 5:
                return lzw(raw, expected);
            case 8:
            case 32946:
                try {
                    Inflater inflater = new Inflater();
                    inflater.setInput(raw);
                    byte[] out = new byte[expected];
                    int n = 0;
                    while (n < expected && !inflater.finished()) {
                        int got = inflater.inflate(out, n, expected - n);
                        if (got == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                        n += got;
                    }
                    inflater.end();
                    return out;
                } catch (DataFormatException e) {
                    return null;
                }
            default:
                return null;
        }
    }

    private static byte[] unpackBits(byte[] raw, int expected) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(expected);
        int i = 0;
        while (i < raw.length && out.size() < expected) {
            int n = raw[i++];
            if (n >= 0) {
                out.write(raw, i, Math.min(n + 1, raw.length - i));
                i += n + 1;
            } else if (n != -128 && i < raw.length) {
                for (int k = 0; k < 1 - n; k++) out.write(raw[i]);
                i++;
            }
        }
        return out.toByteArray();
    }

    /** TIFF's MSB-first LZW with early code-width change. */
    private static byte[] lzw(byte[] raw, int expected) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(expected);
        byte[][] table = new byte[4096][];
        int tableSize = 258, width = 9, bitPos = 0;
        byte[] prev = null;
        while (true) {
            if (bitPos + width > raw.length * 8) break;
            int code = 0;
            for (int k = 0; k < width; k++, bitPos++) {
                code = code << 1 | ((raw[bitPos >> 3] >> (7 - (bitPos & 7))) & 1);
            }
            if (code == 257) break;
            if (code == 256) {
                for (int k = 0; k < 256; k++) table[k] = new byte[]{(byte) k};
                tableSize = 258;
                width = 9;
                prev = null;
                continue;
            }
            if (table[0] == null) for (int k = 0; k < 256; k++) table[k] = new byte[]{(byte) k};
            byte[] entry;
            if (code < tableSize && table[code] != null) entry = table[code];
            else if (prev != null) {
                entry = new byte[prev.length + 1];
                System.arraycopy(prev, 0, entry, 0, prev.length);
                entry[prev.length] = prev[0];
            } else return out.toByteArray();
            out.write(entry, 0, entry.length);
            if (prev != null && tableSize < 4096) {
                byte[] added = new byte[prev.length + 1];
                System.arraycopy(prev, 0, added, 0, prev.length);
                added[prev.length] = entry[0];
                table[tableSize++] = added;
            }
            prev = entry;
            if (tableSize + 1 >= (1 << width) && width < 12) width++;
        }
        return out.toByteArray();
    }
}
