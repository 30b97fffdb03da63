package cn.norvavio.update;

import cn.norvavio.comb.bean.ConfigBean;
import cn.norvavio.module.ProjectConfig;

/**
 * Turns a config reply (bean) into the project data of target and answers callback, once.
 */
public interface Processor {

    void process(String param, ConfigBean bean, ConfigBean<ProjectConfig> target,
                 ResultCallback<ConfigBean<ProjectConfig>> callback);
}
