package org.ahocorasick.trie;

/**
 * A piece of text between matches.
 */
public class FragmentToken extends Token {
    public FragmentToken(String fragment) {
        super(fragment);
    }
}
