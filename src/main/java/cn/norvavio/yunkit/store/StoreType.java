/*
 * Holds the string codes that name storage backends and several lists joined from them. It also
 * has helpers that classify a single code or search a comma-separated list for the S3 code.
 */
package cn.norvavio.yunkit.store;

public class StoreType {
    private StoreType() {}
    /**
     * ks3
     */
    public static final String KS3 = "ks3";
    /**
     * qiniu
     */
    public static final String QI_NIU = "qn";
    /**
     * wps3
     */
    public static final String WPS3 = "wps3";
    /**
     * qcos
     */
    public static final String QCOS = "qcos";
    /**
     * obs
     */
    public static final String OBS = "obs";
    public static final String OBSCN = "obscn";
    /**
     * oss
     */
    public static final String ALI_OSS = "oss";
    /**
     * ks3gz
     */
    public static final String KS3_GZ = "ks3gz";
    /**
     * ks3sh
     */
    public static final String KS3_SH = "ks3sh";
    /**
     * coscq
     */
    public static final String COSCQ = "coscq";

    public static final String KUAI_PAN = "kp";

    public static final String KS3_2 = "ks3_2";

    public static final String BIG_KS3 = "bigks3";
    public static final String BIG_KS3_KS3 = "bigks3_ks3";

    public static final String AMAZON_S3 = "s3";


    /**
     * These are joined with underscores, so I18N is "s3_obs_oss". Because hasS3Store splits only
     * on commas, hasS3Store(I18N) is false.
     */
    public static final String I18N = AMAZON_S3 + "_" + OBS + "_" + ALI_OSS;
    public static final String All = BIG_KS3 + "_" + KS3 + "_" + QI_NIU + "_" + KUAI_PAN + "_" + QCOS + "_" + WPS3;
    /**
     * Each of these holds the other single code: EXCEPT_KUAI_PAN is "qn" and EXCEPT_QI_NIU is
     * "kp".
     */
    public static final String EXCEPT_KUAI_PAN = QI_NIU;
    public static final String EXCEPT_QI_NIU = KUAI_PAN;

    public static final String PROCESS_ON = "processon";

    /**
     * The client store lists use commas, the separator hasS3Store splits on.
     */
    public static final String CLIENT_STORES = BIG_KS3+","+KS3+","+QI_NIU+","+ WPS3+","+QCOS+","+OBSCN+","+OBS + ","
            + KS3_GZ + "," + KS3_SH + ","+ COSCQ;
    public static final String CLIENT_STORES_OVERSEA = AMAZON_S3+","+OBS;
    public static final String TXDNS = "txdns";

    /**
     * The prefix test also accepts "ks3_2", but rejects "bigks3" and "bigks3_ks3", which start
     * with "big".
     */
    public static boolean isKs3(String store) {
        // for the case: ks3, ks3gz, ks3sh
        return store != null && (store.startsWith(KS3));
    }

    public static boolean isQcos(String store) {
        return store != null && (QCOS.equals(store)|| COSCQ.equals(store));
    }

    public static boolean hasS3Store(String storeList) {
        if (storeList != null) {
            // An entry must equal "s3" exactly. "obs,s3" gives true, while "obs, s3" with a space,
            // or a null list, gives false.
            String[] stores = storeList.split(",");
            for (String store : stores) {
                if (AMAZON_S3.equals(store)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWps3(String store) {
        // This is a substring test, so any code containing "wps3" matches.
        return store != null && store.contains(WPS3);
    }
}
