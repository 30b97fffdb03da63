package cn.norvavio.rangecoder;

import java.util.Arrays;

/**
 * Base of the range encoder and decoder. Both model each bit with an 11-bit probability of a 0
 * (0..2048), which starts at one half.
 */
public abstract class RangeCoder {

    public static void initProbs(short[] probs) {
        Arrays.fill(probs, (short) (2048 / 2));
    }
}
