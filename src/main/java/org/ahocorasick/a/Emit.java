package org.ahocorasick.a;

/**
 * A keyword found in the text, at positions a() to b() inclusive.
 */
public class Emit extends org.ahocorasick.interval.a {
    private final String keyword;

    public Emit(int start, int end, String keyword) {
        super(start, end);
        this.keyword = keyword;
    }

    public String d() {
        return keyword;
    }

    @Override
    public String toString() {
        return a() + ":" + b() + "=" + keyword;
    }
}
