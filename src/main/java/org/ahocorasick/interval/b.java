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
public class b {
    private final List<c> intervals;

    public b(List<c> intervals) {
        this.intervals = new ArrayList<c>(intervals);
    }

    /**
     * Removes from list, in place, every range that overlaps a range kept before it, and sorts
     * what is left by start. Returns list.
     */
    public List<c> a(List<c> list) {
        List<c> bySize = new ArrayList<c>(list);
        Collections.sort(bySize, new Comparator<c>() {
            @Override
            public int compare(c x, c y) {
                int d = y.c() - x.c();
                return d != 0 ? d : x.a() - y.a();
            }
        });
        Map<c, Boolean> removed = new IdentityHashMap<c, Boolean>();
        for (c kept : bySize) {
            if (removed.containsKey(kept)) {
                continue;
            }
            for (c other : intervals) {
                if (other != kept && !removed.containsKey(other)
                        && kept.a() <= other.b() && kept.b() >= other.a()) {
                    removed.put(other, Boolean.TRUE);
                }
            }
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (removed.containsKey(list.get(i))) {
                list.remove(i);
            }
        }
        Collections.sort(list, new Comparator<c>() {
            @Override
            public int compare(c x, c y) {
                return x.a() - y.a();
            }
        });
        return list;
    }
}
