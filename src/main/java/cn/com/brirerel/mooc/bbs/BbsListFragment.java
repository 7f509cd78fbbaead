/*
 * Shows a forum list that grows page by page. onCreateView builds a RecyclerView with a
 * DataModelAdapter2 and an EndlessScrollListener, then load fetches page 0 through ApiClient. Each
 * successful response is turned into rows by the subclass's entries and appended to rows, and the
 * whole list goes to the adapter; total then tells the scroll listener how many entries exist.
 * When the listener asks for more, load runs for the next page while a loading footer shows, and
 * onLoadFinished removes the footer and adds an end footer once everything is loaded.
 */
package cn.com.brirerel.mooc.bbs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.adapter.DataModelAdapter2;
import cn.com.brirerel.mooc.adapter.EndlessScrollListener;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ApiClient;

/**
 * Base of the forum center's three tabs: a list loaded page by page (10 a page) from the
 * server; a tap opens the entry.
 */
abstract class BbsListFragment extends Fragment {

    /**
     * Sent as pageSize with every request; a subclass that spots the last page by a short page
     * must compare against this same size.
     */
    private static final int PAGE_SIZE = 10;

    private DataModelAdapter2 adapter;
    private EndlessScrollListener scrollListener;
    /**
     * Every row loaded so far, across pages. The adapter gets a copy, so the empty placeholder
     * added for display never enters this list.
     */
    private final List<DataModel> rows = new ArrayList<>();

    /**
     * Server path of the list request, passed to ApiClient.call together with the page and
     * pageSize parameters.
     */
    abstract String path();

    /**
     * Type the response is parsed into; the same parsed object is then passed to entries and to
     * total.
     */
    abstract Type dataType();

    /** The entries in the parsed data, and sets the total through setTotal. */
    abstract List<?> entries(Object data);

    /**
     * Entry count reported to the scroll listener. It is called after entries for the same
     * response, so a subclass may count in entries and read the count here.
     */
    abstract int total(Object data);

    /**
     * DataModel type given to every loaded row. Taps open only rows of this type, so the empty
     * placeholder row is never opened.
     */
    abstract int rowType();

    /** Opens the entry. */
    abstract void open(Object entry);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DataModelAdapter2(inflater.getContext());
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current data, which is the copy set in load
                // and may be only the placeholder.
                DataModel row = adapter.getData().get(position);
                if (row.type == rowType()) {
                    open(row.object);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        scrollListener = new EndlessScrollListener(layoutManager, inflater.getContext(), recyclerView) {
            @Override
            public void onLoadMore(int page, int pageSize) {
                // Adapter changes are posted out of the scroll callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addLoadingFooter();
                    }
                });
                load(page);
            }

            @Override
            public void onLoadFinished(final boolean allLoaded) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.removeLoadingFooter();
                        if (allLoaded) {
                            adapter.addEndFooter();
                        }
                    }
                });
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        // Drops rows kept from an earlier view of this fragment, so a recreated view starts again
        // from page 0 and does not repeat entries.
        rows.clear();
        scrollListener.reset();
        load(0);
        return recyclerView;
    }

    private void load(int page) {
        ApiClient.call(getActivity(), path(), dataType(), new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                for (Object entry : entries(data)) {
                    DataModel row = new DataModel();
                    row.type = rowType();
                    row.object = entry;
                    rows.add(row);
                }
                List<DataModel> shown = new ArrayList<>(rows);
                if (shown.isEmpty()) {
                    DataModel empty = new DataModel();
                    empty.type = DataModel.TYPE_EMPTY;
                    empty.object = "暂无数据";
                    shown.add(empty);
                }
                adapter.setData(shown);
                adapter.notifyDataSetChanged();
                // Set after the rows are shown, so the listener's total matches the data now on
                // screen.
                scrollListener.setTotalCount(total(data));
            }

            @Override
            public void onFailure(String message) {
                // Only the footer is removed: rows already loaded stay on screen, and no total is
                // set for the failed page.
                adapter.removeLoadingFooter();
            }

            @Override
            public void onError(Exception e) {
                adapter.removeLoadingFooter();
            }
        }, "page", page, "pageSize", PAGE_SIZE);
    }
}
