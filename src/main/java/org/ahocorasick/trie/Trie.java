/*
 * Finds every occurrence of a set of keywords in text in one left-to-right pass, using a trie of
 * State nodes with failure links. Keywords are added through TrieBuilder as char paths from
 * rootState. build() then links each state to the state for its longest proper suffix in the trie
 * and copies that state's emits, so each state reports every keyword that ends there. A scan
 * follows transitions one char at a time, falls back along failure links on a miss, and turns each
 * reported keyword into an Emit with inclusive start and end positions. parseText(CharSequence)
 * filters those emits according to TrieConfig, and tokenize, containsMatch and the non-overlap
 * path of firstMatch build on it.
 */
package org.ahocorasick.trie;

import org.ahocorasick.interval.IntervalTree;
import org.ahocorasick.trie.handler.DefaultEmitHandler;
import org.ahocorasick.trie.handler.EmitHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Keyword trie matcher. Keywords go in through the nested builder, and failure links are set only
 * when the builder's build() runs.
 */
public class Trie {

    /**
     * The same object the builder's setters change. The flags are read on each scan, and
     * isCaseInsensitive() is also read while keywords are inserted.
     */
    private TrieConfig trieConfig;
    /**
     * Root of every keyword path; each scan starts here.
     */
    private State rootState;

    private Trie(TrieConfig config) {
        this.trieConfig = config;
        this.rootState = new State();
    }

    /**
     * Null or empty keywords are skipped. When isCaseInsensitive() holds, both the path and the
     * stored keyword are lowercased, matching the lowercased walk over the text.
     */
    private void addKeyword(String keyword) {
        if (keyword == null || keyword.length() == 0)
            return;
        State currentState = this.rootState;
        for (Character character : keyword.toCharArray()) {
            // Each char reuses an existing child or adds one, so keywords that share a prefix
            // share states.
            currentState = currentState.addState(trieConfig.isCaseInsensitive() ? Character.toLowerCase(character) : character);
        }
        currentState.addEmit(trieConfig.isCaseInsensitive() ? keyword.toLowerCase() : keyword);
    }

    /**
     * Splits text into gap pieces and match pieces, in emit order. Example: "xxabyy" with one emit
     * where getStart()=2 and getEnd()=3 gives "xx", "ab", "yy".
     */
    public Collection<Token> tokenize(String text) {
        Collection<Token> tokens = new ArrayList<>();
        Collection<Emit> collectedEmits = parseText(text);
        // A value of -1 means nothing is consumed yet, so a first emit at start 0 gives 0 - (-1) =
        // 1 and no empty leading fragment.
        int lastPosition = -1;
        for (Emit token : collectedEmits) {
            if (token.getStart() - lastPosition > 1) {
                tokens.add(createFragment(token, text, lastPosition));
            }
            tokens.add(createMatch(token, text));
            // getEnd() is inclusive, so the next gap begins at getEnd() + 1. In "xxabyy" this
            // leaves lastPosition at 3.
            lastPosition = token.getEnd();
        }
        // Tail gap: for "xxabyy", 6 - 3 = 3 > 1 gives substring(4, 6) = "yy". Empty text gives 0 -
        // (-1) = 1, so no tokens at all.
        if (text.length() - lastPosition > 1) {
            tokens.add(createFragment(null, text, lastPosition));
        }
        return tokens;
    }

    private Token createFragment(Emit token, String text, int lastPosition) {
        return new FragmentToken(
                text.substring(lastPosition + 1, token == null ? text.length() : token.getStart()));
    }

    private Token createMatch(Emit token, String text) {
        // The +1 turns the inclusive getEnd() into substring's exclusive end.
        return new MatchToken(text.substring(token.getStart(), token.getEnd() + 1), token);
    }

