package cn.norvavio.update;

import cn.norvavio.comb.bean.ConfigBean;
import cn.norvavio.module.Cipher;
import cn.norvavio.module.ProjectConfig;

/**
 * retType 1: the server has nothing new to send, so target is answered as it is (no data), which
 * keeps the stored config and takes over the reply's version, md5 and ids.
 */
public class DefaultProjectHandler implements Processor {
    private final Cipher cipher;

    public DefaultProjectHandler(Cipher cipher) {
        this.cipher = cipher;
    }

    @Override
    public void process(String param, ConfigBean bean, ConfigBean<ProjectConfig> target,
                        ResultCallback<ConfigBean<ProjectConfig>> callback) {
        callback.onResult(true, target);
    }
}
