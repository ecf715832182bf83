package org.ahocorasick.trie;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * A state of the keyword trie: its transitions, failure link and the keywords that end here. The
 * root (depth 0) stays on itself for a character it has no transition for.
 */
public class State {
    private final int depth;
    private final State rootState;
    private final Map<Character, State> success = new HashMap<Character, State>();
    private State failure;
    private TreeSet<String> emits;

    public State() {
        this(0);
    }

    public State(int depth) {
        this.depth = depth;
        this.rootState = depth == 0 ? this : null;
    }

    /**
     * The state reached on character, or null (the root itself, for the root).
     */
    public State nextState(Character character) {
        State next = success.get(character);
        if (next == null && rootState != null) {
            next = rootState;
        }
        return next;
    }

    /**
     * The state reached on character, created when missing.
     */
    public State addState(Character character) {
        State next = success.get(character);
        if (next == null) {
            next = new State(depth + 1);
            success.put(character, next);
        }
        return next;
    }

    public void addEmit(String keyword) {
        if (emits == null) {
            emits = new TreeSet<String>();
        }
        emits.add(keyword);
    }

    public void addEmit(Collection<String> keywords) {
        for (String keyword : keywords) {
            addEmit(keyword);
        }
    }

    public Collection<String> emit() {
        return emits;
    }

    public State failure() {
        return failure;
    }

    public void setFailure(State failState) {
        failure = failState;
    }

    public Collection<State> getStates() {
        return success.values();
    }

    public Collection<Character> getTransitions() {
        return success.keySet();
    }
}