    /**
     * Steps run in a fixed order: collect, then the isOnlyWholeWords() filter, then the
     * isOnlyWholeWordsWhiteSpaceSeparated() filter, then the interval tree unless
     * isAllowOverlaps() holds.
     */
    public Collection<Emit> parseText(CharSequence text) {
        DefaultEmitHandler emitHandler = new DefaultEmitHandler();
        parseText(text, emitHandler);
        List<Emit> collectedEmits = emitHandler.getEmits();
        if (trieConfig.isOnlyWholeWords()) {
            removePartialMatches(text, collectedEmits);
        }
        if (trieConfig.isOnlyWholeWordsWhiteSpaceSeparated()) {
            removePartialMatchesWhiteSpaceSeparated(text, collectedEmits);
        }
        if (!trieConfig.isAllowOverlaps()) {
            IntervalTree intervalTree = new IntervalTree((List) collectedEmits);
            // removeOverlaps edits collectedEmits in place. Which of two overlapping emits
            // survives is decided inside IntervalTree.
            intervalTree.removeOverlaps((List) collectedEmits);
        }
        return collectedEmits;
    }

    public boolean containsMatch(CharSequence text) {
        // Costs a full scan when overlaps are not allowed, but may stop early when they are (see
        // firstMatch).
        return firstMatch(text) != null;
    }

    /**
     * Feeds one char at a time. When isStopOnHit() holds, it stops after the first position that
     * reports anything.
     */
    public void parseText(CharSequence text, EmitHandler callback) {
        State currentState = this.rootState;
        for (int position = 0; position < text.length(); position++) {
            Character character = text.charAt(position);
            currentState = getState(currentState,
                    trieConfig.isCaseInsensitive() ? Character.toLowerCase(character) : character);
            // storeEmits delivers every emit of the state before the stop check, so with stopOnHit
            // several keywords ending at the same position can still all be reported.
            if (storeEmits(position, currentState, callback)) {
                if (trieConfig.isStopOnHit()) {
                    return;
                }
            }
        }
    }

    /**
     * When isAllowOverlaps() is false, this runs the full scan and returns the first collected
     * emit. Otherwise it stops at the first emit that passes the isOnlyWholeWords() check.
     */
    public Emit firstMatch(CharSequence text) {
        if (!trieConfig.isAllowOverlaps()) {
            Collection<Emit> collectedEmits = parseText(text);
            if (collectedEmits == null || collectedEmits.isEmpty()) {
                return null;
            } else {
                // The first element of the filtered list, after whole-word and overlap filtering.
                return collectedEmits.iterator().next();
            }
        } else {
            State currentState = this.rootState;
            for (int position = 0; position < text.length(); position++) {
                Character character = text.charAt(position);
                currentState =
                        getState(currentState, trieConfig.isCaseInsensitive() ? Character.toLowerCase(character) : character);
                // Includes the emits merged in from failure states during build(), so shorter
                // keywords ending here are also seen.
                Collection<String> matches = currentState.emit();
                if (matches != null && !matches.isEmpty()) {
                    for (String match : matches) {
                        // Start derived from the end and the keyword length: "she" ending at
                        // position 5 gives start 5 - 3 + 1 = 3.
                        Emit emit =
                                new Emit(position - match.length() + 1, position, match);
                        // Only the isOnlyWholeWords() test is applied on this path; the
                        // whitespace-separated rule is not checked here.
                        if (trieConfig.isOnlyWholeWords() && isPartialMatch(text, emit)) {
                            continue;
                        }
                        return emit;
                    }
                }
            }
        }

        return null;
    }

    private boolean isPartialMatch(CharSequence originalString, Emit token) {
        // A match is partial when an alphabetic char touches either side; the text's edges count
        // as boundaries. "cat" in "cats" has 's' at end + 1 and is partial, while "cat1" passes
        // because digits are not alphabetic.
        return (token.getStart() != 0
                && Character.isAlphabetic(originalString.charAt(token.getStart() - 1)))
                || (token.getEnd() + 1 != originalString.length()
                && Character.isAlphabetic(originalString.charAt(token.getEnd() + 1)));
    }

    private void removePartialMatches(CharSequence text, List<Emit> collectedEmits) {
        // Removal is done in a second loop, because removing from collectedEmits while iterating
        // it would throw ConcurrentModificationException.
        List<Emit> removeList = new ArrayList<>();
        for (Emit token : collectedEmits) {
            if (isPartialMatch(text, token)) {
                removeList.add(token);
            }
        }
        for (Emit token : removeList) {
            collectedEmits.remove(token);
        }
    }

