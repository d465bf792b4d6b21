/*
 * Builds a rounded, elevated card tile for one content item entirely in code: a thumbnail filling
 * the card, a small secondary icon pinned at its lower right, and a two-line name underneath. Each
 * constructor runs initCardViewGeneral and then initView. The first sets margins, padding, radius
 * and elevation and creates the inner RelativeLayout, which the second attaches and fills. Callers
 * reach the three child views through the getters to load images and text, and they can use the
 * static getViewMargin to space tiles without an instance.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.sdk.api.general.custom_views.CustomCardView.DorlebexCardView;
import com.dorlebex.sdk.api.general.utils.Utils;

class ContentItemView extends DorlebexCardView {
    /**
     * The first four sizes are passed through Utils.dpTOpx, so they are dp values,
     * DEFAULT_CORNER_RADIUS_PIXELS included.
     */
    public static final int CARD_OUTER_MARGIN = 4;
    public static final int VIEW_CONTENT_PADDING = 2;
    public static final int DEFAULT_CORNER_RADIUS_PIXELS = 6;
    public static final int DEFAULT_SHADOW_ELEVATION_RADIUS_DP = 4;
    public static final int MAIN_THUMB_FADE_DURATION = 120;
    //inner thumb view.
    private ImageView mMainIconThumb;
    //secondary image view (activity indicator, google icon etc...)
    private ImageView mSecondaryThumb;
    //inner name text view.
    private TextView mNameView;
    //custom inner relative layout for item positioning
    private RelativeLayout mInnerContainer;
    //outer margin for the view
    private int mOuterMargin;
    @SuppressWarnings("unused")
    public ContentItemView(Context context) {
        super(context);
        // Must run before initView, because it creates mInnerContainer, which initView attaches
        // and fills; in the reverse order a null child would be added.
        initCardViewGeneral(context);
        initView(context);
    }

    public ContentItemView(Context context, int roundingCorners) {
        super(context);
        initCardViewGeneral(context);
        initView(context);
    }

    /**
     * init all the card view properties.
     *
     * @param context - context
     */
    private void initCardViewGeneral(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // This is the same pixel value that getViewMargin computes; for example, 4dp becomes 8px
        // at density 2, applied on all four sides.
        mOuterMargin = Utils.dpTOpx(context, CARD_OUTER_MARGIN);
        params.setMargins(mOuterMargin, mOuterMargin, mOuterMargin, mOuterMargin);
        setLayoutParams(params);

        //set content padding.
        int pad = Utils.dpTOpx(context, VIEW_CONTENT_PADDING);
        // The padding sits between the card edge and the inner container, so the thumbnail never
        // touches the rounded border.
        setContentPadding(pad, pad, pad,pad);
        mInnerContainer = new RelativeLayout(context);

        setRadius(Utils.dpTOpx(context, DEFAULT_CORNER_RADIUS_PIXELS));
        setCardElevation(Utils.dpTOpx(context, DEFAULT_SHADOW_ELEVATION_RADIUS_DP));
    }

    /**
     * create the inner design for the view.
     *
     * @param context - context
     */
    private void initView(Context context) {
        // A single MATCH_PARENT params object serves both the inner container and the main
        // thumbnail, so the thumbnail fills the whole content area.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(mInnerContainer, layoutParams);

        //main thumb image view
        mMainIconThumb = new ImageView(context);
        // Generated ids are required because the secondary icon and the name view position
        // themselves relative to this view by id.
        mMainIconThumb.setId(Utils.generateViewId());
        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        mMainIconThumb.setScaleType(ImageView.ScaleType.FIT_XY);
        mInnerContainer.addView(mMainIconThumb, layoutParams);

        //image view of hte thumb (google / facebook ad icon etc)
        mSecondaryThumb = new ImageView(context);
        mSecondaryThumb.setId(Utils.generateViewId());
        mSecondaryThumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon is a fixed 30dp square regardless of the card size.
        RelativeLayout.LayoutParams secondaryThumbParams = new RelativeLayout.LayoutParams(Utils.dpTOpx(context, 30), Utils.dpTOpx(context, 30));
        secondaryThumbParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        secondaryThumbParams.addRule(RelativeLayout.ALIGN_BOTTOM, mMainIconThumb.getId());
        // The -25dp bottom margin lets the icon hang 25dp below the thumbnail's bottom edge into
        // the name row, and the 10dp right margin keeps it off the card's edge.
        secondaryThumbParams.setMargins(0, 0, Utils.dpTOpx(context, 10), Utils.dpTOpx(context, -25));
        mInnerContainer.addView(mSecondaryThumb, secondaryThumbParams);

        //name text view
        mNameView = new TextView(context);
        mNameView.setId(Utils.generateViewId());
        mNameView.setTextColor(Color.parseColor("#484848"));
        // The text size is in sp and is chosen by the screen size class in
        // getNameTextSizeByScreenLayout.
        mNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getNameTextSizeByScreenLayout(getContext()));
        // A fixed two lines with an end ellipsis keep the name row the same height whether the
        // name is short or long.
        mNameView.setLines(2);
        mNameView.setEllipsize(TextUtils.TruncateAt.END);
        mNameView.setGravity(Gravity.CENTER_VERTICAL);
        mNameView.setPadding(0, Utils.dpTOpx(context, 4), 0, Utils.dpTOpx(context, 4));
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Placing the name below the thumbnail and to the left of the icon keeps the text from
        // running under the overhanging icon.
        nameParams.addRule(RelativeLayout.BELOW, mMainIconThumb.getId());
        nameParams.addRule(RelativeLayout.LEFT_OF, mSecondaryThumb.getId());
        nameParams.setMargins(Utils.dpTOpx(context, 6), Utils.dpTOpx(context, 0), Utils.dpTOpx(context, 6), 0);
        mInnerContainer.addView(mNameView, nameParams);
    }

    /**
     * set the item background color.
     *
     * @param color - color to set.
     */
    public void setItemBgColor(int color) {
        setCardBackgroundColor(color);
    }

    /**
     * @return - main thumb image view.
     */
    public ImageView getMainThumbView() {
        return mMainIconThumb;
    }

    public ImageView getSecondaryThumbView() {
        return mSecondaryThumb;
    }

    public TextView getNameTextView() {
        return mNameView;
    }

    /**
     * get the view margin value in pixels.
     *
     * @param context - context
     * @return - margin value in pixels.
     */
    public static int getViewMargin(Context context) {
        // Recomputes the margin that each card sets on itself, for layout maths done before any
        // tile exists.
        return Utils.dpTOpx(context, CARD_OUTER_MARGIN);
    }

    private static int getNameTextSizeByScreenLayout(Context context){
        // 16sp is the fallback when the size class is undefined or matches none of the cases
        // below.
        int result = 16;
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // Masking keeps only the size-class bits of screenLayout; for example, a LARGE screen
        // gives 17sp and a NORMAL phone gives 15sp.
        switch(screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                result = 13;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                result = 15;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                result = 17;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                result = 21;
                break;
        }
        return result;
    }
}
