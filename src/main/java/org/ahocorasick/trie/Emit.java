package org.ahocorasick.trie;

import org.ahocorasick.interval.Interval;

/**
 * A keyword found in the text, at positions getStart() to getEnd() inclusive.
 */
public class Emit extends Interval {
    private final String keyword;

    public Emit(int start, int end, String keyword) {
        super(start, end);
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public String toString() {
        return getStart() + ":" + getEnd() + "=" + keyword;
    }
}
