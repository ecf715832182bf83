/*
 * Keeps a copy of the ranges it was built with and thins a caller's list to ranges that don't
 * overlap. Ranges are ranked by length then start, each surviving range marks every overlapping
 * range from the copy as removed, and marked ranges are then deleted from the list, which is
 * sorted by start.
 */
package org.ahocorasick.interval;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolves overlapping ranges: longer ranges win, then earlier ones.
 */
public class IntervalTree {
    private final List<Intervalable> intervals;

    public IntervalTree(List<Intervalable> intervals) {
        // A copy, so removals from the caller's list don't change the ranges checked here.
        this.intervals = new ArrayList<Intervalable>(intervals);
    }

    /**
     * Removes from list, in place, every range that overlaps a range kept before it, and sorts
     * what is left by start. Returns list.
     */
    public List<Intervalable> removeOverlaps(List<Intervalable> list) {
        List<Intervalable> bySize = new ArrayList<Intervalable>(list);
        Collections.sort(bySize, new Comparator<Intervalable>() {
            @Override
            public int compare(Intervalable x, Intervalable y) {
                int d = y.size() - x.size();
                return d != 0 ? d : x.getStart() - y.getStart();
            }
        });
        // Tracks ranges by reference, so two ranges with the same bounds are handled separately.
        Map<Intervalable, Boolean> removed = new IdentityHashMap<Intervalable, Boolean>();
        for (Intervalable kept : bySize) {
            if (removed.containsKey(kept)) {
                continue;
            }
            for (Intervalable other : intervals) {
                if (other != kept && !removed.containsKey(other)
                        && kept.getStart() <= other.getEnd() && kept.getEnd() >= other.getStart()) {
                    removed.put(other, Boolean.TRUE);
                }
            }
        }
        // Walks backward so removing index i leaves the indexes still to visit unchanged.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (removed.containsKey(list.get(i))) {
                list.remove(i);
            }
        }
        Collections.sort(list, new Comparator<Intervalable>() {
            @Override
            public int compare(Intervalable x, Intervalable y) {
                return x.getStart() - y.getStart();
            }
        });
        return list;
    }
}
