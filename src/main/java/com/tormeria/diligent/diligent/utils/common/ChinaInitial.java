/*
 * Maps a name to an index letter for alphabetical grouping. Latin letters are used directly. Other
 * characters are encoded in GB2312 and their two-byte code is placed among the first-level start
 * codes in STARTS. Any character that is not in GB2312, or that falls outside the table's range,
 * gets "#".
 */
package com.tormeria.diligent.diligent.utils.common;

import java.nio.charset.Charset;

/**
 * 汉字拼音首字母
 */
public class ChinaInitial {
    /**
     * The GB2312 codes where the characters of each initial start, A to Z (I, U and V start no
     * pinyin syllable, so they share the next letter's start). GB2312's first level orders the
     * common characters by pinyin.
     */
    private static final int[] STARTS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
            0xCDDA, 0xCDDA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * The initial of the name's first character: its letter, upper case, for a Latin letter or a
     * common Chinese character; "#" for anything else or an empty name.
     */
    public static String getPYIndexStr(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        // A character GB2312 cannot encode becomes a one-byte replacement, so it fails the length
        // test and gets "#".
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length < 2) {
            return "#";
        }
        // & 0xFF undoes Java's signed bytes before the two bytes are joined as high and low halves
        // of the code.
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        // Scans from Z down, so the first letter whose start is at or below the code wins. A
        // letter whose start equals the next letter's has an empty range and is skipped. Codes at
        // or past STARTS[26], or below STARTS[0], match nothing.
        for (int i = 25; i >= 0; i--) {
            if (code >= STARTS[i] && code < STARTS[26] && STARTS[i] != STARTS[i + 1]) {
                return String.valueOf((char) ('A' + i));
            }
        }
        return "#";
    }
}
