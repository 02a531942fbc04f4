/*
 * Replacement for the maker's framework (not served): a random whole number from min to max,
 * both included.
 */
package com.tcl.framework.util;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    public static int randInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
