/*
 * Shows a book's table of contents as an indented list and, on a tap, opens the reader at that
 * entry. onCreate reads the intent extras, looks the book's Container up in ContainerHolder by the
 * id that newIntance stored, and takes the default package's navigation table. setListViewContent
 * then flattens that table twice, once into display titles and once into elements, in the same
 * pre-order, so a list position picks the same entry in both. A tap on a NavigationPoint hands the
 * point, container id, table and material to WebViewActivity and closes this screen.
 */
package cn.com.brirerel.mooc.reader_deserted;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.adapter.TableOfContentsAdapter;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.reader_deserted.util.ContainerHolder;

import java.util.ArrayList;
import java.util.List;

import org.readium.sdk.android.Container;
import org.readium.sdk.android.components.navigation.NavigationElement;
import org.readium.sdk.android.components.navigation.NavigationPoint;
import org.readium.sdk.android.components.navigation.NavigationTable;

/**
 * Display the table of contents on a book, and tapping on an item
 * opens the book at that particular page
 */
public class TableOfContentsActivity extends Activity {

    private ListView mLvTOC;
    private Container mContainer;
    private Long containerId;
    private NavigationTable navigationTable;

    private MaterialBean materialBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toc);

        mLvTOC = (ListView) findViewById(R.id.lv_toc);

        Intent i = getIntent();
        Bundle b  = i.getExtras();
        materialBean = (MaterialBean) i.getSerializableExtra("material");

        if (b != null) {
            String bookName = b.getString("bookname");

            containerId = b.getLong("container_id");

            // If the holder has no container for this id, the screen has nothing to show, so it
            // closes before building the list.
            mContainer = ContainerHolder.getInstance().get(containerId);
            if (mContainer == null) {
                finish();    // early return
                return;
            }

            navigationTable = mContainer.getDefaultPackage().getTableOfContents();
        }


        setListViewContent();
    }

    private void setListViewContent() {
        final List<String> tocTitles = flatNavigationTable(navigationTable, new ArrayList<String>(), "");

        final List<NavigationElement> navigationElements = flatNavigationTable(navigationTable, new ArrayList<NavigationElement>());

        TableOfContentsAdapter adapter = new TableOfContentsAdapter(TableOfContentsActivity.this, tocTitles);
        mLvTOC.setAdapter(adapter);

        mLvTOC.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NavigationElement curNav = navigationElements.get(position);

                // Entries that are not a NavigationPoint are ignored, so tapping them does
                // nothing.
                if (curNav instanceof NavigationPoint) {
                    NavigationPoint navPt = (NavigationPoint) curNav;
                    Log.i("grr", "Open webview at : "+navPt.getContent());
                    Intent i = WebViewActivity.newInstance(TableOfContentsActivity.this, getIntent().getStringExtra("bookname"), navPt, containerId, navigationTable, materialBean);
                    // newInstance can return null; then nothing starts and this screen stays open.
                    if (i != null) {
                        startActivity(i);
                        finish();
                    }
                }
            }
        });
    }

    // Recursively flatten the NavigationTable into a List of strings
    private List<String> flatNavigationTable(NavigationElement ne, List<String> result, String space) {
        // Each depth adds two spaces: children of a top-level chapter A are titled "  A1", their
        // children "    A1a", and the root table's own title is never added.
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

    public static Intent newIntance(Context ctx, String bookName, Container container, MaterialBean materialBean) {
        Intent i = new Intent(ctx, TableOfContentsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a Context that is not an
        // Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("bookname", bookName);
        i.putExtra("material", materialBean);
        // Only the container's native pointer travels in the intent; onCreate uses it as the
        // ContainerHolder key and finishes if no container is found under that value.
        i.putExtra("container_id", container.getNativePtr());
        return i;
    }
}
