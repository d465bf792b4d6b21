/*
 * Hosts a RecyclerView of content items plus a centred loading indicator, and lets the caller
 * switch between staggered, grid and linear layouts. initPanelView builds the pieces in a fixed
 * order. The RecyclerView comes first, since the adapter and the layout manager are attached to
 * it. Then come the adapter with its scroll listener and the layout manager, and last the loading
 * view, which is added last so it draws over the list. The scroll listener records the first
 * visible position, and onConfigurationChanged uses it to restore the scroll after rebuilding the
 * layout manager with a span count for the new orientation.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlebex.sdk.api.general.utils.Utils;
import com.dorlebex.sdk.api.structure.ContentItem;
import com.dorlebex.sdk.api.ui_views.loading_progress_view.LoadingProgressView;

import java.util.ArrayList;

/**
 * Custom  Recycle view to support a grid of items.
 */
public class ContentPanelView extends AbstractContentPanel {
    /**
     * The loading indicator's side length, as a fraction of the screen's shorter side.
     */
    private static final float LOADING_PROGRESS_DEFAULT_RATIO  = 0.25f;
    /*
        vars
     */
    //the inner recycle view
    private RecyclerView mCustomRecyclerView;
    //linear layout manager
    private LinearLayoutManager mLinearLayoutManager;
    //the grid layout manager
    private GridLayoutManager mCustomGridLayoutManager;
    //staggered layout view.
    private StaggeredGridLayoutManager mStaggeredLayoutManager;
    //layout view type
    private LayoutViewType mLayoutViewType = LayoutViewType.STAGGERED;
    //current set of the items
    private ArrayList<ContentItem> mItemsList = new ArrayList<>();
    //our adapter for the custom recycle view.
    private ItemVerticalRecycleViewAdapter mAdapter;
    private LoadingProgressView mLoadingProgressView;
    private RecycleEndlessScrollListener endlessScrollPagingHandler;
    /**
     * Sized three to take one entry per span from the staggered manager, whose span count here is
     * 2 or 3; only entry 0, the first span, is read.
     */
    private int[] fPos = new int[3];
    private int[] lPos = new int[3];
    /**
     * The first visible adapter position from the latest scroll event, used to restore the scroll
     * after a configuration change.
     */
    private int mCurrentVisiblePosition = 0;

