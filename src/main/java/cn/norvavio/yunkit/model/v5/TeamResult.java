package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of a team call.
 */
public class TeamResult extends YunData {
    private static final long serialVersionUID = 1L;

    public TeamResult() {
    }
}
