package cn.norvavio.yunkit;

import cn.norvavio.ndt.NetWorkType;
import cn.norvavio.ndt.Network;
import cn.norvavio.yunkit.exception.YunException;

/**
 * Rules the file writers share on when an upload may be tried again.
 */
public class YunFileWriter {

    /**
     * Server results that end an upload: trying again would fail the same way.
     */
    public static final String[] unSupportRetryResults = {
            ResultStatus.SPACE_NOT_ENOUGH,
            ResultStatus.FORBIDDEN,
            ResultStatus.ILLEGAL_FILE,
            ResultStatus.ILLEGAL_NAME,
            ResultStatus.NAME_LENGTH_EXCEED,
            ResultStatus.LARGE_FILE,
            ResultStatus.FILE_NOT_EXISTS,
            ResultStatus.USER_NOT_LOGIN,
            ResultStatus.MAX_FILE_NUM_LIMIT,
            ResultStatus.CORP_SPACES_FULL,
            ResultStatus.NO_AVAILABLE_SPACE,
    };

    /**
     * True when the upload must not move on to another storage: it was cancelled, the network
     * type allows no retry, or the server refused the file itself.
     */
    public static boolean unSupportCdnRetry(YunException e, NetWorkType netType) {
        if (e.isCancelException()) {
            return true;
        }
        if (!Network.netWorkTypeSupportRetry(netType)) {
            return true;
        }
        String result = e.getResult();
        if (result != null) {
            for (String s : unSupportRetryResults) {
                if (s.equalsIgnoreCase(result)) {
                    return true;
                }
            }
        }
        return false;
    }
}
