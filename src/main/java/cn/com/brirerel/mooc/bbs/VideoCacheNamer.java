/*
 * Builds a FileNameGenerator for the video cache library. Each name is the lowercase hex MD5 of
 * the whole url followed by the url's extension, so the same url always maps to the same cache
 * file.
 */
package cn.com.brirerel.mooc.bbs;

import android.content.Context;

import com.danikula.videocache.file.FileNameGenerator;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Names the cached copy of a video after the MD5 of its url, keeping the url's extension. */
public class VideoCacheNamer {

    public static FileNameGenerator create(Context context) {
        return new FileNameGenerator() {
            @Override
            public String generate(String url) {
                String path = url;
                int query = path.indexOf('?');
                if (query >= 0) {
                    path = path.substring(0, query);
                }
                int dot = path.lastIndexOf('.');
                int slash = path.lastIndexOf('/');
                String extension = dot > slash && path.length() - dot <= 5 ? path.substring(dot) : "";
                // The hash covers the full url with its query, so urls that differ only in the
                // query get separate files.
                return md5(url) + extension;
            }
        };
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Used when MD5 or UTF-8 is unavailable: the decimal String hash code, which can be
            // negative.
            return String.valueOf(text.hashCode());
        }
    }
}
