/*
 * Rebuilds a project configuration without any download by cutting the module array out of
 * bean.versionRawStr. The array is wrapped as {"content": array} and parsed with Gson into
 * target.data. On success the wrapped JSON and its encrypted form go to onRawContent, then
 * onResult(true, target) follows. Any exception, including a missing array, is logged and reported
 * as onResult(false, target).
 */
package cn.norvavio.update;

import cn.norvavio.comb.bean.ConfigBean;
import cn.norvavio.comb.bean.ContentWrapper;
import cn.norvavio.comb.bean.ModuleGroupBean;
import cn.norvavio.comb.bean.ProjectBean;

import cn.norvavio.module.Cipher;
import cn.norvavio.module.ProjectConfig;
import cn.norvavio.util.CombLog;
import cn.norvavio.util.GsonHelper;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FallbackProcessor implements Processor {
    private Cipher cipher;

    @Override
    public void process(String param, ConfigBean bean, ConfigBean<ProjectConfig> target, ResultCallback<ConfigBean<ProjectConfig>> callback) {
        String retStr = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"content\":");
            String contentStr = null;
            String oldContentStr = bean.versionRawStr;
            String keyStr = "\"content\"";
            // Cut the "content" array out of the raw version json
            if (oldContentStr != null && oldContentStr.length() > 10) {
                // Reached only for strings longer than 10 characters; shorter ones leave
                // contentStr null and fail below.
                int keyPos = oldContentStr.indexOf(keyStr);
                int arrayStartInt = -1;
                if (keyPos >= 0 && keyPos + keyStr.length() < oldContentStr.length()) {
                    // The '[' must appear within the 10 characters after the key, which leaves
                    // room for the colon and whitespace.
                    int deltaPos = oldContentStr.substring(keyPos + keyStr.length(), Math.min(oldContentStr.length(), keyPos + keyStr.length() + 10)).indexOf(Character.valueOf('['));
                    if (deltaPos >= 0) {
                        arrayStartInt = keyPos + keyStr.length() + deltaPos;
                    }
                }
                int arrayEndInt = -1;
                // The array ends at the last ']' before the second-to-last '}', so at least two
                // '}' must follow the array; a top-level {"content":[1]} has only one and yields
                // no match.
                int lastPos = oldContentStr.lastIndexOf('}');
                if (lastPos > 0) {
                    lastPos = oldContentStr.lastIndexOf('}', lastPos - 1);
                }
                if (lastPos > 0) {
                    arrayEndInt = oldContentStr.lastIndexOf(']', lastPos - 1) + 1;
                }
                // Example: {"data":{"content":[{"a":1}]}} (30 chars) has the key at 9, '[' at 19
                // and the second-to-last '}' at 28, giving end 28 and contentStr [{"a":1}], so
                // retStr becomes {"content":[{"a":1}]}.
                if (arrayStartInt > 0 && arrayStartInt < oldContentStr.length() && arrayEndInt > 0 && arrayEndInt < oldContentStr.length() && arrayStartInt < arrayEndInt) {
                    contentStr = oldContentStr.substring(arrayStartInt, arrayEndInt);
                }
            }
            if (contentStr == null) {
                throw new IllegalStateException("content array not found in versionRawStr");
            }
            sb.append(contentStr);
            sb.append("}");
            retStr =sb.toString();

            ContentWrapper<List<ModuleGroupBean>> contentWrapper =
                    (ContentWrapper<List<ModuleGroupBean>>) GsonHelper.fromJson(retStr, new ModuleGroupTypeToken(null).getType());
            // If the parse gives null, dereferencing it throws and the catch reports failure.
            target.data = new ProjectBean(target.ids, contentWrapper.content);
            callback.onRawContent(retStr, cipher.encrypt(retStr));
            callback.onResult(true, target);
        } catch (Exception e) {
            CombLog.logErrorWithThrowable("", e);
            callback.onResult(false, target);
        }
    }

    public FallbackProcessor(Cipher cipher) {
        this.cipher = cipher;
    }
}
