package cn.norvavio.yunkit.model.plus;

import cn.norvavio.yunkit.model.YunData;

/**
 * Steps of an ops policy.
 */
public class StepsData extends YunData {
    private static final long serialVersionUID = 1L;

    public StepsData() {
    }
}
