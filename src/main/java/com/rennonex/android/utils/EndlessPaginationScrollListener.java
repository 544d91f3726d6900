package com.rennonex.android.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls requestNewPage whenever a downward scroll brings one of the last VISIBLE_THRESHOLD items of
 * a LinearLayoutManager list into view. Whether a page is loading and whether more exist is the
 * subclass's business: it may be called several times for one page.
 */
public abstract class EndlessPaginationScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 3;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (lastVisible >= layoutManager.getItemCount() - VISIBLE_THRESHOLD) {
            requestNewPage();
        }
    }

    public void requestNewPage() {
    }
}
