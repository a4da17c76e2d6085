// Stand-in for cundong's HeaderAndFooterRecyclerView (com.cundong.recyclerview), which has no published coordinate: footer rows after an inner adapter and a load-more scroll listener.
package com.cundong.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls onLoadNextPage when the list, scrolled down or come to rest, shows its last row.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // This loads on every downward scroll step that shows the last row. cundong's listener
        // loads only once the list comes to rest.
        if (dy > 0) {
            loadIfAtEnd(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            loadIfAtEnd(recyclerView);
        }
    }

    private void loadIfAtEnd(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        if (itemCount > 0 && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == itemCount - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    public void onLoadNextPage(View view) {
    }
}
