/*
 * Shows the book's table of contents inside a ReadSettingActivity and opens the reader at a tapped
 * entry. All its data comes from the host: the navigation table, container id, material and the
 * "bookname" intent extra. The table is flattened twice in the same pre-order, into indented
 * titles for TableOfContentsAdapter and into the matching elements, so a list position indexes
 * both. A tap on a NavigationPoint starts WebViewActivity through ActivityHelper and finishes the
 * host.
 */
package cn.com.brirerel.mooc.reader_deserted.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.adapter.TableOfContentsAdapter;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.reader_deserted.ReadSettingActivity;
import cn.com.brirerel.mooc.reader_deserted.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.readium.sdk.android.components.navigation.NavigationElement;
import org.readium.sdk.android.components.navigation.NavigationPoint;

public class BookMenuFragment extends Fragment {

    private ListView mLvTOC;

    /**
     * Assigned in onAttach and set to null in onDetach; setListViewContent and the click handler
     * read the host's fields through it.
     */
    private ReadSettingActivity activity;


    public BookMenuFragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ReadSettingActivity or this cast throws.
        this.activity = (ReadSettingActivity )context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_toc, null);

        mLvTOC = (ListView) view.findViewById(R.id.lv_toc);

        // The list is rebuilt from the host's navigation table on every new view.
        setListViewContent();

        return view;
    }

    private void setListViewContent() {
        final List<String> tocTitles = flatNavigationTable(activity.navigationTable, new ArrayList<String>(), "");

        final List<NavigationElement> navigationElements = flatNavigationTable(activity.navigationTable, new ArrayList<NavigationElement>());


        TableOfContentsAdapter adapter = new TableOfContentsAdapter(activity, tocTitles);
        mLvTOC.setAdapter(adapter);

        mLvTOC.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NavigationElement curNav = navigationElements.get(position);

                // Entries of any other NavigationElement type are ignored on tap.
                if (curNav instanceof NavigationPoint) {
                    NavigationPoint navPt = (NavigationPoint) curNav;
                    Log.i("grr", "Open webview at : "+navPt.getContent());
                    Intent i = WebViewActivity.newInstance(activity, activity.getIntent().getStringExtra("bookname"), navPt, activity.containerId, activity.navigationTable, activity.materialBean);
                    // When newInstance returns null nothing starts and the host stays open.
                    if (i != null) {
                        ActivityHelper.startActivity(activity, i);
                        activity.finish();
                    }
                }
            }
        });
    }

    // Recursively flatten the NavigationTable into a List of strings
    private List<String> flatNavigationTable(NavigationElement ne, List<String> result, String space) {
        // Titles gain two spaces per level: a top-level entry "Intro" stays "Intro", its child
        // "Goals" becomes "  Goals", and the root table itself adds no row.
        String newSpace = space+"  ";
        for (NavigationElement subNe : ne.getChildren()) {
            result.add(space+subNe.getTitle());
            // recursively
            flatNavigationTable(subNe, result, newSpace);
        }
        return result;
    }

    /**
     * Visits each child before its next sibling, the same order as the title walk, so index i here
     * is the entry titled at index i.
     */
    private List<NavigationElement> flatNavigationTable(NavigationElement ne, List<NavigationElement> result) {
        for (NavigationElement subNe : ne.getChildren()) {
            result.add(subNe);
            // recursively
            flatNavigationTable(subNe, result);
        }
        return result;
    }
}
