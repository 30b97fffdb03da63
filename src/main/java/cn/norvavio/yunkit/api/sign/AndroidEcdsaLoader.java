/*
 * Supplies an EC signing key pair kept in the Android keystore under one fixed alias. load returns
 * the cached pair if there is one; otherwise it reads the keystore entry, and if none is usable it
 * generates a new pair with Android23Generator, then caches the result in mKey. load is
 * synchronized, so concurrent callers share a single key, and a keystore read that throws makes
 * load return null without generating. Because mKey stays null after any failure, the next call
 * tries again. Each generation attempt is reported to YunEventRecord, with a null error on
 * success.
 */
package cn.norvavio.yunkit.api.sign;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.log.YunLog;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

class AndroidEcdsaLoader implements LoaderSpi {
    /**
     * Generation and lookup use this one alias, so a key generated once is found again by later
     * loads, even after the process restarts.
     */
    private static final String ALIAS = "yunkit-ecdsa";

    /**
     * Implementations return null when generation fails instead of throwing.
     */
    private interface Generator {
        KeyPair generate(Calendar start, Calendar end);
    }

    private static class Android23Generator implements Generator {
        @Override
        public KeyPair generate(Calendar startDate, Calendar endDate) {
            try {
                // Creates a P-256 (secp256r1) key used to sign and verify with SHA-256, valid from
                // the start date; the end date only limits when the key may create new signatures.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
                generator.initialize(new KeyGenParameterSpec.Builder(ALIAS,
                        KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                        .setKeyValidityStart(startDate.getTime())
                        .setKeyValidityForOriginationEnd(endDate.getTime())
                        .build());
                KeyPair keyPair = generator.generateKeyPair();
                // The event is recorded with a null error on success and with the exception on
                // failure, after which the method returns null.
                YunEventRecord.loadKeystoreResult("android", "23", null);
                return keyPair;
            } catch (Exception e) {
                YunEventRecord.loadKeystoreResult("android", "23", e);
                YunLog.getInstance().e(e, "Android23Generator");
            }
            return null;
        }
    }

    @SuppressWarnings({"deprecation", "ObsoleteSdkInt"})
    private static class AndroidCompatGenerator implements Generator {
        @Override
        public KeyPair generate(Calendar startDate, Calendar endDate) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance
                        (KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
                Class<?> clazz = Class.forName("android.app.ActivityThread");
                Method method = clazz.getMethod("currentApplication");
                Context context = (Context) method.invoke(clazz);
                generator.initialize(new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(ALIAS)
                        .setSubject(new X500Principal("CN=$alias"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(startDate.getTime())
                        .setEndDate(endDate.getTime())
                        .setKeyType("EC")
                        .build());
                KeyPair keyPair = generator.generateKeyPair();
                YunEventRecord.loadKeystoreResult("android", "compat", null);
                return keyPair;
            } catch (Exception e) {
                YunEventRecord.loadKeystoreResult("android", "compat", e);
                YunLog.getInstance().e(e, "AndroidCompatGenerator");
            }
            return null;
        }
    }

    private static final String KEY_STORE = "AndroidKeyStore";

    /**
     * The cached pair, read and written only inside the synchronized load; it stays null until a
     * load succeeds.
     */
    private KeyPair mKey;

    @Override
    synchronized public KeyPair load() {
        YunLog.getInstance().d("load by AndroidEcdsaLoader");
        if (mKey != null) {
            return mKey;
        }
        try {
            YunLog.getInstance().d("load key by AndroidEcdsaLoader");
            KeyPair key = loadFromAndroidKeyStore();
            // A null here means no usable entry exists. If generation also returns null, mKey
            // stays null and null is returned.
            if (key == null) {
                key = generateKeyPair();
                YunLog.getInstance().d("gen key by AndroidEcdsaLoader");
            }
            mKey = key;
            return mKey;
        } catch (Throwable e) {
            YunLog.getInstance().e(e, "AndroidEcdsaLoader");
        }
        return null;
    }

    private KeyPair generateKeyPair() {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // The validity window runs from now to 100 years ahead; a key created in year Y can sign
        // until year Y+100.
        end.add(Calendar.YEAR, 100);
        return new Android23Generator().generate(start, end);
    }

    private KeyPair loadFromAndroidKeyStore() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            // The AndroidKeyStore provider is loaded without an input stream, and the entry is
            // read with no protection parameter.
            keyStore.load(null);
            KeyStore.Entry entry = keyStore.getEntry(ALIAS, null);
            // An entry of any other type is handled like a missing one, so load goes on to
            // generate a new key under the same alias.
            if (entry != null && entry instanceof KeyStore.PrivateKeyEntry) {
                // The keystore holds the private key together with a certificate, so the public
                // half is taken from that certificate to form the KeyPair.
                PublicKey publicKey = ((KeyStore.PrivateKeyEntry) entry).
                        getCertificate().getPublicKey();
                return new KeyPair(publicKey, ((KeyStore.PrivateKeyEntry) entry).
                        getPrivateKey());
            } else {
                YunLog.getInstance().e("AndroidEcdsaLoader keystore entry is null or illegal");
                return null;
            }
        } catch (Exception e) {
            // A read failure is passed on, so that an existing key is not replaced.
            throw new IllegalStateException("AndroidEcdsaLoader keystore read failed", e);
        }
    }
}
