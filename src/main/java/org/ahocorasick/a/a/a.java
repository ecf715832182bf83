package org.ahocorasick.a.a;

import org.ahocorasick.a.Emit;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects every match in scan order.
 */
public class a implements b {
    private final List<Emit> emits = new ArrayList<Emit>();

    @Override
    public void a(Emit emit) {
        emits.add(emit);
    }

    public List<Emit> a() {
        return emits;
    }
}
