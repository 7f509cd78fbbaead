package com.brirerel.tbs.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 helpers for cache file names.
 */
public class Md5Tool {

    /**
     * The key's MD5 as 32 lower-case hex digits, e.g. for a URL whose file has no usable name.
     * Where MD5 is unavailable, the key's hashCode is used instead.
     */
    public static String hashKey(String key) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(String.valueOf(key).hashCode());
        }
    }
}
