/*
 * Lists the current book's saved bookmarks inside a ReadSettingActivity, opens the reader at a
 * tapped bookmark, and runs a multi-select mode for deleting them. onCreateView loads the
 * bookmarks from BookmarkDatabase under the host's container name and hands them to a
 * BookmarkListAdapter. A long press marks that item, switches the adapter to selection state and
 * shows the bar of select-all, unselect-all, delete and cancel buttons, which onClick routes back
 * to the adapter. updateBookmarksDatabase writes a list back under the same container name.
 */
package cn.com.brirerel.mooc.reader_deserted.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bookmark.Bookmark;
import cn.com.brirerel.mooc.bookmark.BookmarkDatabase;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.reader_deserted.BookmarkListAdapter;
import cn.com.brirerel.mooc.reader_deserted.ReadSettingActivity;
import cn.com.brirerel.mooc.reader_deserted.WebViewActivity;

import java.util.List;

public class BookMarksFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that span; every handler
     * reads the container, container id and material through it.
     */
    private ReadSettingActivity activity;
    private ListView bookmarks;
    private BookmarkListAdapter bookListAdapter;

    private LinearLayout ll_bookmark_select;
    private Button btn_select_all;
    private Button btn_unselect_all;

    private Button btn_delete;
    private Button btn_bookmark_cancel;

    public BookMarksFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity.
        this.activity = (ReadSettingActivity )context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter makes the next onCreateView build a new one from freshly loaded
        // bookmarks instead of reusing the old list.
        bookListAdapter = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.book_marks, null);

        bookmarks = (ListView) view.findViewById(R.id.bookmarks);
        setListViewContent(bookmarks, BookmarkDatabase.getInstance(activity).getBookmarks(activity.mContainer.getName()));

        ll_bookmark_select = (LinearLayout) view.findViewById(R.id.ll_bookmark_select);
        btn_select_all = (Button) view.findViewById(R.id.btn_select_all);
        btn_unselect_all = (Button) view.findViewById(R.id.btn_unselect_all);
        btn_delete = (Button) view.findViewById(R.id.btn_bookmark_delete);
        btn_bookmark_cancel = (Button) view.findViewById(R.id.btn_bookmark_cancel);

        initListener();

        return view;
    }

    private void setListViewContent(final ListView listView, final List<Bookmark> bookmarks) {
        // The adapter is created once per view (onDestroyView drops it), so it shows the list
        // the click handler below indexes.
        if (bookListAdapter == null) {
            bookListAdapter = new BookmarkListAdapter(this, bookmarks);
        }
        listView.setAdapter(bookListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bookmark bookmark = bookmarks.get(position);

                // The reader opens at the bookmark with the host's container id and material, and
                // the host finishes so it is not left underneath the reader.
                Intent i = WebViewActivity.newInstance(activity, bookmark, activity.containerId, activity.materialBean);
                if (i != null) {
                    ActivityHelper.startActivity(activity, i);
                    activity.finish();
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The long-pressed item is marked selected first, so it is already selected when
                // the adapter enters selection state and the button bar appears.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bookListAdapter.getBookmarks().get(position).setSelected(true);
                        bookListAdapter.setStatusSelected(true);
                        ll_bookmark_select.setVisibility(View.VISIBLE);
                    }
                });
                // Returning true consumes the long press, so no regular item click follows it.
                return true;
            }
        });
    }

    private void initListener() {
        btn_select_all.setOnClickListener(this);
        btn_unselect_all.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_bookmark_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_select_all) {
            bookListAdapter.selectAll();
        } else if (id == R.id.btn_unselect_all) {
            bookListAdapter.unSelectAll();
        } else if (id == R.id.btn_bookmark_delete) {
            // After deletion the list leaves selection state and the bar is hidden; INVISIBLE
            // keeps the bar's space in the layout.
            bookListAdapter.delete();
            //隐藏底部布局
            bookListAdapter.setStatusSelected(false);
            ll_bookmark_select.setVisibility(View.INVISIBLE);
        } else if (id == R.id.btn_bookmark_cancel) {
            //隐藏底部布局
            bookListAdapter.setStatusSelected(false);
            // Cancel only leaves selection state and hides the bar; nothing is deleted.
            ll_bookmark_select.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Saves the given list under the current book's container name; it reads activity, so it only
     * works while the fragment is attached.
     */
    public void updateBookmarksDatabase(List<Bookmark> bookmark) {
        BookmarkDatabase.getInstance(this.activity).saveBookmarks(activity.mContainer.getName(), bookmark);
    }
}
