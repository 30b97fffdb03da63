/*
 * Decodes bits against adaptive 11-bit probabilities; every bit step first calls the subclass's
 * normalize, which must keep range and code topped up.
 */
package cn.norvavio.rangecoder;

import java.io.IOException;

public abstract class RangeDecoder extends RangeCoder {
    int range = 0;
    int code = 0;

    /**
     * Reads numTotalBits equiprobable bits, at least one, high bit first; t is 1 when code is
     * below the halved range, which yields a 0.
     */
    public int decodeDirectBits(int numTotalBits) throws IOException {
        int result = 0;
        do {
            normalize();
            
            range >>>= 1;
            int t = (code - range) >>> 31;
            code -= range & (t - 1);
            result = (result << 1) | (1 - t);
        } while (--numTotalBits != 0);
        return result;
    }

    /**
     * probs.length must be a power of two; m walks from node 1 down to a leaf, so a length of 8
     * reads three bits and returns 0 to 7.
     */
    public int decodeBitTree(short probs[]) throws IOException {
        int m = 1;
        do {
            m = (m << 1) | decodeBit(probs, m);
        } while (m < probs.length);
        return m - probs.length;
    }

    public int decodeBit(short probs[], int index) throws IOException {
        normalize();
        
        // prob is the chance of a 0 out of 2048; 1024 becomes 1056 after a 0 and 992 after a 1.
        int prob = probs[index];
        int bound = (range >>> 11) * prob;
        
        // Unsigned comparison of code and bound
        if ((code ^ 0x80000000) < (bound ^ 0x80000000)) {
            range = bound;
            probs[index] = (short) (prob + ((2048 - prob) >>> 5));
            return 0;
        } else {
            range -= bound;
            code -= bound;
            probs[index] = (short) (prob - (prob >>> 5));
            return 1;
        }
    }

    public abstract void normalize() throws IOException;

    public int decodeReverseBitTree(short probs[]) throws IOException {
        int result = 0, bitIndex = 0;
        
        int m = 1;
        do {
            int index = decodeBit(probs, m);
            m = (m << 1) | index;
            result |= (index) << bitIndex++;
        } while (m < probs.length);
        return result;
    }

}
