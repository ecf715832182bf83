/*
 * Emit handler that appends each reported match to one list; getEmits returns that list itself,
 * not a copy.
 */
package org.ahocorasick.trie.handler;

import org.ahocorasick.trie.Emit;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects every match in scan order.
 */
public class DefaultEmitHandler implements EmitHandler {
    private final List<Emit> emits = new ArrayList<Emit>();

    @Override
    public void emit(Emit emit) {
        emits.add(emit);
    }

    public List<Emit> getEmits() {
        return emits;
    }
}
