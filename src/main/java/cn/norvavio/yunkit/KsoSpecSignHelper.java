/*
 * Builds the signing headers from the header info of the current config context. KsoSpecSign
 * produces a list of key-value entries, which are copied into a read-only map. If a key repeats,
 * the later entry replaces the earlier one.
 */
package cn.norvavio.yunkit;

import cn.norvavio.yunkit.api.sign.KsoSpecSign;
import cn.norvavio.yunkit.model.session.KsoHeaderInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsoSpecSignHelper {
    /**
     * 获取签名请求头
     * @return 签名Map
     */
    public static Map<String, String > getKsoSpecHeaders() {
        YunConfig config = YunConfig.instance();
        KsoHeaderInfo ksoHeaderInfo = config.getContext().getKsoHeaderInfo();

        List<Map.Entry<String, String>> ksoSpecSign = KsoSpecSign.getKsoSpecSign(ksoHeaderInfo);
        Map<String, String > headers = new HashMap<>();
        for (Map.Entry<String, String> kv : ksoSpecSign) {
            headers.put(kv.getKey(), kv.getValue());
        }

        return Collections.unmodifiableMap(headers);
    }
}
