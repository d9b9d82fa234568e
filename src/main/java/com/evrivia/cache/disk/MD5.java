/*
 * Hashes a key's UTF-8 bytes with MD5 and writes the 16-byte digest as hex, so every key maps to a
 * name of the same length.
 */
package com.evrivia.cache.disk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a cache key, as 32 lower-case hex digits: the key's file name.
 */
public class MD5 {
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns the signed byte into 0–255, and %02x pads it to two
                // digits. For example, byte 10 becomes "0a", so 16 bytes always give 32
                // characters.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so that callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
