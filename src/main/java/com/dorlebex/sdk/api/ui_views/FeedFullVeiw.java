/*
 * Assembles a full-screen feed: a gradient background holding a staggered ContentPanelView, with a
 * top bar and a bottom bar drawn over it and, on first use, an onboarding overlay above
 * everything. Items arrive through setContentDataAndRefresh, which styles the panel from the data
 * and then fills it, either at once or after a delay. Exit taps on the top bar go to the close
 * listener stored in a field, while item clicks and the loading indicator are passed through to
 * the panel. Two shared-preference flags make the overlay and the delayed fill happen only while
 * each flag is not yet stored.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorlebex.sdk.api.general.utils.SDKLogger;
import com.dorlebex.sdk.api.general.utils.SharedPreferencesUtils;
import com.dorlebex.sdk.api.general.utils.Utils;
import com.dorlebex.sdk.api.structure.ContentData;

public class FeedFullVeiw extends FrameLayout {
    private ContentPanelView mContentPanelView;
    private DorlebexBottomBar mDorlebexBottomBar;
    private DorlebexTopBar mDorlebexTopBar;
    private View.OnClickListener mCloseBtnClickListener = null;
    private ContentData mContentData;

    public FeedFullVeiw(Context context) {
        super(context);
        initView();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKLogger.printDebbugLog("HERE", ">>>>FeedFullVeiw: onConfigurationChanged");
    }

    private void initView(){

        RelativeLayout containerLayout = new RelativeLayout(getContext());
        containerLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The three colour stops have equal first and last values, so the gradient is symmetric
        // from top to bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{Color.parseColor("#98e0ff"), Color.parseColor("#e0e4ed"), Color.parseColor("#98e0ff")});
        // setBackground exists from API 16 onwards; older releases need setBackgroundDrawable
        // instead.
        if(Build.VERSION.SDK_INT >= 16) {
            containerLayout.setBackground(gradientDrawable);
        }else{
            containerLayout.setBackgroundDrawable(gradientDrawable);
        }
        mDorlebexTopBar = new DorlebexTopBar(getContext(),false);
        mDorlebexTopBar.setId(Utils.generateViewId());
        mDorlebexTopBar.setTitle("More Cool Stuff");
        // The listener reads mCloseBtnClickListener at click time, so a listener set later is
        // still reached; onClick receives null rather than the clicked view.
        mDorlebexTopBar.setDorlebexTopBarListener(new DorlebexTopBar.DorlebexTopBarListener() {
            @Override
            public void onExitClicked(View view) {
                if(mCloseBtnClickListener != null){
                    mCloseBtnClickListener.onClick(null);
                }
            }
        });
        mDorlebexTopBar.showParentalLockIcon(true);

        mDorlebexBottomBar = new DorlebexBottomBar(getContext());
        mDorlebexBottomBar.setId(Utils.generateViewId());

        mContentPanelView = new ContentPanelView(getContext(), ContentPanelView.LayoutViewType.STAGGERED);
        // Both paddings use the top bar's height so the first and last items can scroll out from
        // under the overlaid bars.
        int paddingBottom = DorlebexTopBar.getBarHeight(getContext());
        int paddingTop = DorlebexTopBar.getBarHeight(getContext());
        mContentPanelView.getInnerRecyclerView().setPadding(0, paddingTop, 0, paddingBottom);

        mContentPanelView.setId(Utils.generateViewId());

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The panel is added before the bars, so the bars are drawn on top of the list.
        containerLayout.addView(mContentPanelView,contentParams);

        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerLayout.addView(mDorlebexTopBar,topBarParams);

        RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only the bottom bar gets a rule; the top bar has none and so stays at the top-left
        // origin.
        bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        containerLayout.addView(mDorlebexBottomBar, bottomBarParams);

        addView(containerLayout,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        // Runs last so that the overlay is added after the container and covers it.
        initOnBoardingCloud();
    }

    public void setContentDataAndRefresh(ContentData contentData){
        this.mContentData = contentData;
        // Styling is applied before the items are loaded; with null data both steps are skipped
        // and the current items remain.
        applyViewStyling();
        if (mContentData != null) {
            // On the first delivery, while the flag is absent, the flag is stored at once so that
            // later calls fill the panel immediately, and this call waits 3200 ms before filling
            // it.
            String savedOnBoardingFlag = SharedPreferencesUtils.loadSharedPreferencesData(getContext(), OnBoardingView.ON_BOARDING_SHARED_PREFERENCES_KEY);
            if (savedOnBoardingFlag == null) {
                SharedPreferencesUtils.saveSharedPreferencesData(getContext(), OnBoardingView.ON_BOARDING_SHARED_PREFERENCES_KEY, OnBoardingView.ON_BOARDING_SHARED_PREFERENCES_KEY);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads mContentData when it runs, so a newer data set given within the
                        // delay is the one shown, and none if the data was taken away.
                        if (mContentData != null) {
                            mContentPanelView.addDatandRefreshView(mContentData.getContentDataItems());
                        }
                    }
                }, 3200);
            } else {
                mContentPanelView.addDatandRefreshView(mContentData.getContentDataItems());
            }
        }
    }

    private void applyViewStyling(){
        if(mContentData != null) {
            mDorlebexBottomBar.setBackgroundURI();
            // The corner radius comes from the data in pixels and is passed on to the panel's
            // adapter.
            mContentPanelView.setRoundingCorenrsValue(mContentData.getViewItemCorenrRadiusPx());
        }
    }

    public void setOnCloseButtonClickListenr(View.OnClickListener clickListener){
        // The field alone already reaches the listener installed in initView; the block below
        // replaces that listener with one that forwards the same way.
        this.mCloseBtnClickListener = clickListener;
        if(mDorlebexBottomBar != null){
            mDorlebexTopBar.setDorlebexTopBarListener(new DorlebexTopBar.DorlebexTopBarListener() {
                @Override
                public void onExitClicked(View view) {
                    if(mCloseBtnClickListener != null){
                        mCloseBtnClickListener.onClick(null);
                    }
                }
            });
        }
    }

    public void setOnContentItemClickListener(AbstractContentPanel.IOnContentItemClickListener listener){
        if(mContentPanelView != null){
            mContentPanelView.setOnContentItemClickListener(listener);
        }
    }

    /**
     * show the on boarding cloud if it wasn't displayed before
     */
    private void initOnBoardingCloud(){
        // The overlay uses its own key, separate from the delayed-fill flag, so the overlay and
        // the delay are tracked independently.
        String savedOnBoardingCloudFlag = SharedPreferencesUtils.loadSharedPreferencesData(getContext(), "ON_BOARDING_SHARED_PREFERENCES_KEY2");
        if(savedOnBoardingCloudFlag == null){
            SharedPreferencesUtils.saveSharedPreferencesData(getContext(), "ON_BOARDING_SHARED_PREFERENCES_KEY2", OnBoardingView.ON_BOARDING_SHARED_PREFERENCES_KEY);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            final OnBoardingView onBoardingView = new OnBoardingView(getContext());
            addView(onBoardingView, params);
            // Waits for layout to finish so the overlay has its size before animating, and it is
            // removed from the view once the animation reports it has finished.
            Utils.setOnGlobalLayoutFinishListener(this, new Utils.OnGlobalLayoutFinishedListener() {
                @Override
                public void onLayoutFinished() {
                    onBoardingView.animateView(new OnBoardingView.OnBoardingCloudInterface() {
                        @Override
                        public void onFinished() {
                            removeView(onBoardingView);
                        }
                    });
                }
            });

        }
    }

    /**
     * get the dorlebex bottom bar view
     * @return - DorlebexBottomBar
     */
    public DorlebexBottomBar getViewBottomBar(){
        return mDorlebexBottomBar;
    }

    public void showLoadingProgressView(boolean visible){
        if(mContentPanelView != null) {
            mContentPanelView.showLoadingProgressView(visible);
        }
    }

    public boolean isViewEmpty(){
        // Returns true only when data has been set and holds no items; with no data it returns
        // false.
        return mContentData != null? mContentData.getContentDataItems().isEmpty() : false;
    }
}
