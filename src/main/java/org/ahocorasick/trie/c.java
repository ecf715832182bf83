package org.ahocorasick.trie;

/**
 * A piece of text that is a keyword match.
 */
public class c extends e {
    private final Emit emit;

    public c(String fragment, Emit emit) {
        super(fragment);
        this.emit = emit;
    }

    public Emit b() {
        return emit;
    }
}
