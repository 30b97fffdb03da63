/*
 * A SignReqBuilder subclass with service identifier "drive" that takes a server address, either as
 * a string or as an EntryService, plus the caller's key pair and verb code; it adds no headers.
 */
package cn.norvavio.yunkit.api.sign;

import cn.norvavio.yunkit.entry.EntryService;
import cn.norvavio.yunkit.model.session.SignKeyPair;

public class DriveReqBuilder extends SignReqBuilder {
    public DriveReqBuilder(String serverAddress, SignKeyPair kp, int verb) {
        super(serverAddress,kp,verb);
    }

    public DriveReqBuilder(EntryService serverAddress, SignKeyPair keyPair, int verb) {
        super(serverAddress, keyPair, verb);
    }

    @Override
    protected String getServiceIdentify() {
        return "drive";
    }
}
