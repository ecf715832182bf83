package org.ahocorasick.interval;

/**
 * A closed range [start, end] of text positions.
 */
public class Interval implements Intervalable {
    private final int start;
    private final int end;

    public Interval(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    @Override
    public int size() {
        return end - start + 1;
    }

    /**
     * True when the two ranges share a position.
     */
    public boolean overlapsWith(Intervalable other) {
        return start <= other.getEnd() && end >= other.getStart();
    }
}
