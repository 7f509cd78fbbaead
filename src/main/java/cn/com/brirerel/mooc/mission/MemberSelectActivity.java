/*
 * Lets the user pick members from a multiple-choice list that sits above an OK button, with the
 * whole layout built in code. The choice starts as a copy of the "DATA" list. The platform's
 * members are then loaded through ApiClient, and the rows whose telephone matches a chosen entry
 * are checked. Each tap adds the member to chosen or removes it, and OK returns chosen under
 * "DATA" with RESULT_OK. Telephone numbers alone decide whether two members are the same person.
 */
package cn.com.brirerel.mooc.mission;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.missionutils.MemberModel;
import cn.com.brirerel.mooc.util.ApiClient;

/**
 * Picks the members a study plan is given to, from the members of the platform. Opened with the
 * members chosen so far under "DATA"; returns RESULT_OK with the new choice under "DATA".
 */
public class MemberSelectActivity extends BaseActivity {

    /**
     * Loaded members, in the same order as the list rows, so a row's position is an index into
     * this list.
     */
    private final List<MemberModel> members = new ArrayList<>();
    /**
     * Starts as a copy, so edits never touch the list in the incoming intent; entries that match
     * no loaded member are kept and returned as well.
     */
    private List<MemberModel> chosen = new ArrayList<>();
    private ListView listView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<MemberModel> given = (List<MemberModel>) getIntent().getSerializableExtra("DATA");
        if (given != null) {
            chosen = new ArrayList<>(given);
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MemberModel member = members.get(position);
                // In multiple-choice mode the ListView toggles the row's check before this
                // callback runs, so this reads the row's new state.
                if (listView.isItemChecked(position)) {
                    // The telephone check keeps a member from being added twice.
                    if (indexOf(chosen, member) < 0) {
                        chosen.add(member);
                    }
                } else {
                    int index = indexOf(chosen, member);
                    if (index >= 0) {
                        chosen.remove(index);
                    }
                }
            }
        });
        // A height of 0 with weight 1 lets the list take all the space the button leaves.
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button okButton = new Button(this);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The cast works because chosen is always an ArrayList in this class.
                data.putExtra("DATA", (Serializable) chosen);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(okButton);
        setContentView(layout);
        loadMembers();
    }

    /** Members are the same person when their phone numbers match. */
    private static int indexOf(List<MemberModel> list, MemberModel member) {
        for (int i = 0; i < list.size(); i++) {
            // TextUtils.equals treats two nulls as equal, so all members without a phone number
            // match one another.
            if (TextUtils.equals(list.get(i).telephone, member.telephone)) {
                return i;
            }
        }
        return -1;
    }

    private void loadMembers() {
        // The list shows rows only after this request succeeds.
        ApiClient.call(this, "app/studyplan/members.do", ApiClient.listOf(MemberModel.class), new RequestCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                members.clear();
                members.addAll((List<MemberModel>) data);
                List<String> names = new ArrayList<>();
                for (MemberModel member : members) {
                    // Row label, for example "Li Lei  13800000000".
                    names.add(member.name + "  " + member.telephone);
                }
                listView.setAdapter(new ArrayAdapter<>(MemberSelectActivity.this,
                        android.R.layout.simple_list_item_multiple_choice, names));
                // Runs after the adapter is set, so the rows exist when the earlier choice is
                // checked.
                for (int i = 0; i < members.size(); i++) {
                    listView.setItemChecked(i, indexOf(chosen, members.get(i)) >= 0);
                }
            }
        });
    }
}
