package cn.com.brirerel.mooc.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Loads a list page by page: when the user scrolls to the last row, asks for the next page with
 * onLoadMore(page, pageSize) (page 0 is the one the screen loads itself). The screen reports the
 * server's total with setTotalCount (or setTotal) once a page has arrived; the listener then
 * tells through the load callbacks whether everything has been loaded (true) or more may come.
 * The screens override the callback they use; the others are no-ops.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int PAGE_SIZE = 10;

    private final LinearLayoutManager layoutManager;
    protected final Context context;
    protected final RecyclerView recyclerView;

    /** The last page asked for (0 = the first page). */
    public int currentPage;
    /** Same as currentPage. */
    public int pageIndex;
    /** The offset of the first row of currentPage. */
    public int startIndex;

    private int totalCount = -1;
    private boolean loading;

    public EndlessScrollListener(LinearLayoutManager layoutManager, Context context, RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public abstract void onLoadMore(int page, int pageSize);

    public void onLoadComplete(boolean allLoaded) {
    }

    public void onLoadFinish(boolean allLoaded) {
    }

    public void onLoadFinished(boolean allLoaded) {
    }

    public void onLoadStateChanged(boolean allLoaded) {
    }

    public void onLoadingChanged(boolean allLoaded) {
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        if (dy <= 0 || loading) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        if (layoutManager.findLastVisibleItemPosition() < itemCount - 1) {
            return;
        }
        if (allLoaded()) {
            notifyLoaded(true);
            return;
        }
        loading = true;
        setPage(currentPage + 1);
        onLoadMore(currentPage, PAGE_SIZE);
    }

    private boolean allLoaded() {
        return totalCount >= 0 && (currentPage + 1) * PAGE_SIZE >= totalCount;
    }

    private void setPage(int page) {
        currentPage = page;
        pageIndex = page;
        startIndex = page * PAGE_SIZE;
    }

    private void notifyLoaded(boolean allLoaded) {
        onLoadComplete(allLoaded);
        onLoadFinish(allLoaded);
        onLoadFinished(allLoaded);
        onLoadStateChanged(allLoaded);
        onLoadingChanged(allLoaded);
    }

    /** The number of rows on the server; ends the current load. */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        if (loading) {
            loading = false;
            notifyLoaded(allLoaded());
        }
    }

    public void setTotal(int total) {
        setTotalCount(total);
    }

    public int getTotalCount() {
        return totalCount;
    }

    /** Back to the first page, e.g. before a reload. */
    public void reset() {
        setPage(0);
        totalCount = -1;
        loading = false;
    }
}
