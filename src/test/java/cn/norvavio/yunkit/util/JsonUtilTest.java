package cn.norvavio.yunkit.util;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The x-kso-device-signature turns the DER ECDSA signature into the fixed r||s form; DER pads an
 * integer with a leading zero when its high bit is set and drops leading zeros otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonUtilTest {

    @Test
    public void derToJoseDropsThePadByteAndLeftPadsAShortInteger() throws Exception {
        byte[] r = new byte[32];
        byte[] s = new byte[32];
        for (int i = 0; i < 32; i++) {
            r[i] = (byte) (0x80 + i);
            s[i] = (byte) (i + 1);
        }
        s[0] = 0;
        // 30 len | 02 33 00 r[0..31] | 02 31 s[1..31]
        byte[] der = new byte[2 + 2 + 33 + 2 + 31];
        der[0] = 0x30;
        der[1] = (byte) (der.length - 2);
        der[2] = 0x02;
        der[3] = 33;
        System.arraycopy(r, 0, der, 5, 32);
        der[37] = 0x02;
        der[38] = 31;
        System.arraycopy(s, 1, der, 39, 31);

        byte[] expected = new byte[64];
        System.arraycopy(r, 0, expected, 0, 32);
        System.arraycopy(s, 0, expected, 32, 32);
        assertArrayEquals(expected, JsonUtil.derToJose(32, der));
    }
}
