/*
 * Stand-in for TinyPinyin's Pinyin (jcenter only): turns Chinese text into upper-case pinyin.
 * Words of the dictionaries registered through init(Config) come first (longest match), other
 * Chinese characters take their first reading from pinyin4j, anything else stays as it is.
 */
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Pinyin {
    private static volatile Config config = new Config();

    private Pinyin() {
    }

    public static final class Config {
        private final List<PinyinMapDict> dicts = new ArrayList<>();

        public Config with(PinyinMapDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config newConfig) {
        config = newConfig == null ? new Config() : newConfig;
    }

    /**
     * Any character of the Han script counts, so CJK extension and compatibility ideographs count
     * too. The library accepts only U+4E00 to U+9FA5 and U+3007.
     */
    public static boolean isChinese(char ch) {
        return Character.UnicodeScript.of(ch) == Character.UnicodeScript.HAN;
    }

    public static String toPinyin(char ch) {
        if (!isChinese(ch)) {
            return String.valueOf(ch);
        }
        String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch);
        if (readings == null || readings.length == 0) {
            return String.valueOf(ch);
        }
        return readings[0].replaceAll("[0-9]", "").replace("u:", "v").toUpperCase(Locale.ROOT);
    }

    public static String toPinyin(String text, String separator) {
        StringBuilder out = new StringBuilder();
        List<Map<String, String[]>> maps = new ArrayList<>();
        for (PinyinMapDict dict : config.dicts) {
            Map<String, String[]> m = dict.mapping();
            if (m != null) {
                maps.add(m);
            }
        }
        int pos = 0;
        while (pos < text.length()) {
            String[] word = null;
            int wordLength = 0;
            for (Map<String, String[]> m : maps) {
                for (Map.Entry<String, String[]> entry : m.entrySet()) {
                    String key = entry.getKey();
                    if (key != null && key.length() > wordLength && entry.getValue() != null
                            && text.startsWith(key, pos)) {
                        word = entry.getValue();
                        wordLength = key.length();
                    }
                }
            }
            if (word != null) {
                for (String syllable : word) {
                    append(out, syllable.toUpperCase(Locale.ROOT), separator);
                }
                pos += wordLength;
            } else {
                append(out, toPinyin(text.charAt(pos)), separator);
                pos++;
            }
        }
        return out.toString();
    }

    private static void append(StringBuilder out, String part, String separator) {
        if (out.length() > 0 && separator != null) {
            out.append(separator);
        }
        out.append(part);
    }
}
