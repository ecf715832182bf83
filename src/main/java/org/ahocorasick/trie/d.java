package org.ahocorasick.trie;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * A state of the keyword trie: its transitions, failure link and the keywords that end here. The
 * root (depth 0) stays on itself for a character it has no transition for.
 */
public class d {
    private final int depth;
    private final d rootState;
    private final Map<Character, d> success = new HashMap<Character, d>();
    private d failure;
    private TreeSet<String> emits;

    public d() {
        this(0);
    }

    public d(int depth) {
        this.depth = depth;
        this.rootState = depth == 0 ? this : null;
    }

    /**
     * The state reached on character, or null (the root itself, for the root).
     */
    public d a(Character character) {
        d next = success.get(character);
        if (next == null && rootState != null) {
            next = rootState;
        }
        return next;
    }

    /**
     * The state reached on character, created when missing.
     */
    public d c(Character character) {
        d next = success.get(character);
        if (next == null) {
            next = new d(depth + 1);
            success.put(character, next);
        }
        return next;
    }

    public void a(String keyword) {
        if (emits == null) {
            emits = new TreeSet<String>();
        }
        emits.add(keyword);
    }

    public void a(Collection<String> keywords) {
        for (String keyword : keywords) {
            a(keyword);
        }
    }

    public Collection<String> b() {
        return emits;
    }

    public d c() {
        return failure;
    }

    public void a(d failState) {
        failure = failState;
    }

    public Collection<d> d() {
        return success.values();
    }

    public Collection<Character> e() {
        return success.keySet();
    }
}
