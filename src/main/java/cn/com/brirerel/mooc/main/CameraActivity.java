/*
 * Asks the device's camera app to write one photo into a cache file it hands over as a Uri. When
 * the camera app returns, the activity reports the file's path and its EXIF rotation. The photo
 * path is kept in the saved state, so a recreated activity can still find the file without
 * starting a second capture. Every outcome finishes the activity, with RESULT_OK plus extras or
 * with RESULT_CANCELED.
 */
package cn.com.brirerel.mooc.main;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Takes one photo and returns its file path in "pic" and its rotation in "degree".
 * CAMERA_SELECT 1 asks for the front camera (portraits), 2 for the back camera (documents).
 * The capture itself is left to the device's camera app.
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private static final String KEY_PHOTO_PATH = "photo_path";
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved path means the capture was already started before recreation, so only the path
        // is restored and the camera app is not launched again.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_PHOTO_PATH) != null) {
            photoFile = new File(savedInstanceState.getString(KEY_PHOTO_PATH));
            return;
        }
        // The external cache can be null when shared storage isn't available; the internal cache
        // is used then.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        photoFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Uri output;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            output = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", photoFile);
        } else {
            output = Uri.fromFile(photoFile);
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The grant flags let the camera app write into the content uri.
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The "CAMERA_SELECT" extra defaults to 2, so only an explicit 1 adds the front-camera
        // hint, which camera apps may ignore.
        if (getIntent().getIntExtra("CAMERA_SELECT", 2) == 1) {
            capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        // Without a camera app, the intent can't resolve, so the activity ends cancelled instead
        // of failing to start it.
        if (capture.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(KEY_PHOTO_PATH, photoFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // RESULT_OK alone is not enough; the file must also exist.
        if (resultCode == RESULT_OK && photoFile != null && photoFile.exists()) {
            Intent result = new Intent();
            result.putExtra("pic", photoFile.getPath());
            result.putExtra("degree", readDegree(photoFile.getPath()));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The rotation the photo's EXIF data asks for, 0 when it has none.
     */
    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three rotations map to degrees; normal, flipped, transposed and undefined
            // orientations all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
