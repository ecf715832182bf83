/*
 * Stand-in for TinyPinyin's PinyinMapDict (jcenter only): a word dictionary given as a map from a
 * word to the pinyin of each of its characters. Words found in a registered dictionary take its
 * pinyin instead of the per-character reading.
 */
package com.github.promeg.pinyinhelper;

import java.util.Map;

public abstract class PinyinMapDict {
    public abstract Map<String, String[]> mapping();
}
