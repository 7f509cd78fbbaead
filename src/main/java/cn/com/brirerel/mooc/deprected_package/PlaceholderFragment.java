/*
 * Shows a plain TextView holding the tab's section number. newInstance stores the number in the
 * fragment's arguments, which the platform keeps when it re-creates the fragment, and onCreateView
 * reads it back.
 */
package cn.com.brirerel.mooc.deprected_package;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** An empty page for a tab that has no content; shows its section number. */
@Deprecated
public class PlaceholderFragment extends Fragment {

    private static final String ARG_SECTION = "section_number";

    public static PlaceholderFragment newInstance(int section) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION, section);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        // A fragment created without newInstance has no arguments and shows 0.
        view.setText(String.valueOf(getArguments() == null ? 0 : getArguments().getInt(ARG_SECTION)));
        return view;
    }
}
