/*
 * A list screen whose subclasses supply the server path to load and the intent a tapped row
 * starts. onCreateView builds a bare ListView, and each onResume fetches the list again through
 * ApiClient, replaces the held missions and rebinds an adapter of their names. The click handler
 * indexes the same missions list, so rows and missions stay in step because both come from one
 * fetch.
 */
package cn.com.brirerel.mooc.mission;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.util.ApiClient;

/** Base of the two tabs of the mission (study plan) manager: a list of plans from the server. */
abstract class MissionListFragment extends Fragment {

    /**
     * Shared by the click listener and the fetch callback: row position n maps to missions.get(n).
     */
    private final List<MissionForMineBean> missions = new ArrayList<>();
    private ListView listView;

    /**
     * Relative server path of the list request, such as app/studyplan/mine.do in
     * MyMissionFragment.
     */
    abstract String path();

    /** The screen a tap on the plan opens. */
    abstract Intent open(MissionForMineBean mission);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(open(missions.get(position)));
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ApiClient.call(getActivity(), path(), ApiClient.listOf(MissionForMineBean.class), new RequestCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                // Clearing before adding makes a repeated onResume replace the rows rather than
                // append them.
                missions.clear();
                missions.addAll((List<MissionForMineBean>) data);
                List<String> names = new ArrayList<>();
                for (MissionForMineBean mission : missions) {
                    names.add(mission.name);
                }
                // Skips binding when no list view has been created yet; the fetched data is still
                // kept.
                if (listView != null) {
                    listView.setAdapter(new ArrayAdapter<>(listView.getContext(),
                            android.R.layout.simple_list_item_1, names));
                }
            }
        });
    }
}
