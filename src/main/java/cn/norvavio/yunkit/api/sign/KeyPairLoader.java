package cn.norvavio.yunkit.api.sign;

import java.security.KeyPair;

/**
 * The device's EC key pair for the x-kso device signature: kept in AndroidKeyStore where the
 * device has one, otherwise made in memory for the life of the process.
 */
class KeyPairLoader {
    private static final LoaderSpi ANDROID = new AndroidEcdsaLoader();
    private static final LoaderSpi JDK = new JdkEcdsaLoader();

    static KeyPair loadEcdsaKeyPair() {
        KeyPair keyPair = ANDROID.load();
        if (keyPair == null) {
            keyPair = JDK.load();
        }
        return keyPair;
    }
}
