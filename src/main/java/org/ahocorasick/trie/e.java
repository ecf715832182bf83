package org.ahocorasick.trie;

/**
 * A piece of the tokenized text.
 */
public abstract class e {
    private final String fragment;

    public e(String fragment) {
        this.fragment = fragment;
    }

    public String a() {
        return fragment;
    }
}
