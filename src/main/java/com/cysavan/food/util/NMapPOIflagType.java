package com.cysavan.food.util;

/**
 * Marker ids of the map overlays: the pins (257, 258), the start and arrive markers (513, 514)
 * and the numbered markers from 4096 (4096 + n shows the number n).
 */
public class NMapPOIflagType {
    static final int NUMBER_BASE = 4096;
    static final int NUMBER_END = NUMBER_BASE + 1000;

    /** Numbered markers are drawn centred on their point; the others stand on it. */
    public static boolean isBoundsCentered(int markerId) {
        return markerId >= NUMBER_BASE && markerId < NUMBER_END;
    }
}
