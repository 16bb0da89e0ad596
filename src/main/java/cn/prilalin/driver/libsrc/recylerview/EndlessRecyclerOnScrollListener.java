package cn.prilalin.driver.libsrc.recylerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page (counted from 1) when scrolling down brings the last row of the given
 * LinearLayoutManager within a few rows of the end; once per page, i.e. again only after the item
 * count has changed.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 3;

    private int current_page = 1;
    private int askedAtCount = -1;
    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0) {
            return;
        }
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (totalItemCount < askedAtCount) {
            // the list was loaded again from its first page
            current_page = 1;
        }
        if (totalItemCount != askedAtCount && lastVisibleItem >= totalItemCount - 1 - VISIBLE_THRESHOLD) {
            askedAtCount = totalItemCount;
            onLoadMore(++current_page);
        }
    }

    public abstract void onLoadMore(int current_page);
}
