package com.clj.fastble.utils;

/**
 * The same hex helpers as {@link HexUtil}, under the short name some callers use.
 */
public final class b extends HexUtil {
    private b() {
    }
}
