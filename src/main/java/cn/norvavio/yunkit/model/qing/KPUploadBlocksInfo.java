/*
 * Reads a kp upload plan: the node urls, the file meta, the key and one Block per entry of
 * "blocks". Callers walk the blocks by index through getBlockCount and getBlock. The reply must
 * not be null, since the constructor dereferences it directly.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * How to upload a file to the kp store: the nodes to send to, the file's meta, the RC4 key the
 * chunks are encrypted with, and one meta per block.
 */
public class KPUploadBlocksInfo extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("node_urls")
    public final List<String> node_urls = new ArrayList<>();
    @Expose
    @SerializedName("file_meta")
    public final String file_meta;
    @Expose
    @SerializedName("secure_key")
    public final String secure_key;
    @Expose
    @SerializedName("blocks")
    public final List<Block> blocks = new ArrayList<>();

    public KPUploadBlocksInfo(JSONObject o) {
        super(o);
        // A missing or non-array "node_urls" leaves node_urls empty.
        JSONArray nodes = o.optJSONArray("node_urls");
        if (nodes != null) {
            for (int i = 0; i < nodes.length(); i++) {
                node_urls.add(nodes.optString(i));
            }
        }
        // optString yields "" for a missing key, so file_meta and secure_key are never null here.
        file_meta = o.optString("file_meta");
        secure_key = o.optString("secure_key");
        JSONArray array = o.optJSONArray("blocks");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject block = array.optJSONObject(i);
                // A non-object element still adds a Block with empty meta, so the block count
                // equals the array length and block indices match the array. For example,
                // [{"block_meta":"m"}, 5] gives two blocks with metas "m" and "".
                blocks.add(new Block(block != null ? block.optString("block_meta") : ""));
            }
        }
    }

    public int getBlockCount() {
        return blocks.size();
    }

    public Block getBlock(int index) {
        // Valid indices run from 0 to getBlockCount() - 1; any other index throws
        // IndexOutOfBoundsException.
        return blocks.get(index);
    }

    /**
     * Built from the meta string alone; its block_meta is final and never changes after
     * construction.
     */
    public static class Block extends YunData {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("block_meta")
        public final String block_meta;

        public Block(String blockMeta) {
            block_meta = blockMeta;
        }
    }
}
