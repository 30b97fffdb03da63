package cn.norvavio.moffice.plugin.flavor.params.param.wrapper;

import cn.norvavio.module.ModuleController;

/**
 * The filter conditions the online parameters are requested with.
 */
public abstract class KFilterMapManager implements ModuleController.ControllerConfig {
}
