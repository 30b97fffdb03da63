/*
 * Reader that sends history-file download requests to the file API's V3 call; all other reading
 * behaviour comes from YunFileReader.
 */
package cn.norvavio.yunkit;

import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.UnivDownloadInfo;
import cn.norvavio.yunkit.model.session.Session;

public class YunFileReaderV3 extends YunFileReader {

    public YunFileReaderV3() {
        super();
    }

    public YunFileReaderV3(YunQing yunQing) {
        super(yunQing);
    }

    @Override
    protected UnivDownloadInfo requestUnivDownloadHistoryFile(Session session, String file,
                                                              String fileName, boolean fileSecure, String secureGuid, String mac) throws YunException {
        // Forwards every argument unchanged through the inherited YunQing's file API.
        return getYunQing().getFileApi().requestUnivDownloadHistoryFileV3(session, file, fileName,
                fileSecure, secureGuid, mac);
    }
}
