/*
 * Reads an image file, shrinks it in two stages, and writes it as a quality-80 JPEG to a new path.
 * A cheap power-of-two subsample at decode time comes first, then an exact rescale when the
 * decoded bitmap is still too large. It returns false when the source can't be decoded, and
 * otherwise returns the result of the JPEG write.
 */
package cn.com.brirerel.mooc.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture before upload: scales it so its longer side is at most maxSide pixels and
 * writes it as JPEG to destPath. With keepRatio false both sides are cut to maxSide.
 */
public class ImageCompressor {

    public boolean compress(String srcPath, String destPath, int maxSide, boolean keepRatio) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode allocates no pixels and only fills outWidth and outHeight, which
        // feed the sample-size loop below.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        // A file that isn't a readable image leaves the bounds non-positive, so the method stops
        // before a full decode.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // Sample doubles while halving again keeps the longer side at or above maxSide; for
        // example, 4000x3000 with maxSide 800 ends at sample 4, giving about 1000x750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer > maxSide) {
            // With keepRatio, 1000x750 and maxSide 800 scale to 800x600; without it, each side is
            // clamped on its own, giving 800x750.
            int newWidth = keepRatio ? width * maxSide / longer : Math.min(width, maxSide);
            int newHeight = keepRatio ? height * maxSide / longer : Math.min(height, maxSide);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, newWidth), Math.max(1, newHeight), true);
            // createScaledBitmap can hand back the same object, and recycling it then would leave
            // nothing to write.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            // Runs after compress has produced the return value, and also when opening the stream
            // throws, so the pixels are freed on every path after decoding.
            bitmap.recycle();
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
