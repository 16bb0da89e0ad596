package cn.prilalin.driver.libsrc.recylerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page (counted from 1) when scrolling down brings the last row of the given
 * LinearLayoutManager within a few rows of the end. While that page is on its way it asks for
 * nothing more. It watches the list's adapter: a data change that leaves no more rows than before
 * is a load of page 1, after which it counts from page 1 again.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 3;

    private int current_page = 1;
    private boolean waiting;
    private int loadedCount;
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            int count = mAdapter.getItemCount();
            if (count <= loadedCount) {
                // the list was loaded again from its first page
                current_page = 1;
            }
            waiting = false;
            loadedCount = count;
        }
    };

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (mAdapter == null && recyclerView.getAdapter() != null) {
            mAdapter = recyclerView.getAdapter();
            mAdapter.registerAdapterDataObserver(mObserver);
            loadedCount = mAdapter.getItemCount();
        }
        if (dy <= 0 || waiting) {
            return;
        }
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (lastVisibleItem >= totalItemCount - 1 - VISIBLE_THRESHOLD) {
            waiting = true;
            onLoadMore(++current_page);
        }
    }

    public abstract void onLoadMore(int current_page);
}
