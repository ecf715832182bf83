package com.dravefen.apconfiglib;

/**
 * The AP configuration callback under the short name some callers implement.
 */
public interface h extends ApConfigCallback {
}
