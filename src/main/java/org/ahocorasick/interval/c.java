package org.ahocorasick.interval;

/**
 * A closed range of text positions: a() start, b() end, c() length.
 */
public interface c {
    int a();

    int b();

    int c();
}
