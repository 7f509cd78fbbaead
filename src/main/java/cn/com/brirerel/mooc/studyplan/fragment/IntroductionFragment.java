/*
 * Shows a study plan's introduction as rendered html in a scrolling text view built in code.
 */
package cn.com.brirerel.mooc.studyplan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/** Page of a study plan: its introduction (html). */
public class IntroductionFragment extends Fragment {

    /**
     * Keeping the text in the arguments bundle means it is still there when the system recreates
     * the fragment.
     */
    public static IntroductionFragment newInstance(String introduction) {
        IntroductionFragment fragment = new IntroductionFragment();
        Bundle args = new Bundle();
        args.putString("introduction", introduction);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        TextView text = new TextView(inflater.getContext());
        // Converts 16 dp to pixels for the padding, e.g. 48 px at density 3.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        String introduction = getArguments().getString("introduction");
        // A null introduction shows nothing instead of being passed to Html.fromHtml.
        text.setText(introduction == null ? "" : Html.fromHtml(introduction));
        scroll.addView(text);
        return scroll;
    }
}
