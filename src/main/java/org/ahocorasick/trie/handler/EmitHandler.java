package org.ahocorasick.trie.handler;

import org.ahocorasick.trie.Emit;

/**
 * Receives each keyword match as the text is scanned.
 */
public interface EmitHandler {
    void emit(Emit emit);
}
