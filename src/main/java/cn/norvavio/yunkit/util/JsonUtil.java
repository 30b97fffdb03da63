package cn.norvavio.yunkit.util;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.security.SignatureException;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Elements whose optString value is empty are skipped, so the list can be shorter than the
     * array. Null or empty input gives a new empty list.
     */
    public static ArrayList<String> jsonArrayToArrayList(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            int len = jsonArray.length();
            ArrayList<String> arrayList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                String str = jsonArray.optString(i);
                if (!TextUtil.isEmpty(str)) {
                    arrayList.add(str);
                }
            }
            return arrayList;
        }
        return new ArrayList<>();
    }

    public static JSONObject toJson(Object object) throws JSONException {
        // Uses a plain Gson rather than GsonUtil's instance, so fields without @Expose are
        // included.
        return new JSONObject(new Gson().toJson(object));
    }

    /**
     * JSONArray转String列表
     *
     * @param array JSONArray类型Json
     * @return List<String>
     * @throws JSONException Json异常
     */
    public static List<String> toList(JSONArray array) throws JSONException {
        // Each element is read as a string. Unlike toMap with objects, nested values are not
        // converted into maps or lists.
        List<String> list = new ArrayList<>();
        for (int i = 0, size = array.length(); i < size; i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    /**
     * JSONObject转Map
     *
     * @param json JSONObject类型Json
     * @return Map<String,Object>
     * @throws JSONException Json异常
     */
    public static Map<String, Object> toMap(JSONObject json) throws JSONException {
        // Nested objects and arrays are converted recursively. Other values, including
        // JSONObject.NULL, are stored exactly as get returns them.
        Map<String, Object> map = new HashMap<>();

        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);

            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = toObjectList((JSONArray) value);
            }

            map.put(key, value);
        }
        return map;
    }

    private static List<Object> toObjectList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0, size = array.length(); i < size; i++) {
            Object value = array.get(i);
            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = toObjectList((JSONArray) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Reverses toMap. Nested maps and lists are converted recursively, and every key at any depth
     * must be a String.
     */
    public static JSONObject toJsonObject(Map<String, Object> map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            //如果值为map
            if (value instanceof Map<?, ?>) {
                value = toJsonObject((Map<String, Object>) value);
            } else if (value instanceof List<?>) {
                value = toJsonArray((List<Object>) value);
            }
            json.put(key, value);
        }
        return json;
    }

    public static JSONArray toJsonArray(List<Object> lists) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object val : lists) {
            if (val instanceof Map<?, ?>) {
                val = toJsonObject((Map<String, Object>) val);
            } else if (val instanceof List<?>) {
                val = toJsonArray((List<Object>) val);
            }
            array.put(val);
        }
        return array;
    }

    /**
     * Serialize this EC public key into its JSON Web Key (JWK) representation.
     */
    public static String toP256Jwk(ECPublicKey ecPublicKey) throws JSONException {
        if (ecPublicKey == null) {
            return null;
        }
        // generate JWK

        int coordinateOctetLength = (ecPublicKey.getParams().getCurve().getField().getFieldSize() + 7) / 8;           // octet vs. bit

        // The octet length rounds the field size up to whole bytes. A 256-bit field gives (256 +
        // 7) / 8 = 32.
        JSONObject key = new JSONObject();

        // crv is always written as P-256, whatever curve the key uses.
        key.put("crv","P-256")
                .put("kty","EC")
                .put("x", encodeCoordinate(coordinateOctetLength, ecPublicKey.getW().getAffineX()))
                .put("y", encodeCoordinate(coordinateOctetLength, ecPublicKey.getW().getAffineY()));

        return key.toString();
    }

    /**
     * Left-pads a shorter coordinate with zeros to the fixed width, so a 31-byte x becomes 32
     * bytes with one leading zero. Longer values are encoded as they are.
     */
    private static String encodeCoordinate(int numberOfOctets, BigInteger coordinate) {
        byte[] b = ConvertUtil.toBytesUnsigned(coordinate);
        byte[] padded = new byte[numberOfOctets];
        if (b.length >= numberOfOctets) {
            return Base64.encodeBase64UrlToString(b);
        } else {
            System.arraycopy(b, 0, padded, padded.length - b.length, b.length);
            return Base64.encodeBase64UrlToString(padded);
        }
    }

    /**
     * Transcodes a DER-encoded signature to a raw R + S sequence.
     *
     * @param derSignature A DER-encoded signature value.
     * @return A raw R + S sequence of bytes.
     * @throws SignatureException If the signature is malformed.
     */
    public static byte[] derToJose(int keySize,final byte[] derSignature) throws SignatureException{
        // DER Structure:
        // Offset  Length      Contents
        // 0       1 byte      '30' header
        // 1       1 or 2 bytes        length of all following bytes padded to the left with a zero as necessary
        // (pad is added if the high order bit is set)
        // next, twice:
        // 0       1 byte      '02' tag indicating an INTEGER follows
        // 1       1 byte      length of integer
        // n       bytes       contents of integer, (pad is added if the high order bit is set)

        if (derSignature[0] != 0x30 || derSignature.length == 2 * keySize) {
            throw new SignatureException("Invalid DER signature format.");
        }

        // keySize is the byte width of each integer. The result holds r in the first keySize bytes
        // and s in the next keySize bytes.
        byte[] jwtArr = new byte[2 * keySize];
        int offset;
        int j;
        int r;
        int s;
        // offset of the length byte that follows the signature format byte
        if (derSignature[1] == (byte) 0x81) {
            // 0x81 marks the long length form, where the length sits in the following byte. DER
            // uses it when the content exceeds 127 bytes.
            offset = 2; //length is specified in the following byte
        } else {
            offset = 1;
        }
        //should equal total signature length (remaining bytes from this point)
        if ((derSignature[offset] & 0xFF) != (derSignature.length - offset - 1)) {
            throw new SignatureException("Invalid DER signature format.");
        }
        // Steps past the length byte. The next increment skips the 0x02 INTEGER tag.
        offset++;
        // First integer (r): 1=integer format
        offset += 1;
        j = derSignature[offset];
        if (j > (keySize + 1)) { //an extra leading zero byte may carry the sign information
            throw new SignatureException("Invalid DER signature format.");
        }
        offset++;
        // With keySize 32 and a 32-byte r, all 32 bytes go to jwtArr[0..31]. A 32-byte s likewise
        // lands in jwtArr[32..63].
        r = offset + Math.max((j - keySize), 0);
        int r_length = j + Math.min(-(j - keySize), 0);
        System.arraycopy(derSignature, r, jwtArr, Math.max(-(j - keySize), 0), r_length);
        // Skips the contents of r to reach the INTEGER tag of s.
        offset += j;
        // Second integer (s): 1=integer format
        offset += 1;
        // data length
        j = derSignature[offset];
        if (j > (keySize + 1)) { //an extra leading zero byte may carry the sign information
            throw new SignatureException("Invalid DER signature format.");
        }
        offset++;
        s = offset + Math.max((j - keySize), 0);
        int s_length = j + Math.min(-(j - keySize), 0);
        System.arraycopy(derSignature, s, jwtArr, keySize + (Math.max(-(j - keySize), 0)), s_length);

        return jwtArr;
    }

}
