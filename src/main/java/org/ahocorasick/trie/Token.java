package org.ahocorasick.trie;

/**
 * A piece of the tokenized text.
 */
public abstract class Token {
    private final String fragment;

    public Token(String fragment) {
        this.fragment = fragment;
    }

    public String getFragment() {
        return fragment;
    }
}