    private void removePartialMatchesWhiteSpaceSeparated(CharSequence text, List<Emit> collectedEmits) {
        long textLength = text.length();
        List<Emit> removeList = new ArrayList<>();
        for (Emit token : collectedEmits) {
            // Kept only when both sides are a text edge or whitespace. "cat," is dropped because
            // ',' follows, even though isPartialMatch would keep it.
            if ((token.getStart() == 0 || Character.isWhitespace(text.charAt(token.getStart() - 1)))
                    && (token.getEnd() + 1 == textLength
                    || Character.isWhitespace(text.charAt(token.getEnd() + 1)))) {
                continue;
            }
            removeList.add(token);
        }
        for (Emit token : removeList) {
            collectedEmits.remove(token);
        }
    }

    private State getState(State currentState, Character character) {
        State newCurrentState = currentState.nextState(character);

        // Climbs the failure chain until some state has a transition for the char. The chains set
        // by constructFailureStates all end at rootState.
        while (newCurrentState == null) {
            currentState = currentState.failure();
            newCurrentState = currentState.nextState(character);
        }
        return newCurrentState;
    }

    // Builds the failure links breadth-first, starting from the root's direct children.
    private void constructFailureStates() {
        // Used only as a FIFO queue, so states are handled in order of depth.
        Queue<State> queue = new LinkedBlockingDeque<>();
        for (State depthOneState : this.rootState.getStates()) {
            depthOneState.setFailure(this.rootState);
            queue.add(depthOneState);
        }

        while (!queue.isEmpty()) {
            State currentState = queue.remove();
            for (Character transition : currentState.getTransitions()) {
                State targetState = currentState.nextState(transition);
                // Enqueuing children keeps breadth-first order, so the failure links of all
                // shorter states exist before they are followed below.
                queue.add(targetState);
                State traceFailureState = currentState.failure();
                // Walks the parent's failure chain until a state with the same transition is
                // found; its child is the longest suffix state for targetState.
                while (traceFailureState.nextState(transition) == null) {
                    traceFailureState = traceFailureState.failure();
                }
                State newFailureState = traceFailureState.nextState(transition);
                targetState.setFailure(newFailureState);
                // Copies the suffix state's keywords. With keywords "he" and "she", the state for
                // "she" fails to "he" and also emits "he".
                targetState.addEmit(newFailureState.emit());
            }
        }
    }

    /**
     * Returns true when at least one emit was sent to callback at this position.
     */
    private boolean storeEmits(int position, State currentState, EmitHandler callback) {
        Collection<String> emits = currentState.emit();
        if (emits != null && !emits.isEmpty()) {
            for (String emit : emits) {
                callback
                        .emit(new Emit(position - emit.length() + 1, position, emit));
            }
            return true;
        }
        return false;
    }

    public static TrieBuilder builder() {
        return new TrieBuilder();
    }

    /**
     * Builder that owns a single Trie. Keywords must be added before build(), which sets failure
     * links over the trie as it stands at that moment.
     */
    public static class TrieBuilder {

        private TrieConfig trieConfig;
        private Trie trie;

        private TrieBuilder() {
            // The config is shared with the trie, so the flag setters below change the trie
            // directly.
            this.trieConfig = new TrieConfig();
            this.trie = new Trie(this.trieConfig);
        }

        /**
         * Must come before addKeyword, because keywords are lowercased only if this flag is set
         * when they are inserted.
         */
        public TrieBuilder caseInsensitive() {
            this.trieConfig.setCaseInsensitive(true);
            return this;
        }

        public TrieBuilder removeOverlaps() {
            this.trieConfig.setAllowOverlaps(false);
            return this;
        }

        public TrieBuilder onlyWholeWords() {
            this.trieConfig.setOnlyWholeWords(true);
            return this;
        }

        public TrieBuilder onlyWholeWordsWhiteSpaceSeparated() {
            this.trieConfig.setOnlyWholeWordsWhiteSpaceSeparated(true);
            return this;
        }

        public TrieBuilder addKeyword(String keyword) {
            this.trie.addKeyword(keyword);
            return this;
        }

        public TrieBuilder stopOnHit() {
            // Goes through the trie's field, which holds the same TrieConfig object as
            // this.trieConfig.
            this.trie.trieConfig.setStopOnHit(true);
            return this;
        }

        public Trie build() {
            // Failure links cover only the keywords added so far.
            this.trie.constructFailureStates();
            return this.trie;
        }
    }
}
