package org.ahocorasick.trie;

/**
 * Matcher options: stop at the first hit, allow overlapping matches (default true), whole words
 * only, whole words separated by white space, ignore case.
 */
public class TrieConfig {
    private boolean stopOnHit;
    private boolean allowOverlaps = true;
    private boolean onlyWholeWords;
    private boolean wholeWordsWhiteSpace;
    private boolean caseInsensitive;

    public boolean isStopOnHit() {
        return stopOnHit;
    }

    public void setStopOnHit(boolean v) {
        stopOnHit = v;
    }

    public boolean isAllowOverlaps() {
        return allowOverlaps;
    }

    public void setAllowOverlaps(boolean v) {
        allowOverlaps = v;
    }

    public boolean isOnlyWholeWords() {
        return onlyWholeWords;
    }

    public void setOnlyWholeWords(boolean v) {
        onlyWholeWords = v;
    }

    public boolean isOnlyWholeWordsWhiteSpaceSeparated() {
        return wholeWordsWhiteSpace;
    }

    public void setOnlyWholeWordsWhiteSpaceSeparated(boolean v) {
        wholeWordsWhiteSpace = v;
    }

    public boolean isCaseInsensitive() {
        return caseInsensitive;
    }

    public void setCaseInsensitive(boolean v) {
        caseInsensitive = v;
    }
}
