/*
 * Stand-in for TinyPinyin's PinyinMapDict (short name com.github.a.a.i; jcenter only): a word
 * dictionary given as a map from a word to the pinyin of each of its characters. Words found in a
 * registered dictionary take its pinyin instead of the per-character reading.
 */
package com.github.a.a;

import java.util.Map;

public abstract class i {
    public abstract Map<String, String[]> mapping();
}
