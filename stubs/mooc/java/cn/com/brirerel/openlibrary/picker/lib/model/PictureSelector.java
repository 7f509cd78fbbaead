package cn.com.brirerel.openlibrary.picker.lib.model;

// Stand-in for the maker's picture/video picker: only the members the app calls. It hands the
// choice to the system's gallery app instead of drawing its own grid.

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.openlibrary.picker.ucrop.entity.LocalMedia;

/**
 * Picks pictures or videos (openPicker) or plays a video (previewVideo).
 * The result goes to the callback as local file paths.
 */
public class PictureSelector {

    public interface PictureSelectCallback {
        default void onSelected(List<LocalMedia> media) {
            onSelectResult(media);
        }

        default void onSelectResult(List<LocalMedia> media) {
        }
    }

    private static final PictureSelector INSTANCE = new PictureSelector();

    private FunctionOptions options = new FunctionOptions.FunctionOptionsBuilder().build();

    public static PictureSelector getInstance() {
        return INSTANCE;
    }

    public PictureSelector setOptions(FunctionOptions options) {
        if (options != null) {
            this.options = options;
        }
        return this;
    }

    public PictureSelector init(FunctionOptions options) {
        return setOptions(options);
    }

    /** Lets the user choose from the gallery. */
    public void openPicker(Activity activity, PictureSelectCallback callback) {
        boolean video = options.getType() == FunctionOptions.TYPE_VIDEO;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(video ? "video/*" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.getMaxSelectNum() > 1);
        ResultFragment.start(activity, intent, options.getMaxSelectNum(), callback);
    }

    public void open(Activity activity, PictureSelectCallback callback) {
        openPicker(activity, callback);
    }

    public void openInFragment(Activity activity, PictureSelectCallback callback) {
        openPicker(activity, callback);
    }

    /** Plays a local path or a URL in the system's video player. */
    public void previewVideo(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** A file path for a picked or recorded item: the media store's, else a copy in the cache. */
    static String toPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String data = cursor.getString(0);
                if (!TextUtils.isEmpty(data) && new File(data).exists()) {
                    return data;
                }
            }
        } catch (Exception ignored) {
            // Not a media store uri: copied below.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File dir = new File(context.getCacheDir(), "picker");
        dir.mkdirs();
        String name = uri.getLastPathSegment();
        File copy = new File(dir, System.currentTimeMillis() + "_" + (name == null ? "media" : new File(name).getName()));
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A fragment without a view that starts the system app and receives its result, so the
     * calling activity needs no onActivityResult of its own.
     */
    public static class ResultFragment extends Fragment {

        private static final String TAG = "PictureSelector.ResultFragment";
        private static final int REQUEST_CODE = 0x5e1;

        private Intent intent;
        private int maxCount;
        private PictureSelectCallback callback;

        static void start(Activity activity, Intent intent, int maxCount, PictureSelectCallback callback) {
            ResultFragment fragment = new ResultFragment();
            fragment.intent = intent;
            fragment.maxCount = Math.max(maxCount, 1);
            fragment.callback = callback;
            FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                // Recreated by the system without its request: nothing to wait for.
                remove();
                return;
            }
            if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                remove();
                return;
            }
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK) {
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && uris.size() < maxCount; i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data != null && data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            List<LocalMedia> media = new ArrayList<>();
            for (Uri uri : uris) {
                String path = toPath(getActivity(), uri);
                if (path != null) {
                    media.add(new LocalMedia(path));
                }
            }
            remove();
            // Cancelling or an unreadable choice reports nothing, as the callers use the first item.
            if (!media.isEmpty() && callback != null) {
                callback.onSelected(media);
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
