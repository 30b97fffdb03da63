package cn.norvavio.yunkit.model.v1;

import cn.norvavio.yunkit.model.YunData;

/**
 * Whether the collaborator list of a document is shown.
 */
public class CollaboratorSwitchV1RespBean extends YunData {
    private static final long serialVersionUID = 1L;

    public CollaboratorSwitchV1RespBean() {
    }
}
