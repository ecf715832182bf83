package org.ahocorasick.trie;

/**
 * A piece of text that is a keyword match.
 */
public class MatchToken extends Token {
    private final Emit emit;

    public MatchToken(String fragment, Emit emit) {
        super(fragment);
        this.emit = emit;
    }

    public Emit getEmit() {
        return emit;
    }
}
