/*
 * Computes content fingerprints: the data is cut into 4 MiB blocks, each recorded as hex SHA-1,
 * hex MD5 and byte size, alongside a hex SHA-1 over all bytes. parseFile and parseStream push the
 * bytes through three MessageDigest instances in one pass, and toJson and fromJson convert the
 * result to and from a JSON object with sha1 and blocks keys. A read or digest failure in the
 * parse methods yields null instead of an exception.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.util.Codec;
import cn.norvavio.yunkit.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generate BlockInfo JSON data
 */
public class BlockInfos extends YunData {
    private static final long serialVersionUID = 294890102469536971L;
    /**
     * Read chunk size; reads are also capped at the block boundary, so BLOCK_SIZE need not be a
     * multiple of it.
     */
    private static final int BUF_SIZE = 8 * 1024;
    /**
     * 4194304 bytes; every block but the last has exactly this size.
     */
    private static final int BLOCK_SIZE = 4 * 1024 * 1024;

    private JSONArray blocks;
    private String sha1;

    /**
     * Private, so instances come only from fromJson and the parse methods.
     */
    private BlockInfos() {
        blocks = new JSONArray();
    }

    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("sha1", sha1);
            obj.put("blocks", blocks);
        } catch (JSONException ignore) {
        }
        return obj.toString();
    }

    /**
     * getJSONArray and getString throw JSONException when either key is missing, so partial JSON
     * is rejected instead of producing a half-filled object.
     */
    public static BlockInfos fromJson(String blockJson) throws JSONException {
        BlockInfos out = new BlockInfos();
        JSONObject obj = new JSONObject(blockJson);
        out.blocks = obj.getJSONArray("blocks");
        out.sha1 = obj.getString("sha1");
        return out;
    }

    /**
     * Appends in call order, so the blocks array follows the order of the content.
     */
    private void addBlock(byte[] sha1, byte[] md5, int blockSize) {
        try {
            JSONObject object = new JSONObject();
            object.put("sha1", Codec.byteArrayToHexString(sha1));
            object.put("md5", Codec.byteArrayToHexString(md5));
            object.put("size", blockSize);
            this.blocks.put(object);
        } catch (JSONException ignore) {
        }
    }

    private void setSha1(byte[] digest) {
        this.sha1 = Codec.byteArrayToHexString(digest);
    }

    /**
     * Returns null if the file cannot be opened; the stream is closed in finally whether parsing
     * succeeds or not. The file's length at this moment bounds how much is read.
     */
    public static BlockInfos parseFile(File file) {
        FileInputStream fi = null;
        try {
            fi = new FileInputStream(file);
            return parseStream(fi, file.length());
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            FileUtil.silentlyClose(fi);
        }
    }

    /**
     * A negative length means read to end of stream; otherwise at most length bytes are consumed.
     * The caller's stream is not closed here.
     */
    public static BlockInfos parseStream(InputStream inputStream, long length) {
        if (length < 0) {
            return _parseTotalStream(inputStream);
        } else {
            return _parsePartialStream(inputStream, length);
        }
    }

    private static BlockInfos _parseTotalStream(InputStream inputStream) {
        try {
            BlockInfos out = new BlockInfos();
            MessageDigest sha1Total = MessageDigest.getInstance("SHA-1");
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            int pos = 0;
            byte[] buf = new byte[BUF_SIZE];
            int read;
            // Capping each read at BLOCK_SIZE - pos keeps a read from crossing a block boundary,
            // so pos lands exactly on BLOCK_SIZE. Example: 10 MiB of input gives blocks of
            // 4194304, 4194304 and 2097152 bytes.
            while ((read = inputStream.read(buf, 0, Math.min(BUF_SIZE, BLOCK_SIZE - pos))) != -1) {
                sha1Total.update(buf, 0, read);
                sha1.update(buf, 0, read);
                md5.update(buf, 0, read);
                pos += read;

                if (BLOCK_SIZE == pos) {
                    // digest() also resets sha1 and md5, so they start fresh for the next block
                    // while sha1Total keeps running over everything.
                    out.addBlock(sha1.digest(), md5.digest(), pos);
                    pos = 0;
                }
            }
            // Flushes the final short block; an empty stream adds no block but still gets the
            // whole-content SHA-1 of zero bytes.
            if (0 != pos) {
                out.addBlock(sha1.digest(), md5.digest(), pos);
            }
            out.setSha1(sha1Total.digest());
            return out;
        } catch (NoSuchAlgorithmException | IOException e) {
            return null;
        }
    }

    private static BlockInfos _parsePartialStream(InputStream inputStream, long length) {
        try {
            BlockInfos out = new BlockInfos();
            MessageDigest sha1Total = MessageDigest.getInstance("SHA-1");
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            long remainReadLen = length;

            int pos = 0;
            byte[] buf = new byte[BUF_SIZE];
            int read;
            // Stops after length bytes or at end of stream, whichever comes first, so a stream
            // shorter than length is fingerprinted over only the bytes read. The int cast cannot
            // overflow because the value is at most BUF_SIZE. With length 0 nothing is read and no
            // block is added.
            while ((remainReadLen > 0)
                    && (-1 != (read = inputStream.read(buf, 0,
                            (int) Math.min(Math.min(remainReadLen, BUF_SIZE), BLOCK_SIZE - pos))))) {
                remainReadLen -= read;
                sha1Total.update(buf, 0, read);
                sha1.update(buf, 0, read);
                md5.update(buf, 0, read);
                pos += read;

                if (BLOCK_SIZE == pos) {
                    out.addBlock(sha1.digest(), md5.digest(), pos);
                    pos = 0;
                }
            }
            if (0 != pos) {
                out.addBlock(sha1.digest(), md5.digest(), pos);
            }
            out.setSha1(sha1Total.digest());
            return out;
        } catch (NoSuchAlgorithmException | IOException e) {
            return null;
        }
    }

    public JSONArray getBlocks() {
        return blocks;
    }

    public String getSha1() {
        return sha1;
    }
}
