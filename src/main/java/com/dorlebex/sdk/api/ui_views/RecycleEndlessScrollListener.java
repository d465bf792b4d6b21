/*
 * A paging state machine driven by onScroll with the first visible position, the visible count and
 * the total count. It calls onLoadMore at most once per page until the total grows, and it resets
 * when the total shrinks.
 */
package com.dorlebex.sdk.api.ui_views;

/**
 * Asks for the next page once the last visible item comes within the threshold of the list's end.
 */
public abstract class RecycleEndlessScrollListener {
    //how close to the end the last visible item may come before the next page is asked for
    private final int mVisibleThreshold;
    //the last page loaded
    private int mCurrentPage = 0;
    //item count after the last load
    private int mPreviousTotalItemCount = 0;
    //true while a page is asked for and the item count has not grown yet
    private boolean mLoading = true;

    public RecycleEndlessScrollListener(int visibleThreshold) {
        this.mVisibleThreshold = visibleThreshold;
    }

    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fewer items than before: the list was cleared, so paging starts over.
        if (totalItemCount < mPreviousTotalItemCount) {
            mCurrentPage = 0;
            mPreviousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                // Only an empty list re-arms loading, so the next nonzero count becomes page 1
                // without a request. A shrink to a nonzero count keeps the current loading flag.
                mLoading = true;
            }
        }
        // The item count grew: the page asked for has arrived.
        if (mLoading && totalItemCount > mPreviousTotalItemCount) {
            mLoading = false;
            mPreviousTotalItemCount = totalItemCount;
            mCurrentPage++;
        }
        // With threshold 4, a first call of (0, 6, 20) takes the 20 items as page 1 without
        // asking, and 0+6+4=10 < 20 asks for nothing. A call of (10, 6, 20) reaches 20 and asks
        // for page 2 with total 20.
        if (!mLoading && firstVisibleItem + visibleItemCount + mVisibleThreshold >= totalItemCount) {
            mLoading = true;
            onLoadMore(mCurrentPage + 1, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
