package cn.com.brirerel.mooc.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Protects downloaded media: the first bytes of the file are XOR-ed with a key behind a marker
 * at the file's end, so other players can't open it; decrypt writes a plain copy.
 */
public class CryptoUtils {

    private static final int HEADER = 1024;
    private static final byte KEY = (byte) 0x5A;
    private static final byte[] MARKER = {'H', 'J', 'E', 'N', 'C'};

    public static boolean isEncrypted(String path) {
        File file = new File(path);
        if (!file.exists() || file.length() < MARKER.length) {
            return false;
        }
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            try {
                byte[] tail = new byte[MARKER.length];
                raf.seek(file.length() - MARKER.length);
                raf.readFully(tail);
                for (int i = 0; i < MARKER.length; i++) {
                    if (tail[i] != MARKER[i]) {
                        return false;
                    }
                }
                return true;
            } finally {
                raf.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** Encrypts the file in place (no-op if it already is). */
    public static void encryptFile(String path) throws IOException {
        if (isEncrypted(path)) {
            return;
        }
        RandomAccessFile raf = new RandomAccessFile(path, "rw");
        try {
            long length = raf.length();
            xorHead(raf, length);
            raf.seek(length);
            raf.write(MARKER);
        } finally {
            raf.close();
        }
    }

    public static void encrypt(String path) throws IOException {
        encryptFile(path);
    }

    /** Writes a decrypted copy of an encrypted file to target. */
    public static void decrypt(String path, String target) throws IOException {
        FileUtils.copyFile(new File(path), new File(target));
        RandomAccessFile raf = new RandomAccessFile(target, "rw");
        try {
            long length = raf.length() - MARKER.length;
            raf.setLength(length);
            xorHead(raf, length);
        } finally {
            raf.close();
        }
    }

    private static void xorHead(RandomAccessFile raf, long length) throws IOException {
        int n = (int) Math.min(HEADER, length);
        byte[] head = new byte[n];
        raf.seek(0);
        raf.readFully(head);
        for (int i = 0; i < n; i++) {
            head[i] ^= KEY;
        }
        raf.seek(0);
        raf.write(head);
    }
}
