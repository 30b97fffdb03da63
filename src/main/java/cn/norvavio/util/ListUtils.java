package cn.norvavio.util;

import cn.norvavio.comb.bean.ModuleBean;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {

    private ListUtils() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * The modules whose id is among ids, in the order of ids; null ids keep none.
     */
    public static List<ModuleBean> filterByIds(List<ModuleBean> modules, int[] ids) {
        List<ModuleBean> result = new ArrayList<>();
        if (modules == null || ids == null) {
            return result;
        }
        for (int id : ids) {
            for (ModuleBean module : modules) {
                if (module != null && module.id == id) {
                    result.add(module);
                }
            }
        }
        return result;
    }
}