    public ContentPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPanelView(context);
    }

    public ContentPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPanelView(context);
    }

    /**
     * create the grid view and init its properties
     *
     * @param context - context
     */
    public ContentPanelView(Context context, LayoutViewType layoutViewType) {
        super(context);
        // Set before initPanelView so that the first layout manager built matches the requested
        // type; the other constructors keep the STAGGERED default.
        this.mLayoutViewType = layoutViewType;
        initPanelView(context);
    }

    public void initPanelView(Context context){
        initRecyclerView(context);
        initAdapter();
        initLayoutManager();
        initProgressBar();
    }

    private void initProgressBar(){
        mLoadingProgressView = new LoadingProgressView(getContext());
        mLoadingProgressView.setVisibility(View.GONE);
        Point point = Utils.getScreenSize(getContext());
        // For example, a 1080x1920 screen gives min(1080, 1920) * 0.25 = 270 px for both width and
        // height.
        int size = (int) (Math.min(point.x, point.y) * LOADING_PROGRESS_DEFAULT_RATIO);
        RelativeLayout.LayoutParams prParams = new RelativeLayout.LayoutParams(size, size);
        prParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mLoadingProgressView,prParams);
    }

    private void initRecyclerView(Context context){
        mCustomRecyclerView = new RecyclerView(context);
        // With clipping off, items are drawn inside the padding area, which FeedFullVeiw sets so
        // that items can scroll clear of its bars.
        mCustomRecyclerView.setClipToPadding(false);
        addView(mCustomRecyclerView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getInnerRecyclerView(){
        return mCustomRecyclerView;
    }

    /**
     * init the layout manager
     */
    private void initLayoutManager() {
        setLayoutManagerView(mLayoutViewType);
    }

    /**
     * init the adapter and views
     */
    private void initAdapter() {
        // The span count is fixed at creation; onConfigurationChanged updates it later through
        // setSpanCount.
        mAdapter = new ItemVerticalRecycleViewAdapter(getContext(),mItemsList,getCurrentSpanCount());
        // onLoadMore is empty, so reaching the end of the list starts no paging.
        endlessScrollPagingHandler = new RecycleEndlessScrollListener(4) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // no paging
            }
        };

        mCustomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mAdapter.setIsRegularAnimation(true);

                // Any exception thrown inside this block is caught and ignored, and fPos[0] then
                // keeps whatever it held before.
                try {
                    if (mLayoutViewType == LayoutViewType.GRID || mLayoutViewType == LayoutViewType.LINEAR_HORIZONTAL || mLayoutViewType == LayoutViewType.LINEAR_VERTICAL) {
                        // Grid and both linear modes install a LinearLayoutManager or a subclass
                        // of it, so one cast covers all three. The count passed on is last minus
                        // first; for example, positions 3 to 8 give 5.
                        fPos[0] = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        lPos[0] = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                        endlessScrollPagingHandler.onScroll(fPos[0], lPos[0] - fPos[0], mItemsList.size());
                    } else if (mLayoutViewType == LayoutViewType.STAGGERED) {
                        // Staggered mode fills one entry per span, and only the first span's
                        // positions are used.
                        mStaggeredLayoutManager.findFirstVisibleItemPositions(fPos);
                        mStaggeredLayoutManager.findLastVisibleItemPositions(lPos);
                        endlessScrollPagingHandler.onScroll(fPos[0], lPos[0] - fPos[0], mItemsList.size());
                    }
                } catch (Exception e) {
                    // ignored
                }

                mCurrentVisiblePosition = fPos[0];
            }

            @Override
            public void onScrollStateChanged(RecyclerView customRecyclerView, int newState) {
                super.onScrollStateChanged(customRecyclerView, newState);
            }
        });
        mCustomRecyclerView.setAdapter(mAdapter);
        // At construction the position is still 0, so this jump only happens if initPanelView runs
        // again after the list has scrolled.
        if (mCurrentVisiblePosition != 0) {
            mCustomRecyclerView.scrollToPosition(mCurrentVisiblePosition);
        }
    }

    private int getCurrentSpanCount(){
        return getNumberOfColumns(getContext());
    }

    /**
     * Each call builds a fresh manager with the current span count and replaces the previous one.
     * The scroll listener reads mLayoutViewType and mStaggeredLayoutManager, so the type and the
     * installed manager must stay in step.
     */
    public void setLayoutManagerView(LayoutViewType viewType){
        mLayoutViewType = viewType;
        switch (viewType){
            case STAGGERED:
                mStaggeredLayoutManager = new StaggeredGridLayoutManager(getCurrentSpanCount(),StaggeredGridLayoutManager.VERTICAL);
                mCustomRecyclerView.setLayoutManager(mStaggeredLayoutManager);
                break;
            case GRID:
                mCustomGridLayoutManager = new GridLayoutManager(getContext(),getCurrentSpanCount());
                mCustomRecyclerView.setLayoutManager(mCustomGridLayoutManager);
                break;
            case LINEAR_VERTICAL:
                mLinearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
                mCustomRecyclerView.setLayoutManager(mLinearLayoutManager);
                break;
            case LINEAR_HORIZONTAL:
                mLinearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
                mCustomRecyclerView.setLayoutManager(mLinearLayoutManager);
                break;
        }
    }

    /**
     * calculate the number of columns according to screen orientation for grid view.
     *
     * @param context - context
     * @return int - grid number of columns
     */
    private int getNumberOfColumns(Context context) {
        int result;
        // Landscape tablets get 3 columns; every other case, including portrait tablets, gets 2.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (Utils.getIsDeviceTablet(context)) {
                result = 3;
            } else {
                result = 2;
            }
        } else {
            if (Utils.getIsDeviceTablet(context)) {
                result = 2;
            } else {
                result = 2;
            }
        }
        return result;
    }

    public void setRoundingCorenrsValue(int value){
        // Passes the value straight to the adapter, which every constructor creates through
        // initPanelView.
        mAdapter.setRoundingCornersValue(value);
    }

    public void setOnContentItemClickListener(IOnContentItemClickListener listener){
        if(mAdapter != null){
            mAdapter.setOnItemClickListener(listener);
        }
    }

    public void clearDataFromView(){
        // The panel's own list is cleared before the adapter clears its content and notifies, so
        // both show empty.
        mItemsList.clear();
        mAdapter.clearContentDataWithNotify();
    }

    public void addDatandRefreshView(ArrayList<ContentItem> items){
        // A null list is ignored and the current items stay. Otherwise the list is refilled in
        // place, keeping the object that was handed to the adapter at construction, and a full
        // refresh follows.
        if(items != null){
            mItemsList.clear();
            mItemsList.addAll(items);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // For example, a tablet rotating to landscape goes from 2 to 3 columns. The adapter gets
        // the new count and orientation, a new layout manager is built with that count, and the
        // list returns to the last recorded first visible position.
        int spanCount = getCurrentSpanCount();
        mAdapter.setSpanCount(spanCount,newConfig.orientation);
        setLayoutManagerView(mLayoutViewType);
        mCustomRecyclerView.scrollToPosition(mCurrentVisiblePosition);
    }

    public void showLoadingProgressView(boolean visible){
        // When showing, the view becomes visible before its animation starts; when hiding, the
        // animation is stopped before the view is hidden.
        if(visible) {
            mLoadingProgressView.setVisibility(VISIBLE);
            mLoadingProgressView.startLoadingAnimation();
        }else{
            mLoadingProgressView.stopLoadingAnimation();
            mLoadingProgressView.setVisibility(GONE);
        }
    }

    public enum LayoutViewType{
        STAGGERED,GRID,LINEAR_VERTICAL,LINEAR_HORIZONTAL
    }
}
