package org.ahocorasick.interval;

/**
 * A closed range [start, end] of text positions.
 */
public class a implements c {
    private final int start;
    private final int end;

    public a(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int a() {
        return start;
    }

    @Override
    public int b() {
        return end;
    }

    @Override
    public int c() {
        return end - start + 1;
    }

    /**
     * True when the two ranges share a position.
     */
    public boolean a(c other) {
        return start <= other.b() && end >= other.a();
    }
}
