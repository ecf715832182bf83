package com.hzy.tvmao.ir.encode;

/**
 * Expands compressed key codes into IR time patterns (microseconds, mark first).
 *
 * A remote's parameter block describes its pulse-distance protocol:
 * byte 0 format (1); bytes 1-12 six big-endian 16-bit times: header mark, header space, bit
 * mark, space of a 0 bit, space of a 1 bit, trailing mark (0: none); byte 13 flags (bit 0: least
 * significant bit first); byte 14 length n of a prefix, then n prefix bytes (the device address)
 * sent ahead of every key. A compressed key is the data bytes that follow the prefix.
 *
 * Callers serialise createRemote and getTimePattern on IrDevice.class.
 */
public class IrDevice {
    public static final int FORMAT_PULSE_DISTANCE = 1;

    private static final int SLOTS = 4;
    private static final byte[][] remotes = new byte[SLOTS][];
    private static int current = -1;

    /**
     * Loads param into slot and makes it the remote that getTimePattern expands for.
     */
    public static void createRemote(int slot, byte[] param) {
        if (param == null || param.length < 15 || param[0] != FORMAT_PULSE_DISTANCE
                || param.length < 15 + (param[14] & 0xFF)) {
            throw new IllegalArgumentException("unsupported remote parameters");
        }
        remotes[slot] = param.clone();
        current = slot;
    }

    public static int[] getTimePattern(byte[] key) {
        if (current < 0) {
            throw new IllegalStateException("no remote created");
        }
        byte[] p = remotes[current];
        int headerMark = u16(p, 1);
        int headerSpace = u16(p, 3);
        int bitMark = u16(p, 5);
        int zeroSpace = u16(p, 7);
        int oneSpace = u16(p, 9);
        int trailer = u16(p, 11);
        boolean lsbFirst = (p[13] & 0x01) != 0;
        int prefixLen = p[14] & 0xFF;

        byte[] frame = new byte[prefixLen + key.length];
        System.arraycopy(p, 15, frame, 0, prefixLen);
        System.arraycopy(key, 0, frame, prefixLen, key.length);

        int count = (headerMark > 0 ? 2 : 0) + frame.length * 16 + (trailer > 0 ? 1 : 0);
        int[] pattern = new int[count];
        int i = 0;
        if (headerMark > 0) {
            pattern[i++] = headerMark;
            pattern[i++] = headerSpace;
        }
        for (byte b : frame) {
            for (int bit = 0; bit < 8; bit++) {
                int shift = lsbFirst ? bit : 7 - bit;
                pattern[i++] = bitMark;
                pattern[i++] = ((b >> shift) & 1) != 0 ? oneSpace : zeroSpace;
            }
        }
        if (trailer > 0) {
            pattern[i] = trailer;
        }
        return pattern;
    }

    private static int u16(byte[] p, int at) {
        return ((p[at] & 0xFF) << 8) | (p[at + 1] & 0xFF);
    }
}
