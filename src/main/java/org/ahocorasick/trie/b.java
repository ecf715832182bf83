package org.ahocorasick.trie;

/**
 * A piece of text between matches.
 */
public class b extends e {
    public b(String fragment) {
        super(fragment);
    }
}
