/*
 * Declares no fields or parsing of its own, so everything it holds comes from YunData.
 */
package cn.norvavio.yunkit.model.v1;

import cn.norvavio.yunkit.model.YunData;

/**
 * The collaborators of a document.
 */
public class CollaboratorV1RespBean extends YunData {
    private static final long serialVersionUID = 1L;

    public CollaboratorV1RespBean() {
    }
}
