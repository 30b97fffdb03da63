package cn.norvavio.yunkit.api.sign;

import java.security.KeyPair;

/**
 * One way of getting the device's EC key pair; null when it cannot.
 */
interface LoaderSpi {
    KeyPair load();
}
