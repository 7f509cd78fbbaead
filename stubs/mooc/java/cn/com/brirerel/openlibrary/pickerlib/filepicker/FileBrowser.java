package cn.com.brirerel.openlibrary.pickerlib.filepicker;

// Stand-in for the maker's file picker library: the folder list its pickers share.

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A list of the folders and matching files of one folder, starting at a root: tapping a folder
 * opens it, ".." goes up (not above the root), tapping a file reports it.
 */
public class FileBrowser extends ListView {

    public interface OnFilePickedListener {
        void onFilePicked(File file);
    }

    private static final String UP = "..";

    private final File root;
    private final List<String> suffixes = new ArrayList<>();
    private final List<File> entries = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private OnFilePickedListener listener;

    /** endings: file endings to list, with or without the dot, in any case; none lists all. */
    public FileBrowser(Context context, File root, String[] endings) {
        super(context);
        this.root = root;
        if (endings != null) {
            for (String ending : endings) {
                String s = ending.trim().toLowerCase(Locale.ROOT);
                suffixes.add(s.startsWith(".") ? s : "." + s);
            }
        }
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = entries.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else if (listener != null) {
                    listener.onFilePicked(file);
                }
            }
        });
        show(root);
    }

    public void setOnFilePickedListener(OnFilePickedListener listener) {
        this.listener = listener;
    }

    private boolean matches(File file) {
        if (suffixes.isEmpty()) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private void show(File dir) {
        entries.clear();
        adapter.clear();
        if (!dir.equals(root) && dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            adapter.add(UP);
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File file : files) {
                if (file.isHidden()) {
                    continue;
                }
                if (file.isDirectory()) {
                    entries.add(file);
                    adapter.add(file.getName() + "/");
                } else if (matches(file)) {
                    entries.add(file);
                    adapter.add(file.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
