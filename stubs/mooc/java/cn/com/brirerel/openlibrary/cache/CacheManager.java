package cn.com.brirerel.openlibrary.cache;

// Stand-in for the maker's disk cache (ACache style): only the members the app calls.

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Key-value store on disk: one file per key under the app's cache dir, holding the time it
 * expires (0: never) and the serialized value. Strings and objects share one key space.
 */
public class CacheManager {

    private static final String DIR_NAME = "CacheManager";

    private static CacheManager instance;

    private final File cacheDir;

    private CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized CacheManager get(Context context) {
        if (instance == null) {
            instance = new CacheManager(new File(context.getApplicationContext().getCacheDir(), DIR_NAME));
        }
        return instance;
    }

    public static CacheManager getInstance(Context context) {
        return get(context);
    }

    public void put(String key, String value) {
        write(key, value, 0);
    }

    public void put(String key, Serializable value) {
        write(key, value, 0);
    }

    /** Stores a value that reads back as null after saveTime seconds. */
    public void put(String key, String value, int saveTime) {
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    public void putString(String key, String value) {
        write(key, value, 0);
    }

    public void putObject(String key, Serializable value) {
        write(key, value, 0);
    }

    /** The stored value, whatever its type; null when absent or expired. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) read(key);
    }

    public String getString(String key) {
        Object value = read(key);
        return value instanceof String ? (String) value : null;
    }

    public String getAsString(String key) {
        return getString(key);
    }

    public Object getObject(String key) {
        return read(key);
    }

    public Object getAsObject(String key) {
        return read(key);
    }

    public boolean remove(String key) {
        synchronized (this) {
            return fileFor(key).delete();
        }
    }

    private synchronized void write(String key, Serializable value, long expiresAt) {
        if (key == null) {
            return;
        }
        if (value == null) {
            fileFor(key).delete();
            return;
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileFor(key)));
            out.writeLong(expiresAt);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private synchronized Object read(String key) {
        if (key == null) {
            return null;
        }
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            long expiresAt = in.readLong();
            if (expiresAt != 0 && System.currentTimeMillis() > expiresAt) {
                close(in);
                in = null;
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            // An unreadable entry (e.g. a class that changed) counts as absent.
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /** File names are the key's MD5, so any key string is a valid name. */
    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return new File(cacheDir, String.valueOf(key.hashCode()));
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
