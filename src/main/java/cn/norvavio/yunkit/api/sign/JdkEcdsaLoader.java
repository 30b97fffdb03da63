/*
 * Generates a 256-bit EC key pair in memory with the JDK KeyPairGenerator and caches it in mKey,
 * so the key lasts only as long as this instance. On failure it records the error and returns
 * null, and mKey stays null so the next call tries again.
 */
package cn.norvavio.yunkit.api.sign;

import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.log.YunLog;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;

class JdkEcdsaLoader implements LoaderSpi {
    private KeyPair mKey;

    @Override
    public KeyPair load() {
        YunLog.getInstance().d("load by JdkEcdsaLoader");
        if (mKey != null) {
            return mKey;
        }
        try {
            YunLog.getInstance().d("gen by JdkEcdsaLoader");
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("EC");
            // The 256-bit size leaves the choice of curve to the EC provider.
            keyGen.initialize(256, new SecureRandom());
            mKey = keyGen.generateKeyPair();
            YunEventRecord.loadKeystoreResult("jdk", "jdk", null);
            return mKey;
        } catch (Exception e) {
            YunEventRecord.loadKeystoreResult("jdk", "jdk", e);
            YunLog.getInstance().e(e, "JdkEcdsaLoader");
            return null;
        }
    }
}
