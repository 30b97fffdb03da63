/*
 * Gson type token for ContentWrapper<List<ModuleGroupBean>>, used by both processors to parse the
 * wrapped module list.
 */
package cn.norvavio.update;

import cn.norvavio.comb.bean.ContentWrapper;
import cn.norvavio.comb.bean.ModuleGroupBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ModuleGroupTypeToken extends TypeToken<ContentWrapper<List<ModuleGroupBean>>> {

    ModuleGroupTypeToken(ResultCallback<?> callback) {
    }
}
