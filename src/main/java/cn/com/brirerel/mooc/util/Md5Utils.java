/*
 * Computes MD5 digests with MessageDigest and renders each byte as two lower-case hex digits, so
 * every digest is 32 characters. Strings are hashed as their UTF-8 bytes, and files are streamed
 * in 8 KB chunks. checkMd5 compares a file's digest with an expected value; check and encode are
 * aliases.
 */
package cn.com.brirerel.mooc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests of strings and files, as lower-case hex. */
public class Md5Utils {

    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            // Missing MD5 or UTF-8 support is a platform failure, so it is rethrown as an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String md5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return toHex(digest.digest());
    }

    /** Whether the file exists and its MD5 equals the expected one (case ignored). */
    public static boolean checkMd5(File file, String expected) {
        // A null file, a missing file or a null expected hash all give false without reading
        // anything.
        if (file == null || !file.exists() || expected == null) {
            return false;
        }
        try {
            // Spaces around the expected hash are ignored, and upper-case hex matches too.
            return md5(file).equalsIgnoreCase(expected.trim());
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean check(File file, String expected) {
        return checkMd5(file, expected);
    }

    public static String encode(String text) {
        return md5(text);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The & 0xff maps the signed byte to 0..255, so %02x gives "0f" for 15 and "ff" for -1
            // rather than a negative value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
