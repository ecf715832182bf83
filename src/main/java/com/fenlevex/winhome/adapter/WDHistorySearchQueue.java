/*
 * Keeps up to ten distinct search strings, newest first, in a list that get() returns directly
 * rather than as a copy.
 */
package com.fenlevex.winhome.adapter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WDHistorySearchQueue {

    private List<String> strings;

    private static final int MAX_SIZE = 10;

    public WDHistorySearchQueue() {
        strings = new ArrayList<>();
    }

    public void clear() {
        strings.clear();
    }


    /**
     * Example: with ten entries and a new string, the last (oldest) entry is dropped and the new
     * one goes to index 0. If the string is already present, it is only moved to the front, so
     * nothing else drops.
     */
    public void enQueue(String string) {
        for (int i = 0; i < strings.size(); i++) {
            if (TextUtils.equals(string, strings.get(i))) {
                strings.remove(i);
                break;
            }
        }
        if (strings.size() >= MAX_SIZE) {
            strings.remove(strings.size() - 1);
        }
        strings.add(0, string);
    }


    public void deQueue() {
        if (strings.size() > 0) {
            strings.remove(strings.size() - 1);
        }
    }


    public List<String> get() {
        return strings;
    }


    public void set(List<String> list) {
        strings.clear();
        strings.addAll(list);
    }
}
