/*
 * Holds the reply to a change of collaborators as a YunData with no data fields.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of changing collaborators.
 */
public class CollaboratorsResult extends YunData {
    private static final long serialVersionUID = 1L;

    public CollaboratorsResult() {
    }
}
