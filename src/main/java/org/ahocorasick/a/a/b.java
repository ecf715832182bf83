package org.ahocorasick.a.a;

import org.ahocorasick.a.Emit;

/**
 * Receives each keyword match as the text is scanned.
 */
public interface b {
    void a(Emit emit);
}
