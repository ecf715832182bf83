package org.ahocorasick.interval;

/**
 * A closed range of text positions: getStart(), getEnd() and size() (its length).
 */
public interface Intervalable {
    int getStart();

    int getEnd();

    int size();
}
