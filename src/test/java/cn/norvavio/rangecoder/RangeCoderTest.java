/*
 * Round-trips data through BufferedRangeEncoder and a RangeDecoder subclass that reads the
 * encoder's byte array. Encoder and decoder each start from freshly initialised probability arrays
 * and run the same sequence of coding calls. That sequence is single bits, bit-tree symbols,
 * reverse bit-tree symbols and direct bits, so each decoded value must match the one encoded at
 * the same step. A second test checks that RangeEncoder's tree prices equal the sum of per-node
 * bit prices along the path the coder walks.
 */
package cn.norvavio.rangecoder;

import static org.junit.Assert.assertEquals;

import cn.norvavio.cache.ArrayCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * What BufferedRangeEncoder writes decodes back to the same bits and symbols with RangeDecoder's
 * probability model.
 */
public class RangeCoderTest {

    /** Reads the encoder's bytes: a leading 0, then the code, one byte per normalize step. */
    private static final class BufferDecoder extends RangeDecoder {
        private final byte[] buf;
        private int pos;

        /**
         * Skips the leading byte, sets range to all ones (-1), then loads the next four bytes
         * big-endian into code.
         */
        BufferDecoder(byte[] buf) {
            this.buf = buf;
            pos = 1;
            range = -1;
            for (int i = 0; i < 4; i++) {
                code = (code << 8) | (buf[pos++] & 0xFF);
            }
        }

        @Override
        public void normalize() {
            // Refills only when range's top byte is zero: one more byte is shifted into code and
            // range grows by 8 bits. Past the end of the buffer, zeros are fed in.
            if ((range & 0xFF000000) == 0) {
                code = (code << 8) | (pos < buf.length ? buf[pos++] & 0xFF : 0);
                range <<= 8;
            }
        }
    }

    @Test
    public void bitsTreesAndDirectBitsSurviveARoundTrip() throws IOException {
        BufferedRangeEncoder encoder = new BufferedRangeEncoder(4096, new ArrayCache());
        // Only index 1 of bitProbs is used. The tree of 8 holds 3-bit symbols 0–7, and the reverse
        // tree of 16 holds 4-bit symbols 0–15.
        short[] bitProbs = new short[4];
        short[] tree = new short[8];
        short[] reverse = new short[16];
        RangeCoder.initProbs(bitProbs);
        RangeCoder.initProbs(tree);
        RangeCoder.initProbs(reverse);
        int[] bits = {0, 1, 1, 0, 0, 0, 1, 0, 1, 1, 1, 1, 0, 1, 0, 0};
        for (int i = 0; i < 200; i++) {
            encoder.encodeBit(bitProbs, 1, bits[i % bits.length]);
            encoder.encodeBitTree(tree, i % 8);
            encoder.encodeReverseBitTree(reverse, (i * 7) % 16);
            // The largest value is 199 × 977 = 194423, which is below 2^20 and fits the 20 direct
            // bits.
            encoder.encodeDirectBits(i * 977, 20);
        }
        // flush returns the byte count, which must match what writeTo emits.
        int size = encoder.flush();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        encoder.writeTo(out);
        assertEquals(size, out.size());

        BufferDecoder decoder = new BufferDecoder(out.toByteArray());
        // Resetting the models puts the decoder's probabilities where the encoder's started, since
        // both adapt in step.
        RangeCoder.initProbs(bitProbs);
        RangeCoder.initProbs(tree);
        RangeCoder.initProbs(reverse);
        for (int i = 0; i < 200; i++) {
            assertEquals(bits[i % bits.length], decoder.decodeBit(bitProbs, 1));
            assertEquals(i % 8, decoder.decodeBitTree(tree));
            assertEquals((i * 7) % 16, decoder.decodeReverseBitTree(reverse));
            // Masking with 0xFFFFF keeps the low 20 bits, the same bits the encoder wrote.
            assertEquals(i * 977 & 0xFFFFF, decoder.decodeDirectBits(20));
        }
    }

    @Test
    public void treePricesFollowTheEncodedWalk() {
        // Probabilities 50, 250, …, 1450 differ per node, so a price taken from the wrong node
        // would change the sum.
        short[] probs = new short[8];
        for (int i = 0; i < probs.length; i++) {
            probs[i] = (short) (50 + i * 200);
        }
        // Symbol 1 is bits 0, 0, 1 from the top (nodes 1, 2, 4) and 1, 0, 0 from the bottom
        // (nodes 1, 3, 6).
        assertEquals(RangeEncoder.getPrice(probs[1], 0) + RangeEncoder.getPrice(probs[2], 0)
                + RangeEncoder.getPrice(probs[4], 1), RangeEncoder.getTreePrice(probs, 1));
        assertEquals(RangeEncoder.getPrice(probs[1], 1) + RangeEncoder.getPrice(probs[3], 0)
                + RangeEncoder.getPrice(probs[6], 0), RangeEncoder.getReverseTreePrice(probs, 1));
    }
}
