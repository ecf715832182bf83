package org.ahocorasick.trie;

/**
 * Matcher options: a() stop at the first hit, b() allow overlapping matches (default true),
 * c() whole words only, d() whole words separated by white space, e() ignore case.
 */
public class g {
    private boolean stopOnHit;
    private boolean allowOverlaps = true;
    private boolean onlyWholeWords;
    private boolean wholeWordsWhiteSpace;
    private boolean caseInsensitive;

    public boolean a() {
        return stopOnHit;
    }

    public void a(boolean v) {
        stopOnHit = v;
    }

    public boolean b() {
        return allowOverlaps;
    }

    public void b(boolean v) {
        allowOverlaps = v;
    }

    public boolean c() {
        return onlyWholeWords;
    }

    public void c(boolean v) {
        onlyWholeWords = v;
    }

    public boolean d() {
        return wholeWordsWhiteSpace;
    }

    public void d(boolean v) {
        wholeWordsWhiteSpace = v;
    }

    public boolean e() {
        return caseInsensitive;
    }

    public void e(boolean v) {
        caseInsensitive = v;
    }
}
