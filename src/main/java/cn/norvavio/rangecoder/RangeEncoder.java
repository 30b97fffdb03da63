/*
 * Range-encodes bits through the subclass's writeByte: encodeBit and encodeDirectBits narrow range
 * and raise low, and whenever range's top byte empties they renormalize through shiftLow. The tree
 * helpers encode or price symbols along the decoder's node paths.
 */
package cn.norvavio.rangecoder;

import java.io.IOException;

public abstract class RangeEncoder extends RangeCoder {
    public static final int ZERO = 0x00000000;

    private long low;
    private int range;
    /**
     * cache is the last byte held back because a carry may still raise it; cacheSize counts it
     * plus any pending 0xFF bytes.
     */
    private byte cache;
    long cacheSize;
    private static final int priceTable[];

    private void shiftLow() throws IOException {
        int LowHi = (int) (low >>> 32);
        // Bytes are released when low carried or its top byte is below 0xFF, with the carry added
        // to each held byte; a top byte of exactly 0xFF is only counted.
        if (LowHi != 0 || low < 0xFF000000L) {
            int temp = cache;
            do {
                writeByte(temp + LowHi);
                temp = 0xFF;
            } while (--cacheSize != 0);
            cache = (byte) (low >>> 24);
        }
        cacheSize++;
        low = (low & 0xFFFFFF) << 8;
    }

    public int flush() throws IOException {
        // Five shifts release the cache byte and the four bytes of low.
        for (int i = 0; i < 5; i++) {
            shiftLow();
        }
        return -1;
    }

    abstract void writeByte(int b) throws IOException;

    public void encodeDirectBits(int v, int numTotalBits) throws IOException {
        do {
            range >>>= 1;
            // The mask 0 - bit adds half the range to low only for 1 bits.
            low += range & (0 - ((v >>> --numTotalBits) & 1));
            if ((range & 0xFF000000) == 0) {
                range <<= 8;
                shiftLow();
            }
        } while (numTotalBits != 0);
    }

    public void encodeBitTree(short probs[], int symbol) throws IOException {
        int numTotalBits = probs.length;
        
        int bitIndex = 1;
        do {
            numTotalBits >>>= 1;
            // encodeBit treats any nonzero bit as 1; with a length of 8, symbol 5 visits nodes 1,
            // 3 and 6.
            int bit = symbol & numTotalBits;
            encodeBit(probs, bitIndex, bit);
            bitIndex <<= 1;
            if (bit != 0) {
                bitIndex |= 1;
            }
        } while (numTotalBits != 1);
    }

    public void encodeBit(short probs[], int index, int symbol) throws IOException {
        int prob = probs[index];
        int bound = (range >>> 11) * prob;
        
        if (symbol == 0) {
            range = bound;
            probs[index] = (short) (prob + ((2048 - prob) >>> 5));
        } else {
            // bound is unsigned, hence the mask before it is added to low.
            low += bound & 0xFFFFFFFFL;
            range -= bound;
            probs[index] = (short) (prob - (prob >>> 5));
        }
        if ((range & 0xFF000000) == 0) {
            range <<= 8;
            shiftLow();
        }
    }

    // Precomputes bit prices indexed by probability >> 4
    static {
        // Four squarings, each renormalized below 2^16, count a fixed-point log2 of each bucket
        // centre; for i = 1032 tempi2 reaches 145, so priceTable[64] is 16.
        priceTable = new int[0x80];
        for (int i = 8; i < 2048; i += 16) {
            int tempi1 = i, tempi2 = 0;
            
            for (int tempi3 = 0; tempi3 < 4; tempi3++) {
                tempi1 *= tempi1;
                tempi2 <<= 1;
                while ((tempi1 & 0xFFFF0000) != 0) {
                    tempi1 >>>= 1;
                    tempi2++;
                }
            }
            priceTable[i >> 4] = 161 - tempi2;
        }
    }

    public int getProcessedSize() {
        throw new Error();
    }

    public static int getPrice(int prob, int symbol) {
        assert (symbol == 0 || symbol == 1);
        // A 1 complements prob with 2047, so 1024 maps to 1023 and bucket 63; a 0 maps 1024 to
        // bucket 64, priced 16.
        return priceTable[(prob ^ ((-symbol) & 2047)) >>> 4];
    }

    public static int getTreePrice(short probs[], int symbol) {
        int price = ZERO;
        int numTotalBits = probs.length;
        
        // The length bit marks the top, so halving climbs from the leaf back to node 1.
        symbol |= numTotalBits;
        do {
            int bit = symbol & 1;
            symbol >>>= 1;
            price += getPrice(probs[symbol], bit);
        } while (symbol != 1);
        return price;
    }

    public static int getReverseTreePrice(short probs[], int symbol) {
        int price = ZERO;
        int numTotalBits = probs.length;
        
        symbol |= numTotalBits;
        int m = 1;
        do {
            int bit = symbol & 1;
            symbol >>>= 1;
            price += getPrice(probs[m], bit);
            m = (m << 1) | bit;
        } while (symbol != 1);
        return price;
    }

    public void encodeReverseBitTree(short probs[], int symbol) throws IOException {
        int numTotalBits = probs.length;
        
        // With a length of 8, symbol 5 becomes 13 and encodes the bits 1, 0, 1 at nodes 1, 3 and
        // 6.
        symbol |= numTotalBits;
        int m = 1;
        do {
            int bit = (symbol & 1);
            symbol >>>= 1;
            encodeBit(probs, m, bit);
            m = (m << 1) | bit;
        } while (symbol != 1);
    }

    public void reset() {
        low = 0;
        // -1 is the full unsigned range, and a cacheSize of 1 makes the initial 0 cache the first
        // output byte.
        range = -1;
        cache = 0x00;
        cacheSize = 1;
    }

}
