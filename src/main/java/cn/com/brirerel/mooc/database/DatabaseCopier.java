package cn.com.brirerel.mooc.database;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the database shipped as a raw resource into the app's database folder on first start. */
public class DatabaseCopier {

    /** The folder the databases live in, relative to the app's data folder. */
    public static String databaseDir = "databases";

    /**
     * Copies the raw resource rawId to dir/name unless that file exists already (or overwrite is
     * set). Returns true when the file is in place afterwards.
     */
    public static boolean copyDatabase(Context context, int rawId, String dir, String name, boolean overwrite) {
        File folder = new File(dir);
        if (!folder.isAbsolute()) {
            folder = new File(context.getApplicationInfo().dataDir, dir);
        }
        File target = new File(folder, name);
        if (target.exists() && !overwrite) {
            return true;
        }
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getResources().openRawResource(rawId);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            target.delete();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
