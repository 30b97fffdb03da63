/*
 * Turns a crash report into one XML document string: a single Records/Record element holding
 * device properties from DeviceInfo, the crash log, storage sizes from Tools, the save
 * information, the crash source and, when enabled, extra diagnostics from a CrashExtraInfo. Both
 * BuildContent overloads route into XMLBuild. XMLBuild appends each element in a fixed order to
 * one buffer and passes most text values through encodeString, so that markup characters inside
 * them do not break the document.
 */
package cn.norvavio.moffice.plugin.app.crash;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.norvavio.moffice.plugin.app.crash.util.Tools;
import cn.norvavio.moffice.util.DeviceInfo;

public class XMLGenerator extends Generator {

    public XMLGenerator(Context context) {
        mContext = context;
    }

    /**
     * Escapes text for use as element content by copying it one character at a time and replacing
     * '>', '<' and '"' with entities. A null input yields an empty string, so callers can wrap
     * absent values without checks, e.g. a null crash log becomes "<CrashLog></CrashLog>".
     */
    private String encodeString(String str) {
        if (str == null) {
            return "";
        }

        StringBuilder encodedStr = new StringBuilder();
        int i = 0;
        int len = str.length();
        while (i < len) {
            char value = str.charAt(i);
            switch (value) {
                case '&':
                    if (i + 5 < len && str.substring(i, i + 5).equals("&apos;")) {
                        encodedStr.append("&apos;");
                    } else {
                        encodedStr.append("&amp;");
                    }
                    break;
                case '>':
                    encodedStr.append("&gt;");
                    break;
                case '<':
                    encodedStr.append("&lt;");
                    break;
                case '"':
                    encodedStr.append("&quot;");
                    break;
                default:
                    encodedStr.append(value);
                    break;
            }
            i++;
        }
        String afterStr = new String(encodedStr);
        return afterStr;
    }

    /**
     * Builds the XML in one pass: the prolog and opening tags, then fixed device and crash
     * elements, then storage sizes, then the optional extra block, then the closing tags. The
     * order here is the element order in the output.
     */
    private String XMLBuild(String crashLog, String from,
            String saveInfo, CrashExtraInfo extraInfo) {
        StringBuffer strXML = new StringBuffer();

        strXML.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><Records><Record>");
        // A fresh DeviceInfo is created for each report, and each of its values is passed through
        // encodeString before being wrapped in a tag.
        DeviceInfo deviceInfo = new DeviceInfo();
        // SDK version
        String str = "<SDKVersion>" + encodeString(deviceInfo.getSDKVersion())
                + "</SDKVersion>";
        strXML.append(str);
        // device model
        str = "<PhoneType>" + encodeString(deviceInfo.getPhoneType())
                + "</PhoneType>";
        strXML.append(str);
        // CrashLog
        str = "<CrashLog>" + encodeString(crashLog) + "</CrashLog>";
        strXML.append(str);
        // version information
        str = "<VersionInfo>" + encodeString(deviceInfo.getVersionInfo(mContext))
                + "</VersionInfo>";
        strXML.append(str);
        // build fingerprint
        str = "<BuildFingerprint>" + encodeString(deviceInfo.getFingerprint())
                + "</BuildFingerprint>";
        strXML.append(str);
        // build host
        str = "<BuildHost>" + encodeString(deviceInfo.getHost() + " " + saveInfo) + "</BuildHost>";
        strXML.append(str);
        // Storage queries run inside a catch-all, so a failure here cannot stop the report from
        // being built. If one query throws, the storage elements after it are left out and
        // building continues with SaveInformation.
        try {
            if (Environment.getExternalStorageDirectory().exists()) {
                str = "<StorageTotal>" + Tools.phone_storage_total() + "</StorageTotal>";
                strXML.append(str);
                str = "<StorageFree>" + Tools.phone_storage_free() + "</StorageFree>";
                strXML.append(str);
                str = "<SdcardTotal>" + Tools.sd_card_total() + "</SdcardTotal>";
                strXML.append(str);
                str = "<SdcardFree>" + Tools.sd_card_free() + "</SdcardFree>";
                strXML.append(str);
            } else {
                str = "<StorageTotal>" + Tools.phone_storage_total() + "</StorageTotal>";
                strXML.append(str);
                str = "<StorageFree>" + Tools.phone_storage_free() + "</StorageFree>";
                strXML.append(str);
            }
        } catch (Throwable e) {
        }
        // The save information therefore appears twice in the record: here on its own and inside
        // BuildHost above.
        str = "<SaveInformation>" + encodeString(saveInfo) + "</SaveInformation>";
        strXML.append(str);
        str = "<CrashFrom>" + from + "</CrashFrom>";
        strXML.append(str);
        // Extra diagnostics are added only when both the global switch is on and an extraInfo
        // object was supplied. The three-argument BuildContent passes null, so its reports never
        // contain this block.
        if (CrashHelper.isSendLogExtraOpen() && extraInfo != null) {
            final String deviceDetail = extraInfo.getDeviceInfo();
            String memoryStatus = extraInfo.getMemoryInfo();
            String cpuInfo = extraInfo.getCpuInfo();
            String runningProcess = extraInfo.getRunningProcessInfo();
            String netWorkInfo = extraInfo.getNetWorkInfo();
            String logcat = extraInfo.getLogcatInfo();
            // Phone state信息
            String phoneState = extraInfo.getPhoneStatus();

            // 设备信息
            strXML.append("<DeviceDetail>").append(encodeString(deviceDetail));
            // Phone state is appended to the device detail on a new line, inside the same element,
            // and only when it is non-empty.
            if (!TextUtils.isEmpty(phoneState)) {
                strXML.append(" \n ").append(encodeString(phoneState));
            }
            // Each append closes the current element and opens the next one before its content is
            // written, so the tags stay balanced through the chain down to Logcat.
            strXML.append("</DeviceDetail><MemoryStatus>");
            // 内存信息
            strXML.append(encodeString(memoryStatus)).append("</MemoryStatus><CpuInfo>");
            // CPU信息
            strXML.append(encodeString(cpuInfo)).append("</CpuInfo><RunningProcess>");
            // 后台程序
            strXML.append(encodeString(runningProcess)).append("</RunningProcess><NetWorkStatus>");
            // 网络连接状态
            strXML.append(encodeString(netWorkInfo)).append("</NetWorkStatus><Logcat>");
            // logcat
            strXML.append(encodeString(logcat)).append("</Logcat>");
        }
        
        strXML.append("</Record></Records>");

        return strXML.toString();
    }

    @Override
    public String BuildContent(String content1, String content2,
            String content3) {
        // Variant without extra diagnostics: content1 is the crash log, content2 the crash source
        // and content3 the save information.
        return XMLBuild(content1, content2, content3, null);
    }

    @Override
    public String BuildContent(String content1, String content2, String content3, CrashExtraInfo extraInfo) {
        // Same argument mapping as the overload above, plus an extraInfo object that may add the
        // detailed diagnostic elements.
        return XMLBuild(content1, content2, content3, extraInfo);
    }
}
