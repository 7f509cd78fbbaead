/*
 * Empty fragment with only a no-argument constructor and no view of its own.
 */
package cn.com.brirerel.mooc.reader_deserted.fragment;

import android.support.v4.app.Fragment;

public class BookNotesFragment extends Fragment {

    public BookNotesFragment() {
    }
}
